/*
 * Lists the users who supported one dynamic, under a header showing its title, with the supporter
 * count in a custom title bar. start packs the dynamic's id, count and title, or the given
 * default, into the intent; initViews reads them back, builds the header and adapter, and then
 * asks the circle data API to load supporters through supportUsersCallback. Pull-to-refresh is
 * switched off, although a refresh listener is still attached. Tapping the header and the back
 * button each get their own listener.
 */
package com.selvono.android.common.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.model.entity.SupportUserWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.circle.adapter.SupportUserAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicSupportUsersActivity extends BaseActivity {
    
    PullToRefreshListView listView;
    TextView titleView;
    View headerView;
    SupportUserAdapter adapter;
    List<DynamicSupportUser> supportUsers;
    int supportsNum;
    String dynamicTitle;
    CircleDataApi circleDataApi;
    int dynamicId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up before initViews, which configures this list.
        listView = (PullToRefreshListView)findViewById(R.id.list_users);
        initViews();
    }

    @Override
    public int getLayoutId() {
        
        return R.layout.activity_dynamic_support_users;
    }
    
    private void initViews(){
        circleDataApi = AppContext.getInstance().getCircleDataApi();
        dynamicId = getIntent().getIntExtra("dynamicId", 0);
        dynamicTitle = getIntent().getStringExtra("dynamicTitle");
        supportsNum = getIntent().getIntExtra("supportsNum", 0);
        
        // Inflated without a parent, so the list applies its own layout params when it adds this
        // view as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_support_users_list, null);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new SupportUsersRefreshListener(this));
        titleView = (TextView)headerView.findViewById(R.id.tv_dynamic_title);
        titleBar.setCustomLayout(R.layout.title_bar_dynamic_supportuser);
        titleBar.applyCustomLayout();
        // The title text is the formatted support count from the intent, which is 0 when the extra
        // is absent.
        titleBar.setTitleText(getString(R.string.nums_of_user_support, supportsNum));
        // When StringUtils.a returns true for the intent's title, the no-title resource string is
        // shown instead.
        if(StringUtils.a(dynamicTitle)){
            dynamicTitle = getString(R.string.no_title_dynamic_title);
        }
        titleView.setText(dynamicTitle);
        supportUsers = new ArrayList<DynamicSupportUser>();
        adapter = new SupportUserAdapter(this, supportUsers);
        // The header goes in first: before Android 4.4, ListView rejects addHeaderView after
        // setAdapter.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().setAdapter(adapter);
        // The load starts only after the header and adapter are attached.
        circleDataApi.loadSupportUsers(this, supportUsersCallback, dynamicId);
        headerView.setOnClickListener(new CommentsOpenClickListener(this));
        titleBar.setLeftClickListener(new BackClickListener(this));
    }
    
    /**
     * dynamicTitle is sent unless StringUtils.a returns true for it, in which case defaultTitle
     * takes its place; initViews applies the same test again to whatever arrives.
     */
    public static void start(Context context,int dynamicId,String dynamicTitle,String defaultTitle, int supportsNum){
        Intent intent = new Intent(context,DynamicSupportUsersActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("supportsNum", supportsNum);
        if(!StringUtils.a(dynamicTitle)){
            intent.putExtra("dynamicTitle", dynamicTitle);
        }else{
            intent.putExtra("dynamicTitle", defaultTitle);
        }
        context.startActivity(intent);
    }
    
    ResultCallback<SupportUserWrapper> supportUsersCallback = new SupportUsersCallback(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
}
