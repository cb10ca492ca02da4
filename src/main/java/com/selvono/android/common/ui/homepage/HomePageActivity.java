/*
 * Hosts a user's home page. It sets the title from the intent's user id and nickname, then hands
 * the list, title bar and user id to a HomePageHeader that does the work. The activity forwards
 * activity results, and event-bus events for user details and removed posts, to that presenter.
 * launch builds the intent it expects.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.rrsy.R;

public class HomePageActivity extends BaseActivity {
    private ParallaxScollListView homeListView;

    private HomePageHeader presenter;

    private EventBus eventBus;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        eventBus = EventBus.getDefault();
        // Unregistered in onDestroy, so events reach this screen only while it exists.
        eventBus.register(this);
        homeListView = (ParallaxScollListView) this.findViewById(R.id.my_homepage);
        // A missing user id becomes -1. The title reads 我 only when a logged-in user's own id was
        // passed; otherwise it is the nickname, which is null if the extra is missing.
        int userid = getIntent().getIntExtra("userid", -1);
        String nickName = getIntent().getStringExtra("nickname");
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            if (userid == AppContext.getInstance().getAccountManager().getCurrentUser().getMyUserId()) {
                titleBarHelper.setTitle("我");
            } else {
                titleBarHelper.setTitle(nickName);
            }
        } else {
            titleBarHelper.setTitle(nickName);
        }
        presenter = new HomePageHeader(this, getLayoutInflater(), this.titleBarHelper, homeListView, userid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    public static void launch(Context context, int userid, String nickName) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("nickname", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    public void onEventMainThread(UserDetail mUserDetail) {
        presenter.onEvent(mUserDetail);
    }

    public void onEventMainThread(DynamicDetail dynamicDetail) {
        // Guards the case where no presenter has been created yet.
        if (presenter != null) {
            presenter.removeDynamic(dynamicDetail);
        }
    }
}
