/*
 * Shows one points task, received as a JiFenRule under the intent key "jifenRules": its completion
 * state, reward, numbered description and remark, plus an action button whose effect is chosen by
 * the task's name. For the sign-in task, bindRule shows the loading dialog and submits the sign-in
 * through the shared CollectionLoader, using callbacks built in the constructor. The activity
 * stays registered on the default EventBus from onCreate to onDestroy. Each non-null Map event
 * adds one completion and rebinds the screen, and an event that carries "VerifyInviteCode" also
 * closes it.
 */
package com.selvono.android.common.ui.setting.integral;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.JiFenData;
import com.selvono.android.common.model.entity.JiFenRule;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.homepage.SettingMineActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务信息
 */
public class ActivityMineInfo extends BaseActivity implements View.OnClickListener {
    Dialog signDialog;
    boolean signing = false;
    Button actionButton;
    private TextView infoView;
    private TextView descView;
    private TextView moneyAddView;
    private TextView remarkView;
    private View operationView;
    private TextView remarkLeftView;
    private TextView completeText;
    private Dialog shareDialog;
    private JiFenRule rule;
    Map<String, Object> extras;
    private CollectionLoader scoreService;
    private EventBus eventBus;
    Integer ruleId;
    public String buttonText;
    public String subtitle;
    ResultCallback<SignScoreWrapper> signCallback;
    ResultCallback<SignResult> signResultCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    /**
     * The callbacks are built once and hold this activity, so every sign-in request reuses the
     * same two instances.
     */
    public ActivityMineInfo() {
        super();
        extras = new HashMap<String, Object>();
        eventBus = EventBus.getDefault();
        signCallback = new SignScoreResultCallback(this);
        signResultCallback = new SignResultCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed activity.
        eventBus.register(this);

        // Must be read before initViews and bindRule, which both dereference rule; a missing extra
        // leaves it null, and the title call throws NullPointerException.
        rule = (JiFenRule) getIntent().getSerializableExtra("jifenRules");

        initViews();

        bindRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Serializes the rule into the intent and plays the push-left animation on the calling
     * activity.
     */
    public static void startMineInfo(Activity activity, JiFenRule rule) {
        Intent intent = new Intent(activity, ActivityMineInfo.class);
        intent.putExtra("jifenRules", rule);
        activity.startActivity(intent);
        UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
    }

    public void initViews() {
        titleBarHelper.setTitle(rule.getName());

        // scoreService is assigned only here, so requestSignIn and submitSignIn work only after
        // initViews has run.
        scoreService = AppContext.getInstance().getCollectionLoader();

        operationView = this.findViewById(R.id.operation);
        moneyAddView = (TextView) this.findViewById(R.id.moneyaddcount);
        completeText = (TextView) this.findViewById(R.id.completeany_tv);
        descView = (TextView) this.findViewById(R.id.desc);
        remarkView = (TextView) this.findViewById(R.id.remark);
        infoView = (TextView) this.findViewById(R.id.InfoMine);
        remarkLeftView = (TextView) this.findViewById(R.id.remarkleft);
        actionButton = (Button) this.findViewById(R.id.btnInfo);
        actionButton.setOnClickListener(this);
        // Created once here; bindRule shows it each time it binds a sign-in rule.
        signDialog = UIHelper.createLoadingDialog(context);

    }

    /**
     * Can run more than once, because onEventMainThread calls it again; each run rewrites every
     * view, and for sign-in it shows the dialog and submits again.
     */
    public void bindRule() {
        // A task counts as done once ComplateNum reaches TimesEachDay: 0 of 1 gives the first
        // text, and 1 of 1 gives the second.
        if (rule.getComplateNum() < rule.getTimesEachDay()) {
            completeText.setText("今天你还没有完成这个任务");
        } else {
            completeText.setText("已完成这个任务");
        }

        moneyAddView.setText("+" + rule.getJFenShu());

        // 按分号拆分描述，逐条编号
        char[] chars = rule.getDescription().toCharArray();
        // Item 1 is written up front, and each ';' then starts the next number. For example, "a;b"
        // becomes "1." + "a;" + "<br>" + "2、" + "b". A trailing ';' leaves an empty numbered line.
        String description = "<font color='black'>1.</font>";
        int charNum = 2;
        for (int index = 0; index < chars.length; index++) {
            if (';' == chars[index]) {
                description += chars[index] + "<br>" + "<font color='black'>"
                        + charNum + "、" + "</font>";
                charNum++;
            } else {
                description += chars[index];
            }
        }
        descView.setText(Html.fromHtml(description));

        // With an empty remark, only the left label is hidden; remarkView keeps whatever text the
        // layout gives it.
        if (!StringUtils3.isEmpty(rule.getRemark())) {
            remarkView.setText(rule.getRemark());
        } else {
            remarkLeftView.setVisibility(View.GONE);
        }

        infoView.setText(rule.getName());

        buttonText = rule.getName();
        actionButton.setText(buttonText);
        // Sign-in is submitted automatically on every bind; submitSignIn sets signing before the
        // request goes out.
        if (rule.getName().equals("签到")) {
            signDialog.show();
            submitSignIn();
        }

        if (rule.getName().equals("分享")
                || rule.getName().equals("发贴/写点评/答提问")
                || rule.getName().equals("发帖") || rule.getName().equals("点赞")
                || rule.getName().equals("评论")
                || rule.getName().equals("完善个人资料")) {
            // INVISIBLE hides the operation area for these task names but keeps its space in the
            // layout.
            operationView.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                this.onBackPressed();
                break;
            case R.id.btnInfo:
                if (rule.getName().equals("签到")) {

                    // While signing is true, a tap does nothing; otherwise requestSignIn fetches
                    // the sign score through signCallback.
                    if (signing) {
                    } else {
                        requestSignIn();
                    }

                } else if (rule.getName().equals("完善个人资料")) {
                    Intent intent = new Intent(this, SettingMineActivity.class);
                    // Marks the launch with the boolean extra "ActivityMineInfo" set to true.
                    intent.putExtra("ActivityMineInfo", true);
                    startActivity(intent);
                } else if (rule.getName().equals("邀请好友")) {
                    this.inviteFriend();
                } else if (rule.getName().equals("输入邀请码")) {
                    startActivity(new Intent(this,
                            VerifyInviteCodeActivity.class));
                }
                break;

            default:
                break;
        }
    }

    public void requestSignIn() {
        scoreService.getSignScore(this, signCallback);
    }

    /**
     * Sets signing before the request and returns it, so the result is always true. The same
     * callback is passed for both callback parameters.
     */
    public boolean submitSignIn() {
        signing = true;

        scoreService.submitSign(this, signResultCallback, signResultCallback);
        return signing;
    }

    /**
     * Any non-null map counts as one completion, whatever it contains; the "VerifyInviteCode" key
     * only adds the hiding and the finish.
     */
    public void onEventMainThread(Map<String, Object> params) {
        if (params != null) {
            rule.setComplateNum(rule.getComplateNum() + 1);
            if (params.get("VerifyInviteCode") != null) {
                operationView.setVisibility(View.INVISIBLE);
                this.finish();
            }
            bindRule();
        }
    }

    /**
     * A logged-in user gets a share dialog for a DynamicDetail with id -1 and the image argument
     * as its content; anyone else is sent to login with a LoginCompleteCallback.
     */
    final void shareContent(String title, String jfen, String image) {
        if (AppContext.getInstance().getUserManager().isLoggedIn()) {

            DynamicDetail detail = new DynamicDetail();
            detail.setContent(image);
            detail.setShareUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.selvono.android.rrsy");
            detail.setTitle(title);
            detail.setId(-1);
            shareDialog = ShareHelper.createShareDialog(context, 2, 4, detail, null, 0, null);
            shareDialog.show();

        } else {
            LoginActivity
                    .startWithListener((Activity) context, true, new LoginCompleteCallback(this));
        }
    }

    /*
     * 邀请好友
     */
    void inviteFriend() {
        // Resets the shared JiFenData values before the invite info is loaded into InviteCallback.
        JiFenData.setJiFenData(0, "", 0, 0);
        InviteCallback inviteCallback = new InviteCallback(this);
        AppContext.getInstance().getCollectionLoader().loadInviteInfo(this,
                inviteCallback);

    }

}
