/*
 * Builds and drives the header of a user homepage shown in a ParallaxScollListView. The
 * constructor stores its collaborators, inflates the header (background image, refresh image, a
 * two-page ViewPager with dot indicators and a friend action area), attaches it and a
 * DynamicAdapter to the list, and then requests the homepage detail through CollectionLoader with
 * HomePageDetailCallback. bindDetail fills the pager pages and friend area from a detail, and
 * onEvent later refreshes the same views from an edited profile. homePageDetail is shared state
 * read by removeDynamic, openAlbum, onEvent and the friend buttons. The title bar's edit button is
 * shown only when the page's userId equals the logged-in user's id.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.HomePageDetail;
import com.selvono.android.common.model.entity.HomePageDetailWapper;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.album.AlbumCircleActivity;
import com.selvono.android.common.ui.base.TitleBarHelper;
import com.selvono.android.common.ui.communicate.ChatCommunicationActivity;
import com.selvono.android.common.ui.friends.FriendApplyActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class HomePageHeader implements View.OnClickListener {
	ParallaxScollListView listView;
	Activity activity;
	CollectionLoader homePageService ;
	/**
	 * Created during field initialisation, which runs before the constructor body, so it already
	 * exists when loadHomePage hands it to the loader.
	 */
	ResultCallback<HomePageDetailWapper> detailCallback = new HomePageDetailCallback(this);
	
	int userId;
	ImageLoader imageLoader ;
    DisplayImageOptions avatarOptions;
    DisplayImageOptions headerOptions;
    ImagePickerBase activityResultHandler;
    
    public HomePageHeader(Activity act, LayoutInflater inflater, TitleBarHelper titleBar, ParallaxScollListView lv, int userId) {
    	
    	this.userId = userId;
    	this.activity = act;
    	this.titleBar = titleBar;
    	this.inflater = inflater;
    	this.listView = lv;
        // Fields are assigned first because initHeader reads titleBar, inflater and listView; the
        // detail request goes out only after every header view exists.
        activityResultHandler = new HomePageImagePicker(this, activity);
        initHeader();
        loadHomePage();
    }
    private void loadHomePage() {
    	
    	homePageService = AppContext.getInstance().getCollectionLoader();
    	// The result is delivered later through detailCallback rather than returned here.
    	homePageService.loadHomePageDetail(activity, detailCallback, userId);
	}
	DynamicAdapter homePageAdapter;
    TitleBarHelper titleBar; 
	/**
	 * Stays 0 unless a user is logged in when initHeader runs.
	 */
	int myUserId;
	private void initHeader() {
		
      titleBar.setRightImage(R.drawable.homepage_edit);
      titleBar.setRightImageListener(new HomePageEditClickListener(this));
     if (AppContext.getInstance().getUserInfo().isLoggedIn()) {
         
         myUserId = AppContext.getInstance().getUserInfo().getCurrentUser().getMyUserId();
     }
     
      // Shows the edit button only on the viewer's own page; when logged out myUserId is 0, so
      // only a userId of 0 would match.
      if (userId == myUserId) {
          titleBar.setRightVisibility(View.VISIBLE);
      }
      else {
          titleBar.setRightVisibility(View.GONE);
      }
      imageLoader = ImageLoader.getInstance();
      avatarOptions = UIHelper.getDefaultOptions();
      headerOptions = UIHelper.getHomepageHeadOptions();
		View refreshSrcView = inflater.inflate(R.layout.image_header_avatar , null);
		 refreshView = (ImageView)refreshSrcView.findViewById(R.id.my_homepage_refresh);
		headerImage = (ImageView)refreshSrcView.findViewById(R.id.image_header);
		
        // friend header information
        addFriendView = refreshSrcView.findViewById(R.id.rela_addfriend);
        sendMsgView = refreshSrcView.findViewById(R.id.rela_send_msg);
        opAreaView = refreshSrcView.findViewById(R.id.ll_op_area);           
        friendInfoView = refreshSrcView.findViewById(R.id.ll_friend_info);
        notFriendView = (TextView)refreshSrcView.findViewById(R.id.tv_not_friend);
        
        addFriendView.setOnClickListener(this);
        sendMsgView.setOnClickListener(this);
        
		listView.setBgImage(headerImage);
		listView.setRefreshEnabled(true);
		listView.setHeaderImage(refreshView);
		listView.setStretchEnabled(true);
		listView.addHeaderView(refreshSrcView,null,true);
		listView.setHeaderDividersEnabled( false);
		// scrollListener is set by a field initialiser, so it is already non-null here even though
		// it is declared further down.
		listView.setPullListener(scrollListener);
       
        // Creates the two page views that bindDetail searches, so it has to run before any detail
        // is bound.
        initViewPager(refreshSrcView);
		
        homePageAdapter = new DynamicAdapter(imageLoader,avatarOptions, activity);
		listView.setAdapter(homePageAdapter);
		
		headerImage.getViewTreeObserver().addOnPreDrawListener(new HomePageLayoutListener(this));
		
	}
    
    private ViewPager viewPager;
    private ArrayList<View> pages;
    private LayoutInflater inflater;
    private ArrayList<View> dotViews;
    private View pageItemView;
    private View pageItem0View;
    /**
     * Index i of dotViews is the indicator for page i of pages, which onPageSelected relies on;
     * both lists get exactly two entries.
     */
    private void initViewPager(View parent) {
      
        dotViews = new ArrayList<View>();
        
      
        dotViews.add(parent.findViewById(R.id.v_dot0));
        dotViews.add(parent.findViewById(R.id.v_dot1));
        
        pages = new ArrayList<View>();
        
        // Both pages are inflated once and reused for the pager's whole life; the adapter never
        // inflates anything.
        pageItem0View = inflater.inflate(R.layout.homepage_viewpager_item0, null);
        pageItemView = inflater.inflate(R.layout.homepage_viewpager_item, null);
        pages.add(pageItem0View);
        pages.add(pageItemView);
        
        viewPager = (ViewPager) parent.findViewById(R.id.viewpager);
        viewPager.setAdapter(new HomePagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }
    /**
     * 
     * Adapter for the header pages.
     */
    private class HomePagePagerAdapter extends PagerAdapter{

        public int getCount() {
            return pages.size();
        }
       

        /**
         * The page view itself is returned as the key object, so isViewFromObject can compare by
         * identity and destroyItem can remove the key directly.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1)
        {
            ((ViewPager) arg0).addView(pages.get(arg1));
            return pages.get(arg1);
        }
        
        

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2)
        {
            ((ViewPager) arg0).removeView((View)arg2);
        }

        @Override
        public void finishUpdate(View arg0) {}
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }
        
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {}
        
        /**
         * No pager state is saved, so restoreState has nothing to restore.
         */
        @Override
        public Parcelable saveState() {return null;}
        
        @Override
        public void startUpdate(View arg0) {}

    }
    /**
     * 
     * Highlights the dot of the selected header page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * Starts at 0, the pager's first page, so the first selection resets dot 0.
         */
        private int currentPage = 0;

        public void onPageScrollStateChanged(int arg0)
        {
            
        }

        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
            
        }

        public void onPageSelected(int arg0)
        {
            // Example: moving from page 0 to page 1 resets dot 0 to normal, marks dot 1 focused
            // and records 1 for the next change.
            dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
            dotViews.get(arg0).setBackgroundResource(R.drawable.dot_focused);
            currentPage = arg0;
            
           
        }
        
    }
    /**
     * Removes a dynamic with a matching id from the loaded detail and hands the updated list to
     * the adapter; before a detail is loaded it does nothing. Example: ids [5, 7, 9] and a detail
     * with id 7 remove index 1, leaving [5, 9].
     */
    public void removeDynamic(DynamicDetail detail) {
    	if (homePageDetail != null) {
			List<DynamicDetail> dynamics = homePageDetail.getDynamics();
			for (int index = 0; index <  dynamics.size(); index++) {
				if (dynamics.get(index).getId() ==  detail.getId()) {
					dynamics.remove(index);
					homePageDetail.setDynamics(dynamics);
					
					homePageAdapter.setDynamics(homePageDetail.getDynamics());
				}
			}
    	}
	}
    private TextView nameView;
	HomePageDetail homePageDetail;
    ImageView headView;

    private ImageView sexView;
    private TextView ageView;
    private TextView introView;

	LoadStateListener scrollListener = new HomePageLoadCallback(this);
    /**
     * Index 0 views the high-resolution avatar, 1 takes a photo, 2 picks from the album; the
     * dialog passes the tapped index to HomePageMenuListener.
     */
    private String[] menuItems = { "查看高清头像","拍照","相册"};
    
    
    /**
     * Looks the views up on every call and keeps them in fields that onEvent reuses, so onEvent
     * needs bindDetail to have run first.
     */
    protected void bindDetail(HomePageDetail detail) {
        headView =(ImageView)pageItem0View.findViewById(R.id.head_view);
        sexView =(ImageView)pageItem0View.findViewById(R.id.sex);
        ageView = (TextView)pageItem0View.findViewById(R.id.age);
        nameView = (TextView)pageItem0View.findViewById(R.id.name);
        introView = (TextView)pageItemView.findViewById(R.id.homepage_Introduction);
       
        // Signature and nickname replace the layout's text only when non-empty; otherwise whatever
        // is already shown stays.
        if (!StringUtils3.isEmpty(detail.getSignature())) {
        	introView.setText(detail.getSignature());
        }
        if (!StringUtils3.isEmpty(detail.getNickName())) {
        	nameView.setText(detail.getNickName());
        }
        
        headView.setOnClickListener(new HomePageToggleListener(this));
        String du = UIHelper.formatYearsAgo(detail.getRegisterTime());
        ageView.setText( "  "+ du);

        imageLoader.displayImage(detail.getIcon(), headView,headerOptions);
		
		// 1 shows the boy icon, 2 the girl icon, and 0 or any other value hides the sex icon.
		switch (detail.getSex()) {
			case 1:
				
				sexView.setVisibility(View.VISIBLE);
				sexView.setBackgroundResource(R.drawable.icon_pop_boy);
				break;
				
			case 2:
				sexView.setVisibility(View.VISIBLE);
				sexView.setBackgroundResource(R.drawable.icon_pop_girl);
				break;
				
			case 0:
			default:
				sexView.setVisibility(View.GONE);
				break;
		}
		
        // set friend info
        if (detail.getUserId() == myUserId)    // is myself
        {
            friendInfoView.setVisibility(View.GONE);
        }
        else if (detail.isIsFriends()) // is already a friend
        {
            friendInfoView.setVisibility(View.VISIBLE);
            addFriendView.setVisibility(View.GONE);
            notFriendView.setVisibility(View.GONE);
            sendMsgView.setVisibility(View.VISIBLE);
            opAreaView.setBackgroundDrawable(null);
        }
        else    // is not a friend
        {
            // A non-friend gets the notice and the add-friend button, while the send-message
            // button is hidden.
            friendInfoView.setVisibility(View.VISIBLE);
            notFriendView.setVisibility(View.VISIBLE);
            addFriendView.setVisibility(View.VISIBLE);
            sendMsgView.setVisibility(View.GONE);
        }
	}

	private TextView notFriendView;
    View addFriendView;
	View sendMsgView;
	View opAreaView;
	View friendInfoView;
	/**
	 * The null check on emptyView means the footer is inflated and added once, so repeated calls
	 * do not stack footers; the message differs between the viewer's own page and someone else's.
	 */
	protected void showEmptyView() {
		if (emptyView == null) {
			emptyView = inflater.inflate(R.layout.home_nopage, null);
			TextView textView = (TextView) emptyView.findViewById(R.id.textView1);
			if(userId == myUserId){
				textView.setText("你还没有发布任何内容，快去冒个泡");
			}else{
				textView.setText("他还没有发布任何内容");
			}
			listView.addFooterView(emptyView);
		}
	}
	private View emptyView;

	final void showOperationDialog() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.select_dialog_item, menuItems);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// -1 leaves no item checked when the dialog opens.
		builder.setTitle("操作").setSingleChoiceItems(adapter, -1,
				new HomePageMenuListener(this));
		builder.create().show();
	}

	/**
	 * Opens the album viewer on a one-item list holding the current avatar URL, starting at
	 * position 0; homePageDetail must already be set.
	 */
	protected void openAlbum() {
		ArrayList<String> imagesPathList = new ArrayList<String>();
		imagesPathList.clear();
		imagesPathList.add(homePageDetail.getIcon());
		Intent intent4 = new Intent(activity, AlbumCircleActivity.class);
		intent4.putStringArrayListExtra("datas", imagesPathList);
		intent4.putExtra("position", 0);
		activity.startActivity(intent4);
	}
	
 
	ResultCallback<EntityWrapper> refreshCallback = new HomePageAvatarCallback(this);
	
	 Uri photoUri;
    /**
     * Everything is delegated to HomePageImagePicker, so the hosting activity has to forward its
     * own results here for picks to take effect.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultHandler.onActivityResult( requestCode, resultCode, data);
    }


    ProgressDialog progressDialog ;
    /**
     * Sex is parsed from the trimmed text, so a non-numeric value throws NumberFormatException;
     * unlike bindDetail, a value other than 1 or 2 leaves the current icon as it was.
     */
    public void onEvent(UserDetail userDetail) {
    	
    	
    		int sex=Integer.valueOf(userDetail.getSex().toString().trim());
	        if (sex ==  1) {
	            sexView.setVisibility(View.VISIBLE);
	            sexView.setBackgroundResource(R.drawable.icon_pop_boy);
	        } else if (sex == 2){
	            sexView.setVisibility(View.VISIBLE);
	            sexView.setBackgroundResource(R.drawable.icon_pop_girl);
	        }
	        nameView.setText(userDetail.getNickName()+"");
	        introView.setText(userDetail.getSignature()+"");
	        BitmapHelper.displayIcon(userDetail.getIcon(), headView);
	      // Keeping homePageDetail's icon current makes openAlbum and the chat button use the new
	      // avatar.
	      homePageDetail.setIcon(userDetail.getIcon());
    	
        
        
    }
    private UserDetail currentUser;

   
    /**
     * The icon is set on the logged-in user only when non-empty, but the user detail is saved to
     * the store either way.
     */
    void updateAvatar(String icon) {
        currentUser = AppContext.getInstance().getUserInfo().getCurrentUser();
        if (!StringUtils3.isEmpty(icon)) {
            currentUser.setIcon(icon);
        }
        AppContext.getInstance().getUserDetailStore().saveUserDetail(currentUser);
       
     
    }
	ImageView refreshView;
	private ImageView headerImage;
	
    @Override
    public void onClick(View v) {
        // Both buttons read homePageDetail, which must be set before either is tapped.
        switch (v.getId())
        {
        // 加好友
        case R.id.rela_addfriend:
            // Sending a friend request needs a login; logged-out users are sent to the login
            // screen instead.
            if (AppContext.getInstance().getUserInfo().isLoggedIn())
                FriendApplyActivity.start(activity, homePageDetail.getUserId());
            else
                LoginActivity.start(activity, false);
            break;
        // 发消息
        case R.id.rela_send_msg:
            // Opens a chat with the page owner's id, nickname and avatar.
            ChatCommunicationActivity.start3(activity, homePageDetail.getUserId(), homePageDetail.getNickName(), homePageDetail.getIcon(), 0, "", "");
            break;
        default:
            break;
        }
    }
}
