/*
 * Lists the user's points tasks. JiFenDetail, a goldMine string and an inSinDay count arrive
 * through the intent, and fillRules inflates one row per JiFenRule into rulesLayout. onCreate runs
 * initViews before readIntent because fillRules writes into rulesLayout. Each row is tagged with
 * its rule, and taps go to a RuleClickListener built around this activity.
 */
package com.selvono.android.common.ui.setting.integral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.model.entity.JiFenDetail;
import com.selvono.android.common.model.entity.JiFenRule;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityPrizeCenter extends BaseActivity {


    private LinearLayout rulesLayout;
    DisplayImageOptions imageOptions;
    private JiFenDetail jiFenDetail;
    private String goldMine;
    List<UserPrize> prizes = new ArrayList<UserPrize>();
    /**
     * Set to -1 when the extra is absent; a positive value makes the sign-in row show one
     * completion.
     */
    private int inSinDay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        readIntent();
    }


    public static void startPrizeCenter(Activity activity, String goldMine,
                                        JiFenDetail jiFenDetail, int inSinDay) {
        Intent intent = new Intent(activity, ActivityPrizeCenter.class);
        intent.putExtra("JiFenDetail", jiFenDetail);
        intent.putExtra("goldMine", goldMine);
        intent.putExtra("inSinDay", inSinDay);

        activity.startActivity(intent);
        UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
    }

    @SuppressLint("ResourceAsColor")
    public void initViews() {

        imageOptions = UIHelper.getDefaultOptions();

        titleBarHelper.setTitle("我的任务");
        titleBarHelper.setRightText("怎么玩");
        titleBarHelper.setRightTextColor(R.color.jifen_redcolor);
        // The "怎么玩" text at the right of the title bar routes taps to RightClickListener.
        titleBarHelper.setRightClickListener(new RightClickListener(this));
        rulesLayout = (LinearLayout) findViewById(R.id.rules);
    }

    protected void fillRules() {
        List<JiFenRule> jifenRules = jiFenDetail.getJiFenRules();
        // Cleared first, so refilling does not stack duplicate rows.
        rulesLayout.removeAllViews();
        if (jifenRules == null || jifenRules.size() < 0) {
            return;
        }
        for (int i = 0; i < jifenRules.size(); i++) {
            View ruleview = LayoutInflater.from(this).inflate(
                    R.layout.activity_mine_ruleitem, null);
            JiFenRule rule = jifenRules.get(i);


            TextView txtinfo = (TextView) ruleview.findViewById(R.id.txtinfo);
            txtinfo.setText(rule.JFenShu + "积分/首次");
            TextView completeinfo = (TextView) ruleview
                    .findViewById(R.id.completeinfo);
            TextView totalinfo = (TextView) ruleview
                    .findViewById(R.id.totalinfo);
            // Changes the rule object itself, so the row's tag and anything else holding it see
            // one completion; with inSinDay at -1 or 0 the count is left as received.
            if (rule.getName().equals("签到") && this.inSinDay > 0) {
                rule.setComplateNum(1);
            }
            // Appending "" turns the int into a String, so setText does not treat the number as a
            // resource id.
            completeinfo.setText(rule.getComplateNum() + "");
            totalinfo.setText(rule.TimesEachDay + "");
            TextView rulename = (TextView) ruleview.findViewById(R.id.rulename);
            rulename.setText(rule.getName() + "");

            // The tag lets RuleClickListener find the rule of the tapped row.
            ruleview.setTag(rule);
            ruleview.setOnClickListener(new RuleClickListener(this));
            rulesLayout.addView(ruleview);
        }

    }

    public void readIntent() {
        jiFenDetail = (JiFenDetail) getIntent().getSerializableExtra(
                "JiFenDetail");
        this.goldMine = getIntent().getStringExtra("goldMine");
        // Defaults to -1, which keeps the sign-in count unchanged in fillRules.
        this.inSinDay = getIntent().getIntExtra("inSinDay", -1);

        fillRules();
    }

}
