package com.selvono.android.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.igexin.sdk.PushManager;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.base.ThemeHelper;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.base.map.SearchActivity;
import com.selvono.android.common.ui.base.switchcity.SwitchCityActivity;
import com.selvono.android.common.ui.circle.DynamicPostActivity;
import com.selvono.android.common.ui.circle.TabCategoryActivity;
import com.selvono.android.common.ui.fragment.FragmentCircleListActivity;
import com.selvono.android.common.ui.fragment.FragmentGroupActivity;
import com.selvono.android.common.ui.fragment.FragmentMeActivity;
import com.selvono.android.common.ui.fragment.FragmentMessageActivity;
import com.selvono.android.common.ui.fragment.FragmentSingleCircleActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.launch.SetPswActivity;
import com.selvono.android.common.ui.widget.NoSrollViewPager;
import com.selvono.android.common.ui.widget.popup.PopupMenu;
import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序主界面，包括要显示的所有内容
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    private NoSrollViewPager viewPager;

    ImageView discoverIcon;
    ImageView circleGroupIcon;
    ImageView messageIcon;
    ImageView meIcon;
    ImageView postIcon;
    FrameLayout messageLayout;
    FrameLayout meLayout;

    RadioGroup dynamicTypeGroup;

    private View bottomBar;
    TextView headerLeftText;
    TextView headerTitle;

    private FragmentAdapter pagerAdapter;

    List<Fragment> fragments;
    FragmentSingleCircleActivity singleCircleFragment;// 圈子首页
    FragmentCircleListActivity circleListFragment;// 圈子首页
    FragmentMessageActivity messageFragment;// 消息界面
    FragmentMeActivity meFragment;// 我的界面
    FragmentGroupActivity groupFragment;// 群组界面

    BroadcastReceiver filterReceiver;

    TextView newFriendCountText;
    TextView unreadMsgText;

    private int currentPage;// 当前所在页数,0为自由圈 1为群组列表 2为消息 3为我的
    
    private List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
    PopupMenu popupMenu;

    private EventBus eventBus = EventBus.getDefault();
    private DynamicDetail dynamicDetail;
    Login loginInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews must bind the pager and bottom icons before initState calls
        // selectPage, and the receivers are registered before any badge can be refreshed.
        eventBus.register(this);
        registerReceivers();
        initViews();
        initData();
        initState();
    }

    private void registerReceivers() {
        filterReceiver = new MainBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("RRSY_ACTION_NAME_SELECT_CIRCLE");
        // One receiver object is registered under three filters; the single unregisterReceiver
        // call in onDestroy removes all three registrations.
        registerReceiver(filterReceiver, filter);
        IntentFilter filterFriend = new IntentFilter();
        filterFriend.addAction("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
        registerReceiver(filterReceiver, filterFriend);
        IntentFilter filterIM = new IntentFilter();
        filterIM.addAction("RRSY_ACTION_NAME_IM");
        registerReceiver(filterReceiver, filterIM);
        IntentFilter filterNet=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetBroadcastReceiver(),filterNet);
    }

    /**
     * Does nothing until both badge views are bound, and does nothing while logged out. The badges
     * then keep their last state. A count of 0 hides the badge; any other count is shown as its
     * number.
     */
    public void refreshBadge(String actionName) {
        if (newFriendCountText != null && unreadMsgText != null) {
            if (AppContext.getInstance().getLoginStore().isLoggedIn()) {
                int unreadCount = AppContext
                        .getInstance()
                        .getReceivedMsgStore()
                        .getMessages(actionName).size();
                if ("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT"
                        .equals(actionName)) {
                    if (unreadCount > 0) {
                        newFriendCountText.setVisibility(View.VISIBLE);
                        newFriendCountText.setText(unreadCount + "");
                    } else {
                        newFriendCountText.setVisibility(View.GONE);
                    }

                    if (meFragment != null) {
                        meFragment.setNewFriendCount(unreadCount);
                    }
                } else if ("RRSY_ACTION_NAME_IM".equals(actionName)) {
                    updateUnreadBadge(unreadCount);
                }
            }
        }
    }

    private void updateUnreadBadge(int unreadCount) {
        if (unreadCount > 0) {
            unreadMsgText.setVisibility(View.VISIBLE);
            unreadMsgText.setText(unreadCount + "");
        } else {
            unreadMsgText.setVisibility(View.GONE);
        }
    }

    private City city;// 当前选中的城市
    String cityName;
    int cityId;
    int circleType;

    private String launchStyle;

    /**
     * 初始化状态类
     */
    private void initState() {
        // The circle shown last, as the circle page stores it.
        circleType = AppContext.getInstance().getCircleApi().getCurrentCircleId();
        city = AppContext.getInstance().getCityStore().getCurrentCity();

        if (city != null) {
            cityId = city.getId();
            cityName = city.getName();
            titleBar.setLeftText(cityName, false);
        } else {
            startActivityForResult(new Intent(this, SwitchCityActivity.class),
                    10003);
        }

        // The "login" style needs no extra step. "forgetpsw" opens the password screen on top of
        // the main page.
        Intent intent = this.getIntent();
        if (intent != null) {
            launchStyle = intent.getStringExtra("style");
            if ("login".equals(launchStyle)) {

            } else if ("forgetpsw".equals(launchStyle)) {
                Intent intentForget = new Intent(this, SetPswActivity.class);
                startActivity(intentForget);
            }
        }
        selectPage(0);
    }

    private void selectPage(int position) {
        updateBottomIcons(position);
        // ViewPager does not report a selection when setCurrentItem targets the page that is
        // already current, so the listener is called directly for that page; without this, the
        // first selectPage(0) would never set up the title for page 0.
        if (viewPager.getCurrentItem() == position) {
            pageChangeListener.onPageSelected(position);
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Only positions 0 to 3 change the icons. Any other value leaves them as they were.
     */
    final void updateBottomIcons(int position) {
        switch (position) {
        case 0:
            discoverIcon
                    .setImageResource(R.drawable.icon_main_discover_pressed);
            circleGroupIcon.setImageResource(R.drawable.icon_main_circle_group);
            messageIcon.setImageResource(R.drawable.icon_main_message);
            meIcon.setImageResource(R.drawable.icon_main_i);
            break;
        case 1:
            discoverIcon.setImageResource(R.drawable.icon_main_discover);
            circleGroupIcon
                    .setImageResource(R.drawable.icon_main_circle_group_pressed);
            messageIcon.setImageResource(R.drawable.icon_main_message);
            meIcon.setImageResource(R.drawable.icon_main_i);
            break;
        case 2:
            discoverIcon.setImageResource(R.drawable.icon_main_discover);
            circleGroupIcon.setImageResource(R.drawable.icon_main_circle_group);
            messageIcon
                    .setImageResource(R.drawable.icon_main_message_pressed);
            meIcon.setImageResource(R.drawable.icon_main_i);
            break;
        case 3:
            discoverIcon.setImageResource(R.drawable.icon_main_discover);
            circleGroupIcon.setImageResource(R.drawable.icon_main_circle_group);
            messageIcon.setImageResource(R.drawable.icon_main_message);
            meIcon.setImageResource(R.drawable.icon_main_i_pressed);
            break;
        }
    }

    /**
     * Page 0 shows the city text and the dynamic type buttons. Other pages show a title instead. A
     * position outside 1 to 3 keeps the previous title text.
     */
    public void setTitleMode(int position) {
        currentPage = position;
        if (position != 0) {
            headerTitle.setVisibility(View.VISIBLE);
            headerLeftText.setVisibility(View.GONE);
            dynamicTypeGroup.setVisibility(View.GONE);
            switch (position) {
            case 1:
                headerTitle
                        .setText(getString(R.string.bottom_group));
                break;
            case 2:
                headerTitle
                        .setText(getString(R.string.bottom_message));
                break;
            case 3:
                headerTitle
                        .setText(getString(R.string.bottom_me));
                break;
            }
            // Leaving page 0 hides the open input footer of the circle page.
            notifyCurrentFragment();
        } else {// 自由圈选项
            headerTitle.setVisibility(View.GONE);
            headerLeftText.setVisibility(View.VISIBLE);
            dynamicTypeGroup.setVisibility(View.VISIBLE);
        }

    }

    boolean nightMode;

    void initViews() {
        nightMode = UserSettingStore.getInstance()
                .loadSetting().isIsNightMode();
        viewPager = (NoSrollViewPager) findViewById(R.id.pager);

        discoverIcon = (ImageView) findViewById(R.id.im_discover);
        circleGroupIcon = (ImageView) findViewById(R.id.im_circle_group);
        messageIcon = (ImageView) findViewById(R.id.im_message);
        meIcon = (ImageView) findViewById(R.id.im_i);
        postIcon = (ImageView) findViewById(R.id.im_post);
        meLayout = (FrameLayout) findViewById(R.id.fl_me);
        messageLayout = (FrameLayout) findViewById(R.id.fl_message);
        newFriendCountText = (TextView) findViewById(R.id.unread_new_frined_num);
        unreadMsgText = (TextView) findViewById(R.id.unread_msg_num);

        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // recreates a page or loses its state.
        viewPager.setOffscreenPageLimit(4);// 设置预加载的界面数量,不设置的情况下,默认只加载当前和左右相邻两个页面，超过的部分会销毁
        // 增加fragment
        fragments = new ArrayList<Fragment>();

        // 圈子首页
        if (AppConfig.circleMode == 1) {
            singleCircleFragment = new FragmentSingleCircleActivity();
            fragments.add(singleCircleFragment);
        } else if (AppConfig.circleMode == 2) {
            circleListFragment = new FragmentCircleListActivity();
            fragments.add(circleListFragment);
        }
        // 消息界面
        messageFragment = new FragmentMessageActivity();
        messageFragment.setMainActivity(this);
        // 群组列表
        meFragment = new FragmentMeActivity();
        groupFragment = new FragmentGroupActivity();
        fragments.add(groupFragment);
        fragments.add(messageFragment);
        // 我的界面
        fragments.add(meFragment);

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Converts 4dp to pixels for the current screen density, for example 8 px at density 2.0.
        // The cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // 设置监听器
        discoverIcon.setOnClickListener(this);
        circleGroupIcon.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);
        postIcon.setOnClickListener(this);

        initTitleBar();
        bottomBar = findViewById(R.id.rela_bottom);
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        // The content layout must be set before the lookups below, because these views live inside
        // it.
        titleBar.setContentLayout(R.layout.main_titlebar);
        dynamicTypeGroup = (RadioGroup) findViewById(R.id.rg_dynamic_type);
        headerLeftText = (TextView) findViewById(R.id.header_left);
        headerTitle = (TextView) findViewById(R.id.header_title);

        // 只有进入圈子首页时才显示动态类型
        dynamicTypeGroup.setVisibility(View.VISIBLE);
        // In both modes only the right2 image depends on circleMode. The right1 image is the same.
        if (!nightMode) {
            // 右侧button设置图片为搜索
            if (AppConfig.circleMode == 1) {
                titleBar.setRight2Image(R.drawable.icon_titlebar_search);
            } else {
                titleBar.setRight2Selector(R.drawable.icon_add_selector);
            }
            titleBar.setRight1Image(R.drawable.icon_titlebar_add_group);
        } else {
            if (AppConfig.circleMode == 1) {
                titleBar.setRight2Image(R.drawable.icon_search_n_1);
            } else {
                titleBar.setRight2Selector(R.drawable.icon_add_selector);
            }
            titleBar.setRight1Image(R.drawable.icon_titlebar_add_group);
        }

        dynamicTypeGroup.setOnCheckedChangeListener(this);
        // 设置标题栏点击监听
        titleBar.setLeftClickListener(this);
        titleBar.setRight2ClickListener(this);
        titleBar.setRight1ClickListener(this);
    }

    public void initData() {
        AppContext appContext = AppContext.getInstance();
        // 检查更新
        appContext.getAppUpdateManager().checkUpdate(this, new MainUpdateCallback(this));

        // 初始化推送设置
         initPush();
    }

    private void initPush() {
        // Push is set up only for a logged-in user.
        if (AppContext.getInstance().getLoginStore().isLoggedIn()) {
            PushManager.getInstance().initialize(this.getApplicationContext());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 启动Activity
     * 
     * @param activity
     */
    public static void startMain(Activity activity, int position) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The calling activity is finished, so MainActivity replaces it on the back stack.
        intent.putExtra("position", position);
        activity.startActivity(intent);
        activity.finish();
    }

    int pendingRequest = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request 1 is only started by startDynamicPost, which already needs
            // singleCircleFragment.
            case 1:// 从发布动态返回
                singleCircleFragment.refresh();
                break;
            // A first launch with no stored city opens this picker from initState. Coming back
            // with no data and no earlier cityId quits the app.
            case 10003: {
                if (data != null) {
                    cityId = data.getIntExtra("CityId", 0);
                    cityName = data.getStringExtra("CityName");
                    Log.e("MainActivity", "cityid" + cityId + cityName);
                } else {
                    if (cityId != 0) {
                        Log.e("MainActivity", "nocityid" + cityId);
                    } else {// 初次打开app
                        exitApp();
                    }

                }

                titleBar.setLeftText(cityName, false);

                if (singleCircleFragment != null) {
                    singleCircleFragment.setCityId(cityId);
                } else if (circleListFragment != null) {
                    circleListFragment.setCityId(cityId);
                }
                // initState reloads the current city from the store and selects page 0 again. For
                // a city picked here, the stored city is what the title ends up showing.
                initState();
                viewPager.setCurrentItem(0);
            }
                break;
            case 19004:
                dynamicDetail = (DynamicDetail) data
                        .getSerializableExtra("dynamicDetail");
                if (singleCircleFragment != null) {
                    singleCircleFragment.updateDynamic(dynamicDetail);
                }
                break;
            case 19005:
                dynamicDetail = (DynamicDetail) data
                        .getSerializableExtra("dynamicDetail");
                if (singleCircleFragment != null) {
                    singleCircleFragment.updateDynamic(dynamicDetail);
                }
                break;
            default:
                break;
            }
        }

        // 修改资料返回
        if (resultCode == 3001) {
            meFragment.refreshUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取主题
        ThemeHelper themeHelper = new ThemeHelper(MainActivity.this);
        super.setTheme(themeHelper.getThemeId());
        // The refresh is skipped before the fragment's views exist.
        if (AppContext.getInstance().getLoginStore().isLoggedIn() && messageFragment.isReady()) {
            messageFragment.refresh();
        }
        // A new PopupMenu is built on the next plus-button press.
        popupMenu = null;// 防止活动切换后，依然指向上次的popupmenu
        // Unread counts may change while another screen is in front, so both badges are recomputed
        // on every resume.
        this.refreshBadge("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
        this.refreshBadge("RRSY_ACTION_NAME_IM");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.im_discover:// 底部条的自由圈
            selectPage(0);
            break;
        case R.id.im_circle_group:// 底部条的群组
            selectPage(1);
            break;
        case R.id.fl_message:// 底部条的消息
            selectPage(2);
            break;
        case R.id.fl_me:// 底部条的我的
            selectPage(3);
            break;
        case R.id.im_post:// 底部条的发布动态
            if(AppContext.getInstance().getLoginStore().isLoggedIn()){
                startDynamicPost();
            }else{
                LoginActivity.startWithListener(this, true, new MainLoginCallback(MainActivity.this));
            }
            break;
        case R.id.header_left:// 切换城市
            startActivityForResult(new Intent(this, SwitchCityActivity.class),
                    10003);
            break;
        case R.id.lin_header_right2:
            if (AppConfig.circleMode == 1) {
                pendingRequest = 100;
                if (AppContext.getInstance().getLoginStore().isLoggedIn()) {
                    // 搜索城市首页动态
                    if (city == null) {
                        SwitchCityActivity.launch(this, cityCallback);
                        return;
                    }
                    Intent intent = new Intent(this, SearchActivity.class);
                    startActivity(intent);
                } else {
                    // 没有登陆
                    showLoginThenSearch();
                }
            } else {// 列表
                TabCategoryActivity.start(this, cityId, new MainActivityResultCallback(this));
            }
            break;
        case R.id.lin_header_right1:// 加号菜单
            // Any toast still showing is cancelled before the popup opens.
            ToastUtils.cancel(this);
            showPopupMenu();
            break;
        }
    }

    /**
     * 启动发动态界面
     */
    final void startDynamicPost() {
        Intent intent = new Intent(this, DynamicPostActivity.class);
        intent.putExtra("circleId", singleCircleFragment.getCircleId());
        startActivityForResult(intent, 1);
    }

    /**
     * 显示加号弹出菜单
     */
    private void showPopupMenu() {
        fillPopupItems();
        if (popupMenu == null) {
            popupMenu = new PopupMenu();
        }
        popupMenu.show(this, titleBar.getRight1View(),
                menuItems, popupItemListener);
    }

    /**
     * 填充菜单项
     */
    private void fillPopupItems() {
        // The list is cleared first so that reopening the menu does not add duplicate entries. The
        // order of the three items below sets the positions 0, 1 and 2 passed to
        // popupItemListener.
        menuItems.clear();

        Map<String, Object> item = new HashMap<String, Object>();
        item.put("Text", getString(R.string.title_add_group));
        item.put("Drawable", R.drawable.icon_add_group);
        menuItems.add(item);

        item = new HashMap<String, Object>();
        item.put("Text", getString(R.string.title_scan));
        item.put("Drawable", R.drawable.icon_scan);
        menuItems.add(item);

        item = new HashMap<String, Object>();
        item.put("Text", getString(R.string.sponsor_chat_group));
        item.put("Drawable", R.drawable.icon_sponsor_chat_group);
        menuItems.add(item);
    }

    @Override
    protected void onDestroy() {
        // ModuleId goes up by one on each destroy. It starts from a default of 1, so the first
        // destroy stores 2.
        Integer moduleId = (Integer) PrefsManager.getInstance().getSharePrefs()
                .get("ModuleId", 1);
        PrefsManager.getInstance().getSharePrefs()
                .put("ModuleId", ++moduleId);
        // 注销广播监听
        unregisterReceiver(filterReceiver);
        eventBus.unregister(this);
        super.onDestroy();
    }

    public class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Only positions 0 to 3 have a title. A higher position would go past the end of this
         * array, even if more fragments were added.
         */
        private final int[] titleIds = { R.string.app_name,
                R.string.title_message, R.string.title_friends,
                R.string.title_discover };

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleIds[position]);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

    SwitchCityActivity.CityPickedCallback cityCallback = new MainCitySwitchCallback(
            this);

    AdapterView.OnItemClickListener popupItemListener = new MainItemClickListener(this);

    /**
     * 搜索之前需要弹出登陆窗口
     */
    protected void showLoginThenSearch() {
        LoginActivity.startWithListener(this, true, loginCallback);
    }

    LoginActivity.LoginCallback loginCallback = new MainItemLoginCallback(
            this);

    boolean loginHandled = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private FooterModule inputFooter;

    @Override
    public void onBackPressed() {
        if (singleCircleFragment != null) {
            inputFooter = singleCircleFragment.getInputFooter();
            if (inputFooter != null) {
                if (inputFooter.isOpen()) {
                    inputFooter.hide();
                } else {
                    UIHelper.showConfirmDialogDefault(MainActivity.this, getString(R.string.hints),
                            getString(R.string.is_queit_app)
                                    + getString(R.string.app_name) + "？",
                            getString(R.string.ok), new MainLogoutListener(
                                    this));
                }
            }

            return;
        }
    }

    private void notifyCurrentFragment() {
        if (singleCircleFragment != null) {
            inputFooter = singleCircleFragment.getInputFooter();
            if (inputFooter != null) {
                if (inputFooter.isOpen()) {
                    inputFooter.hide();
                }
            }
        }
    }

    /**
     * Only the first key found is handled, checked in this order: isRefreshMsgList, then
     * isRefreshFriendList, then login. Each value must be a non-null Boolean, since it is unboxed.
     */
    public void onEventMainThread(Map<String, Object> obj) {
        if (obj != null && obj.containsKey("isRefreshMsgList")) {
            if ((Boolean) obj.get("isRefreshMsgList")) {
                messageFragment.refresh();
            }
        } else if (obj != null && obj.containsKey("isRefreshFriendList")) {
            if ((Boolean) obj.get("isRefreshFriendList")) {
                this.refreshBadge("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
            }
        } else if(obj != null && obj.containsKey("login")){
            // loginHandled makes sure this activity instance refreshes messages for only the first
            // login event.
            if((Boolean) obj.get("login") && !loginHandled){
                loginHandled = true;
                messageFragment.refresh();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked button sends 0. Only circleMode 1 with a single circle fragment passes
        // the type on.
        int liveStatus = 0;
        switch (checkedId) {
        case R.id.rb_new_dynamic:
            liveStatus = 1;
            break;
        case R.id.rb_essence_dynamic:
            liveStatus = 2;
            break;
        }
        if (AppConfig.circleMode == 1
                && singleCircleFragment != null) {
            singleCircleFragment.setDynamicType(liveStatus);
        }
    }
}
