/*
 * Shows one prize, received as a UserPrize in the intent: its name, description, score, validity
 * dates and an image carousel. The redeem view appears only when the user's JiFenDetail score
 * covers the prize. Redeeming opens a dialog with a four-digit captcha drawn by CaptchaImageView,
 * and its refresh, cancel and confirm listeners each receive this activity. onStart schedules
 * CarouselTask every five seconds; it advances currentPage and posts to CarouselHandler, while
 * PageChangeListener keeps currentPage and the dots in step with swipes, and onStop shuts the
 * scheduler down. onCreate must run bindData before initImages, which reads prize.
 */
package com.selvono.android.common.ui.setting.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.model.entity.JiFenDetail;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.CustomDialog;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ActivityPrzeDetail extends BaseActivity implements View.OnClickListener {

    DisplayImageOptions imageOptions;
    ImageLoader imageLoader;

    private TextView nameView;
    private TextView descView;
    private TextView timeView;
    private TextView goldView;
    UserPrize prize;
    String verifyCode;
    EditText codeInput;
    Integer prizeId;
    private TextView getPrizeView;
    private TextView ungetPrizeView;
    CaptchaImageView codeImageView = null;
    String[] captcha = null;
    /**
     * Built with the activity, so the exchange result can reach its fields.
     */
    ResultCallback<DuiHuanResult> exchangeCallback = new ExchangeResultCallback(
            this);
    ViewPager viewPager;// 用来放置图片的VierPager
    private ScheduledExecutorService scheduler;// 定时执行的线程池对象
    private ArrayList<String> imageUrls;// 显示的图片
    private ArrayList<ImageView> imageViews;// 显示的图片控件
    private ArrayList<View> dotViews;// 显示的小圆点控件
    int currentPage = 0;// 图片当前所在的页
    /**
     * Created on the main thread; CarouselTask posts to it from the scheduler thread.
     */
    private Handler handler = new CarouselHandler(this);// 处理线程返回的消息队列
    private JiFenDetail jiFenDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_prizes;
    }

    /**
     * 处理用户返回手势
     */
    @Override
    public void onBackPressed() {
        // The animation is set before super.onBackPressed finishes the activity.
        UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_RIGHT);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initViews();
        this.bindData();
        this.initImages();

    }

    public static void startPrizeDetail(Activity activity, UserPrize prize,
                                        JiFenDetail jiFenDetail) {
        Intent intent = new Intent(activity, ActivityPrzeDetail.class);
        intent.putExtra("userPrize", prize);
        intent.putExtra("jiFenDetail", jiFenDetail);

        // Started for a result with request code 30002, so the caller can tell this result apart.
        activity.startActivityForResult(intent, 30002);
        UIHelper.playActivityAnim(activity,
                UIHelper.AnimDisplayMode.PUSH_LEFT);
    }

    public void initViews() {
        imageLoader = ImageLoader.getInstance();
        imageOptions = UIHelper.getDefaultOptions();

        nameView = (TextView) this.findViewById(R.id.txtName);
        timeView = (TextView) this.findViewById(R.id.time);
        descView = (TextView) this.findViewById(R.id.textDesc);
        goldView = (TextView) this.findViewById(R.id.texGold);
        getPrizeView = (TextView) this.findViewById(R.id.getPrize);
        ungetPrizeView = (TextView) this.findViewById(R.id.ungetPrize);
        getPrizeView.setOnClickListener(this);
        titleBarHelper.setTitle("商品详情");
    }

    public void onBack(View v) {
        onBackPressed();
    }

    public void bindData() {
        prize = (UserPrize) getIntent().getSerializableExtra("userPrize");
        jiFenDetail = (JiFenDetail) getIntent().getSerializableExtra(
                "jiFenDetail");
        prizeId = prize.getId();
        nameView.setText(prize.getName());
        descView.setText(prize.getDescription());
        goldView.setText(prize.getScore() + "");
        // An equal score counts as enough: with a balance of 100 and a prize costing 100, the
        // redeem view is shown.
        if (this.jiFenDetail.getScore() >= prize.getScore()) {
            ungetPrizeView.setVisibility(View.GONE);
            getPrizeView.setVisibility(View.VISIBLE);
        } else {
            ungetPrizeView.setVisibility(View.VISIBLE);
            getPrizeView.setVisibility(View.GONE);
        }

        timeView.setText(prize.getStartDate() + "至" + prize.getEndDate());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getPrize:
                this.showCaptchaDialog(this);
                break;

            default:
                break;
        }

    }

    private void showCaptchaDialog(Context context) {
        View imageLayout = LayoutInflater.from(this).inflate(
                R.layout.validate_image_dialog, null);

        LinearLayout linear = (LinearLayout) imageLayout
                .findViewById(R.id.linear);

        codeImageView = new CaptchaImageView(this);
        linear.addView(codeImageView);

        // A tap anywhere on the dialog layout goes to RefreshCaptchaListener.
        imageLayout.setOnClickListener(new RefreshCaptchaListener(this));

        // The digits drawn on the image are also kept in captcha; joinCaptcha turns such an array
        // into one string.
        captcha = codeImageView.setCodes(this.generateCaptcha());

        CustomDialog dialog = (CustomDialog) new CustomDialog.AlertDialogBuilder(this)
                .setView(imageLayout).setTitle(R.string.hint)
                .setNegativeButton("取消", new CancelListener(this))
                .setPositiveButton("确定", new ConfirmListener(this, imageLayout)).create();

        dialog.show();

    }

    /**
     * Each digit is between 1 and 9 and is never 0: Math.random() of 0.5 gives 5.5, which becomes
     * 5, and 0.999 gives 9.991, which becomes 9.
     */
    final String[] generateCaptcha() {
        int length = 4;
        String[] arrContents = new String[length];
        for (int i = 0; i < length; i++) {
            arrContents[i] = String.valueOf((int) (Math.random() * 9 + 1));
        }
        return arrContents;
    }

    /**
     * Joins the items in order, so {"3","7","1","9"} becomes "3719"; an empty array gives "".
     */
    String joinCaptcha(String[] arrCaptcha) {
        StringBuffer sb = new StringBuffer();
        for (String item : arrCaptcha) {
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * One ImageView exists per URL, so sizing by imageUrls matches imageViews.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, which instantiateItem returns.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }

    /**
     * 图片切换任务
     */
    private class CarouselTask implements Runnable {

        @Override
        public void run() {
            // The lock is viewPager, which is set in initImages; the first run comes five seconds
            // after onStart.
            synchronized (viewPager) {
                System.out.println("currentItem: " + currentPage);
                // Wraps around: with 3 images, page 2 goes to 0.
                currentPage = (currentPage + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     *
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 to match the first page shown, so the first selection clears the right dot.
         */
        private int lastPage = 0;

        @Override
        public void onPageScrollStateChanged(int flag) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {
            currentPage = page;
            dotViews.get(lastPage).setBackgroundResource(R.drawable.dot_normal); // 取消圆点选中
            dotViews.get(page).setBackgroundResource(R.drawable.dot_focused); // 圆点选中
            lastPage = page;

        }

    }

    @Override
    protected void onStart() {
        // 当Activity显示出来后，每五秒钟切换一次图片显示
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // A new executor is made on every onStart, because the one shut down in onStop cannot be
        // rescheduled.
        scheduler.scheduleAtFixedRate(new CarouselTask(), 5, 5,
                TimeUnit.SECONDS);
        super.onStart();
    }

    /**
     * 暂停图片切换
     */
    @Override
    protected void onStop() {
        // Stops future carousel runs; onStart creates a fresh scheduler.
        scheduler.shutdown(); // 当Activity不可见的时候停止切换
        super.onStop();
    }

    private void initImages() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        LinearLayout layout = (LinearLayout) findViewById(R.id.mydots);// 小圆点
        // 用来显示图片地址
        imageUrls = new ArrayList<String>();
        // Copies the prize's image list into imageUrls.
        List<String> images = prize.getImageList();
        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(images.get(i));
        }
        // 为图片数组添加图片控件
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each URL passes through UIHelper.markImageUrl before ImageLoader loads it.
            ImageLoader.getInstance().displayImage(UIHelper.markImageUrl(imageUrls.get(i)),
                    imageView, imageOptions);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 缩放效果
            imageViews.add(imageView);
        }

        // 为小圆点数组添加小圆点控件
        dotViews = new ArrayList<View>();
        // One dot per image: the inflated wrapper goes into the layout, and its inner v_dot is
        // kept for highlighting.
        for (int i = 0; i < imageViews.size(); i++) {
            View imageView = LayoutInflater.from(this).inflate(
                    R.layout.activity_mine_dot, null);
            View v_dot = imageView.findViewById(R.id.v_dot);
            layout.addView(imageView);
            dotViews.add(v_dot);
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

}
