/*
 * Screen for version information that uses the version layout, sets the title bar text and exits
 * the app when the exit row is clicked.
 */
package com.selvono.android.common.ui.homepage;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class VersionActivity extends BaseActivity implements View.OnClickListener{
	
    private DisplayImageOptions displayOptions;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.version;
    }
    private void initView() {
        
        // displayOptions gets the default male avatar options; nothing else in this class reads
        // it.
        displayOptions = UIHelper.getManAvatarOptions();
        titleBar.setTitle("版本信息");
        setupListeners();
    }

	private void setupListeners() {
	}
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
       
     
        // Only the exit row has an action; clicks on any other view fall to the default branch and
        // do nothing.
        switch (id) {
        case R.id.exitly:
            exitApp();
         
            break;

        default:
            break;
        }
     
    }
 

}
