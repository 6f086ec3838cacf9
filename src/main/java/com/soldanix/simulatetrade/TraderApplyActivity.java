/*
 * Shows the user's progress through the four steps of a trading-bonus application and prepares the
 * data for the submit step. onCreate binds the step views, shows the loading view and sends a
 * status request whose callback is given this activity. showApplyStatus splits the pipe-separated
 * reply and maps it to applyState. It then lights the step indicators up to that state and fills
 * account, qqNumber and realName. The submit listener is attached only at the end of a parse that
 * throws nothing, so those three fields are always set before it exists.
 */
package com.soldanix.simulatetrade;

import static com.soldanix.simulatetrade.util.Utils.parseFloat;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;

public class TraderApplyActivity extends BaseActivity {
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private TextView step4Text;
    private TextView stateText;
    private View step1View;
    private View step2View;
    private View step3View;
    private Button applyButton;

    /**
     * 申请进度 0=总收益率小于20% 1=未参赛 2=总收益率小于50% 3=已提交待审核 4=申请成功 5=其他
     */
    int applyState = 0;

    /**
     * 账户
     */
    String account;
    /**
     * QQ
     */
    String qqNumber;

    /**
     * 真实姓名
     */
    String realName;

    View loadingView;

    /**
     * 各申请进度对应的提示
     */
    String[] stateTips = {"您当前总收益率小于20%暂时无法申请。",
            "您还没有参加比赛,请先报名参赛。",
            "您当前总收益率小于50%暂时无法申请。",
            "您的申请已经提交，请等待审核管理员审核。",
            "您申请的操盘奖金已经审核通过，无需再次申请。"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader_apply);
        setHeadTitle("申请操盘奖金");

        step1Text = (TextView) findViewById(R.id.apmas_tv1);
        step2Text = (TextView) findViewById(R.id.apmas_tv2);
        step3Text = (TextView) findViewById(R.id.apmas_tv3);
        step4Text = (TextView) findViewById(R.id.apmas_tv4);

        TextView moreText = (TextView) findViewById(R.id.apmas_tvmore);
        stateText = (TextView) findViewById(R.id.apmas_tvstate);

        step1View = findViewById(R.id.apmas_v1);
        step2View = findViewById(R.id.apmas_v2);
        step3View = findViewById(R.id.apmas_v3);

        applyButton = (Button) findViewById(R.id.apmas_btn);

        moreText.setOnClickListener(new TraderApplyRuleClickListener(this));

        loadingView = findViewById(R.id.loading);
        // The loading view is made visible before the request, so it covers the screen while the
        // status is fetched.
        loadingView.setVisibility(View.VISIBLE);
        loadApplyStatus();
    }

    /**
     * 加载申请状态
     */
    private void loadApplyStatus() {
        // The server uid fills the first format slot and an empty string fills the second.
        String url = String.format(ApiUrls.GSP_APPLY_URL, AccountManager.getInstance().getProfile().getServerUid(), "");
        getLoadingHelper().request(url, new TraderApplyCallback(this));
    }

    /**
     * 显示申请状态
     */
    void showApplyStatus(String result) {
        // The pipe is escaped because split takes a regex, where a bare | means alternation.
        // Fields used: 0 account, 1 QQ, 2 real name, 3 review flag, 6 enrollment flag, 7 the value
        // tested against the thresholds.
        String[] data = result.split("\\|");
        try {
            // The threshold test runs before the enrollment test, so a user below 120000 gets
            // state 0 even if not enrolled. Example: data[7]=130000, with data[0] and data[6] not
            // "0", passes this test and the enrollment test, then fails the 150000 test and ends
            // in state 2.
            if (parseFloat(data[7]) < 120000) { // 总收益小于20%
                applyState = 0;
            } else if (data[0].equals("0") || data[6].equals("0")) { // 还没有报名
                applyState = 1;
            } else {
                if (parseFloat(data[7]) < 150000) { // 总收益小于50%
                    applyState = 2;
                } else {
                    if (data[3].equals("0")) { // 已提交，等待审核
                        applyState = 3;
                        stateText.setText("您的申请已经提交\n请等待审核管理员审核。");
                    } else if (data[3].equals("1")) { // 申请成功
                        applyState = 4;
                        stateText.setText("申请成功，下月生效");
                    } else {
                        applyState = 5;
                    }
                }
            }

            // Index 0 of the TypedArray is the step drawable and index 1 the line colour, in the
            // order of attrs.
            int[] attrs = {R.attr.bg_circle_step_ok, R.attr.col_mainColor};
            TypedArray ta = obtainStyledAttributes(attrs);
            // The nesting lights steps 1 to min(applyState, 3); the step 4 text is lit only for
            // state 4. State 5 therefore lights steps 1–3 but not step 4.
            if (applyState > 0) {
                step1Text.setBackgroundResource(ta.getResourceId(0, 0));
                step1View.setBackgroundColor(ta.getColor(1, 0));
                if (applyState > 1) {
                    step2Text.setBackgroundResource(ta.getResourceId(0, 0));
                    step2View.setBackgroundColor(ta.getColor(1, 0));
                    if (applyState > 2) {
                        step3Text.setBackgroundResource(ta.getResourceId(0, 0));
                        step3View.setBackgroundColor(ta.getColor(1, 0));
                        if (applyState == 4) {
                            step4Text.setBackgroundResource(ta.getResourceId(0, 0));
                        }
                    }
                }
            }

            // Every value is read from the TypedArray before this call, because it must not be
            // used after recycling.
            ta.recycle();

            // "0" marks a missing value. The account falls back to the text "未绑定", while QQ and
            // name fall back to empty strings.
            if (!data[0].equals("0")) {
                account = data[0];
            } else {
                account = "未绑定";
            }
            if (!data[1].equals("0")) {
                qqNumber = data[1];
            } else {
                qqNumber = "";
            }
            if (!data[2].equals("0")) {
                realName = data[2];
            } else {
                realName = "";
            }

            applyButton.setOnClickListener(new TraderApplySubmitClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
