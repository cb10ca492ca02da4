/*
 * Browsing settings screen that shows the stored night-mode flag on a switch. It hands switch
 * changes to a NightModeListener together with a shared map, and its click handler exits the app
 * for the exit item.
 */
package com.selvono.android.common.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.switchbutton.SwitchButton;
import com.selvono.android.rrsy.R;

import java.util.HashMap;

public class BrowingSettingActivity extends BaseActivity implements View.OnClickListener {

    View settingsView, itemView;

    TextView label;

    int mode;

    UserSetting userSetting;

    private SwitchButton preloadSwitch;

    EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    private void initViews() {
        titleBarHelper.setTitle("浏览设置");
        // The setting is read once here and is not re-read by this screen afterwards.
        userSetting = UserSettingStore.getInstance().loadSetting();

        /* 夜间模式*/
        preloadSwitch=(SwitchButton) findViewById(R.id.sw_preload);
        // The switch shows the inverse of the stored flag: it is on when night mode is off.
        preloadSwitch.setChecked(!userSetting.isIsNightMode());
        settingsView = findViewById(R.id.browingsetting);
        itemView = findViewById(R.id.item);
        label = (TextView) findViewById(R.id.txt1);
        // The same map instance is passed to the listener for every switch change.
        final HashMap<String, Object> extra = new HashMap<String, Object>();
        preloadSwitch.setOnCheckedChangeListener(new NightModeListener(this, extra));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_browse;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitly:
                exitApp();
                break;

            default:
                break;
        }
    }

}
