/*
 * Shows circle categories in a left list and, once one is picked, slides that list left and brings
 * a second panel in from the right with the circles of that category. Data comes from
 * CircleDataApi.loadCircles: initData fetches the top-level list with 0 as the category id, and a
 * selection fetches that category's circles into subCategories, which the second adapter displays.
 * selectedPosition, secondPanelShown and locked gate repeated selections and the slides. A
 * rightward fling reverses both slides. Callers open the screen through start, which stores a
 * static callback that onBackPressed fires before finishing.
 */
package com.selvono.android.common.ui.circle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.circle.adapter.CategoryAdapter;
import com.selvono.android.common.ui.circle.adapter.CircleListAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.LogUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TabCategoryActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private final static String logTag = "TabCategoryActivity";
	/**
	 * Static, so only the callback of the most recent start call is kept, and it outlives the
	 * activity instance.
	 */
	private static ActivityResultCallback resultCallback;
	/**
	 * Layout sizes in pixels set by initViews; they are static, so every instance shares the
	 * values written by the last one created.
	 */
	public static int tabWidth;
	public static int sideOffset;
	public static int secondPanelWidth;
	/**
	 * Milliseconds for each slide; slideInSubPanel also schedules its divider reset at
	 * animDuration - 200, which is 300 here.
	 */
	public static int animDuration = 500;
	public  ImageView arrowBg;
	private Activity activity;
	int firstVisiblePosition; // 左过滤栏firstVisible
	private boolean animateOnStart;
	private GestureDetector gestureDetector;
	
	private int screenWidth;

	PullToRefreshListView pullListOne;

	PullToRefreshListView pullListTwo;

	ListView listOne;
	private ListView listTwo;

	RelativeLayout containerTwo;
	private RelativeLayout containerOne;

	List<AddCircleEntity> categories;
	List<AddCircleEntity> subCategories;

	CategoryAdapter categoryAdapter;
	CircleListAdapter subCategoryAdapter;

	ListLoader listTwoController;
	private CircleDataApi circleModel;

	boolean secondPanelShown = false;

	private boolean locked = false;
	/**
	 * -1 means no category row is selected; the selection methods skip a position equal to this
	 * one.
	 */
	private int selectedPosition = -1;

	/** 目标圈子ID */
	private int targetCircleId = 0;
	private int cityId;

	/**
	 * ctx must be an Activity because it is cast to call startActivityForResult with request code
	 * 19001. Only cityId is put in the intent, so onCreate reads the defaults for "animation" and
	 * "position".
	 */
	public static void start(Context ctx, int cityId,
			ActivityResultCallback callback) {
		Intent intent = new Intent();
		intent.setClass(ctx, TabCategoryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("cityId", cityId);
		resultCallback = callback;
		((Activity) ctx).startActivityForResult(intent, 19001);
	}

	@Override
	public int getLayoutId() {
		return R.layout.tab_sort;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		animateOnStart = this.getIntent().getBooleanExtra("animation", false);
		// The "position" extra is read as a circle id, which selectCircleById later matches
		// against category ids.
		targetCircleId = this.getIntent().getIntExtra("position", 0);
		cityId = this.getIntent().getIntExtra("cityId", 0);
		circleModel = AppContext.getInstance().getCircleDataApi();
		getTitleBar().setTitle("圈子分类");
		// Views must exist before initData, because the fetch callback works on the lists and
		// adapters set up here.
		initViews();
		initData();
	}

	private void initViews() {

		pullListOne = (PullToRefreshListView) findViewById(R.id.listOne);
		containerOne = (RelativeLayout) findViewById(R.id.linearListOne);
		listOne = pullListOne.getRefreshableView();
		listOne.setDividerHeight(0);
		pullListTwo = (PullToRefreshListView) findViewById(R.id.listTwo);
		// The second list is never pulled to refresh; it fills only through loadSubCategories.
		pullListTwo.setMode(PullToRefreshBase.Mode.DISABLED);
		listTwoController = new ListLoader(this,
				pullListTwo.getRefreshableView());
		containerTwo = (RelativeLayout) findViewById(R.id.linearListTwo);
		containerTwo.setVisibility(View.GONE);
		pullListTwo.setPullToRefreshEnabled(false);
		listTwo = pullListTwo.getRefreshableView();
		
		arrowBg = (ImageView)findViewById(R.id.ivArrowBg_List);
		arrowBg.setVisibility(View.GONE);
		gestureDetector=new GestureDetector(this);
		bindListeners();
		this.activity=this;
		
		// If UIHelper.dip2px returns 144 and 108 for 48 and 36 on a 1080-pixel screen, tabWidth is
		// 144, secondPanelWidth is 1080 - 252 = 828 and sideOffset is 216.
		screenWidth = UIHelper.getScreenWidth(this);
		tabWidth = UIHelper.dip2px(getApplicationContext(), 48f);
		secondPanelWidth = screenWidth
				- (tabWidth + UIHelper.dip2px(getApplicationContext(), 36f));
		sideOffset = (int) (screenWidth * 0.2);
	}

	private void bindListeners() {
		listOne.setOnScrollListener(new CategoryScrollListener(this));
		listOne.setOnItemClickListener(new CategoryItemClickListener(this));
		pullListOne.setOnRefreshListener(new CategoryRefreshListener(this));
		listTwo.setOnItemClickListener(new CircleItemClickListener(this));
	}

	@SuppressLint("NewApi")
	void selectCategory(int position) {
		try {
			AddCircleEntity category = categories.get(position);
			int categoryId = category.getId();
			// Rows with an id of 0 or less, such as the -1 rows from createDefaultItems, cannot be
			// selected.
			if (this.locked || categoryId <= 0 || position == this.selectedPosition) {
				return;
			}
			this.selectedPosition = position;
			// openSubPanel returns false when the panel is already shown, and only then is the
			// highlight set here; otherwise slideInSubPanel sets it.
			boolean needToggle = !openSubPanel(position);
			if (needToggle) {
				categoryAdapter.setSelectedItem(true, position);
			}

			pullListOne.onRefreshComplete();
			String name = category.getCircleName();
			getTitleBar().setTitle(name);
			// Brings a neighbour row into view: with firstVisiblePosition 3, position 4 scrolls to
			// 3, while position 8 scrolls to 9.
			if (position - firstVisiblePosition <= 1) {
				listOne.smoothScrollToPosition(position - 1);
			} else {
				listOne.smoothScrollToPosition(position + 1);
			}

			loadSubCategories(categoryId);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both branches end with the arrow hidden; the show branch first moves its left margin to
	 * sideOffset.
	 */
	void updateArrow(boolean show) {
		if (show) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowBg
					.getLayoutParams();
			layoutParams.leftMargin = sideOffset;
			arrowBg.requestLayout();		
			this.arrowBg.setVisibility(View.GONE);
		} else {
			this.arrowBg.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when this call starts both slides, so callers know whether the highlight
	 * is already set.
	 */
	private boolean openSubPanel(int index) {
		if (!secondPanelShown) {

			slideInSubPanel(index);

			showSecondPanel();
			return true;
		}
		return false;
	}

	private void initData() {
		categories = new ArrayList<AddCircleEntity>();
		subCategories = new ArrayList<AddCircleEntity>();
		fetchCategories(true);
	}

	/**
	 * The refresh argument is not read; every call requests the top-level list for cityId.
	 */
	void fetchCategories(boolean refresh) {
		try {
			circleModel.loadCircles(this,new CircleListCallback(this), 0,cityId);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 确认圈子ID对应的位置
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	final void selectCircleById() {
		// If targetCircleId matches no category, position stays 0 and the first row is selected,
		// and sub-categories are loaded for that row.
		int position = 0;
		// Needs a non-empty categories list, since row 0 is read when no id matches.
		int count = categories.size();
		for (int index = 0; index < count; index++) {
			if (targetCircleId == categories.get(index).getId()) {
				position = index;
				break;
			}
		}

		if (this.locked || position == this.selectedPosition) {
			return;
		}

		this.selectedPosition = position;
		boolean needToggle = !openSubPanel(position);

		if (needToggle) {
			categoryAdapter.setSelectedItem(true, position);
		}

		pullListOne.onRefreshComplete();
		String name = categories.get(position).getCircleName();
		getTitleBar().setTitle(name);
		if (position - firstVisiblePosition <= 1) {
			listOne.smoothScrollToPosition(position - 1);
		} else {
			listOne.smoothScrollToPosition(position + 1);
		}

		loadSubCategories(categories.get(position).getId());
	}

	/**
	 * Counts how many 65 dp rows fit in the screen height: 1920 pixels at density 3 gives 1920 /
	 * 195 = 9, so 4 real rows produce 5 padding items. A list with at least that many rows gets an
	 * empty list back.
	 */
	List<AddCircleEntity> createBlankItems(int dataCount) {
		int maxCount = (int) (activity.getResources()
				.getDisplayMetrics().heightPixels / (65f * activity
				.getResources().getDisplayMetrics().density));
		List<AddCircleEntity> items = new ArrayList<AddCircleEntity>();
		if (maxCount > dataCount) {
			for (int i = 0, count = maxCount - dataCount; i < count; i++) {
				AddCircleEntity category = new AddCircleEntity();
				items.add(category);
			}
			return items;
		} else {
			return items;
		}
	}

	
	/**
	 * Same row count as createBlankItems, but each padding item has id -1 so selectCategory
	 * ignores taps on it.
	 */
	final List<AddCircleEntity> createDefaultItems(int dataCount) {
		int maxCount = (int) (activity.getResources()
				.getDisplayMetrics().heightPixels / (65f * activity
				.getResources().getDisplayMetrics().density));
		List<AddCircleEntity> items = new ArrayList<AddCircleEntity>();
		if (maxCount > dataCount) {
			for (int i = 0, count = maxCount - dataCount; i < count; i++) {
				AddCircleEntity category = new AddCircleEntity();
				category.setId(-1);
				items.add(category);
			}
			return items;
		} else {
			return items;
		}
	
	}
	private void loadSubCategories(int categoryId) {
		try {
			targetCircleId = categoryId;
			listTwoController.reset();
			listTwoController.showLoading();
			// The adapter is built once and keeps the subCategories list itself, so clearing that
			// list and notifying empties the panel before the new request answers.
			if (subCategoryAdapter == null) {
				subCategoryAdapter = new CircleListAdapter(this, subCategories);
				listTwo.setAdapter(subCategoryAdapter);
			}
			subCategories.clear();
			subCategoryAdapter.notifyDataSetChanged();
			circleModel.loadCircles(this,
					new MoreCirclesCallback(this), categoryId,cityId);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void slideInSubPanel(int position) {
		// The left container is moved by tabWidth plus 16 dp. With tabWidth 144 and 48 pixels for
		// 16 dp, from is -192: the margin becomes -192 and the animation starts at +192, so the
		// list appears to slide left from where it was.
		double from = -(tabWidth + UIHelper.dip2px(getApplicationContext(), 16f));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerOne
				.getLayoutParams();
		layoutParams.leftMargin = (int) from;
		layoutParams.width = screenWidth;
		containerOne.setLayoutParams(layoutParams);
		TranslateAnimation anim = new TranslateAnimation((float) -from, 0f, 0f,
				0f);
		anim.setDuration(animDuration);
		anim.setAnimationListener(new SlideAnimationListener(this));
		containerOne.startAnimation(anim);
		// Pull to refresh on the categories stays off while the second panel is open;
		// slideOutSubPanel turns it back on.
		pullListOne.setPullToRefreshEnabled(false);
		categoryAdapter.setSelectedItem(true, position);
		Handler handler = new Handler();
		handler.postDelayed(new DividerResetRunnable(this),
				animDuration - 200);
	}

	/**
	 * Clears the selection and restores the title, then puts the container's margin back to 0 and
	 * animates it in from tabWidth to the left.
	 */
	private void slideOutSubPanel() {
		selectedPosition = -1;
		getTitleBar().setTitle("圈子分类");
		updateArrow(false);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerOne
				.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.leftMargin = 0;
		containerOne.requestLayout();
		double to = -tabWidth;
		TranslateAnimation anim = new TranslateAnimation((int) to, 0f, 0f, 0f);
		anim.setDuration(animDuration);
		containerOne.startAnimation(anim);
		pullListOne.setPullToRefreshEnabled(true);
	}

	/**
	 * 显示二级分类列表
	 */
	private void showSecondPanel() {

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerTwo
				.getLayoutParams();
		layoutParams.width = screenWidth;
		// The panel sits sideOffset + 5 from the left and starts screenWidth - sideOffset - 5 to
		// the right of that: with 1080 and 216 it sits at 221 and starts 859 further right,
		// exactly at the screen edge.
		layoutParams.leftMargin = sideOffset + 5;

		containerTwo.setLayoutParams(layoutParams);
		containerTwo.setVisibility(View.VISIBLE);

		int from = screenWidth - sideOffset - 5;
		TranslateAnimation anim = new TranslateAnimation(from, 0f, 0f, 0f);
		anim.setDuration(animDuration);
		containerTwo.startAnimation(anim);
		secondPanelShown = true;
	}

	/**
	 * 隐藏二级分类列表
	 */
	private void hideSecondPanel() {
		LogUtils.log(logTag, "outB fromX :" + (double) -(screenWidth - sideOffset));
        int to=screenWidth;
		// Slides the panel off to the right; HideAnimationListener receives the end of the
		// animation.
		TranslateAnimation anim = new TranslateAnimation(0f, to, 0f, 0f);
		anim.setDuration(animDuration);
		anim.setAnimationListener(new HideAnimationListener(this));
		containerTwo.startAnimation(anim);
		refreshCategoryList();
	}

	private void refreshCategoryList() {
		for (int i = 0; i < categories.size(); i++) {
			categories.get(i).setIsSelected(false);
		}
		// A new adapter is built after clearing every isSelected flag, so no row stays
		// highlighted.
		categoryAdapter = new CategoryAdapter(this.activity, categories);

		if (categories.size() > 0) {
			categoryAdapter.setTextLength(categories.get(0).getCircleName().length());
		}
		listOne.setAdapter(categoryAdapter);
		listOne.setSelection(selectedPosition);
	}

	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only a rightward drag of over 150 pixels with under 150 pixels of vertical travel closes
		// the panels, and only while they are open; the flag is cleared first.
		if(e2.getX() - e1.getX() >150 && Math.abs(e2.getY()-e1.getY())<150){
			if(secondPanelShown)
			{
				secondPanelShown = false;
				slideOutSubPanel();
				hideSecondPanel();
			}
			
		}else if(e1.getX() - e2.getX() >150&&Math.abs(e2.getY()-e1.getY())>150){			
			// left swipe: no action
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the gesture detector before the views, so a fling anywhere on the
		// screen is seen; when the detector reports nothing handled, normal dispatch still runs.
		boolean handled = gestureDetector.onTouchEvent(ev);
		if(!handled)
		{
			handled = super.dispatchTouchEvent(ev);
		}
		return handled;
	}
	   
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
    	LogUtils.log(logTag,"onTouchEvent-->");
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_UP:
    		// The end of a touch clears the lock that the selection methods check.
    		locked = false;
    		break;
    	}
        return true;
    }

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces both lists with new empty ones and fetches the categories again.
		this.initData();	
		super.onNewIntent(intent);
	}
	
    @Override
    public void onBackPressed() {
    	
		Intent data = new Intent();
		// Hands the callback an intent flagged with "needReflesh" before the activity closes.
		data.putExtra("needReflesh", true);
        if (resultCallback != null) {
            resultCallback.onResult(data);
        }
    	this.finish();
    }
}
