/*
 * Screen for entering an invite code: sets the header title and attaches an InviteButtonListener
 * to the invite button.
 */
package com.selvono.android.common.ui.setting.integral;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

public class VerifyInviteCodeActivity extends BaseActivity {
    String inviteCode;
    private Button inviteButton;
    private TextView titleView;
    Map<String, Object> params = new HashMap<String, Object>();
    EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = (TextView) this.findViewById(R.id.header_title);
        titleView.setText("输入邀请码");

        inviteButton = (Button) this.findViewById(R.id.inviteBtn);
        codeInput = (EditText) this.findViewById(R.id.editText_code);

        // The listener receives this activity, so it can reach the package-visible codeInput,
        // inviteCode and params fields.
        inviteButton.setOnClickListener(new InviteButtonListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verifyinvitcode;
    }

}
