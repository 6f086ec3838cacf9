/*
 * Shows a user's progress through signing up for a game and keeps the apply buttons in step with
 * it. onCreate inflates and wires the views once, and onCreateView hands back that same root each
 * time. Each onResume sends a game-info request, whose callback hides the loading view and calls
 * applyGameStatus. applyGameStatus turns the comma-separated reply into status, lights the
 * matching step indicators, fills the texts and stores phone and name. The click listeners read
 * status, phone and name: status picks the dialog or next screen, and phone and name are forwarded
 * to GameSignUp_B_Activity.
 */
package com.soldanix.other;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;

public class GameSignUpFragment
        extends BaseFragment {
    /**
     * Indexed by status in SignUpClickListener: entries 0, 1 and 2 match the statuses with the
     * same number.
     */
    String[]      messages = {"您当前总收益率小于20%暂时无法报名。", "您还没有绑定手机号，请先绑定", "您已经报名成功了。"};
    /**
     * Stays 0 until a response is parsed, so a tap on apply before loading finishes shows
     * messages[0].
     */
    int           status   = 0;
    private View  rootView;
    protected ProgressDialog progressDialog;
    private TextView   tvStep1;
    private TextView   tvStep2;
    private TextView   tvStep3;
    private TextView   tvStep4;
    private View       vLine1;
    private View       vLine2;
    private View       vLine3;
    private Button     btnApply;
    private Button     btnApplyMaster;
    private TextView   tvGameName;
    private TextView   tvSignUpTime;
    private TextView   tvMatchTime;
    private TextView   tvData;
    /**
     * Package-visible so GameSignUpCallback can hide it when the request ends.
     */
    View               loadingView;
    private int        userId;
    /**
     * Both phone and name are set by applyGameStatus and are null when the server sends "0".
     * SignUpClickListener forwards them.
     */
    String             phone;
    String             name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in onCreate rather than onCreateView, so one root is reused for the
        // life of the fragment instance.
        this.rootView = inflateView(R.layout.activity_game_sign_up_a);
        // Read once here. The server aid in loadGameInfo, by contrast, is read fresh on each
        // request.
        this.userId = AccountManager.getInstance().getProfile().getServerUid();
        this.tvStep1 = (TextView) this.rootView.findViewById(R.id.game_tv1);
        this.tvStep2 = (TextView) this.rootView.findViewById(R.id.game_tv2);
        this.tvStep3 = (TextView) this.rootView.findViewById(R.id.game_tv3);
        this.tvStep4 = (TextView) this.rootView.findViewById(R.id.game_tv4);
        this.vLine1 = this.rootView.findViewById(R.id.game_v1);
        this.vLine3 = this.rootView.findViewById(R.id.game_v3);
        this.vLine2 = this.rootView.findViewById(R.id.game_v2);
        this.btnApply = (Button) this.rootView.findViewById(R.id.game_apply);
        this.btnApplyMaster = (Button) this.rootView.findViewById(R.id.game_apply_master);
        this.tvGameName = (TextView) this.rootView.findViewById(R.id.game_gname);
        this.tvSignUpTime = (TextView) this.rootView.findViewById(R.id.game_tbaoming);
        this.tvMatchTime = (TextView) this.rootView.findViewById(R.id.game_tbisai);
        this.tvData = (TextView) this.rootView.findViewById(R.id.game_data);
        this.rootView.findViewById(R.id.game_gzmore).setOnClickListener(new RuleClickListener(this));
        this.btnApplyMaster.setOnClickListener(new ApplyClickListener(this));
        this.btnApply.setOnClickListener(new SignUpClickListener(this));
        this.loadingView = this.rootView.findViewById(R.id.loading);
        // Stays visible until GameSignUpCallback hides it on success or error.
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root can still be attached to the container from an earlier view creation, and
        // Android refuses to add a view that already has a parent. Detaching it first avoids that.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    // reloads the sign-up status
    @Override
    public void onResume() {
        // Because this runs on every resume, coming back from ApprovePhoneActivity or
        // GameSignUp_B_Activity shows the updated state.
        loadGameInfo();
        super.onResume();
    }

    /**
     * The host activity must be a BaseFragmentActivity, or the cast throws. The URL template takes
     * the user id and the server aid in that order.
     */
    private void loadGameInfo() {
        ((BaseFragmentActivity) getActivity()).getLoadingHelper().request(String.format(ApiUrls.GSG_MATCH_NEXT_URL, this.userId, AccountManager.getInstance().getProfile().getServerAid()), new GameSignUpCallback(this));
    }

    /**
     * Returns true when the reply was applied and false when it is null or empty or any step
     * throws. Field use is [0] phone or "0", [1] the amount checked against the thresholds, [2]
     * the sign-up flag, [4] to [8] the texts, [9] name or "0" and [10] the master flag. A failure
     * midway leaves earlier view changes in place.
     */
    boolean applyGameStatus(String jsonstr) {
        synchronized (new byte[0]) {
            try {
                if (jsonstr == null || jsonstr.length() == 0) {
                    return false;
                }
                // split drops trailing empty fields, so a short reply makes a later index throw,
                // and the catch below turns that into false.
                String[] Fields = jsonstr.split(",");
                // 0: below 120000, 1: no phone bound, 3: may sign up, 2: signed up, 4: signed up and may apply as master
                if (((double) Utils.parseFloat(Fields[1])) < 120000.0d) {
                    this.status = 0;
                } else if (Fields[0].equals("0")) {
                    this.status = 1;
                } else if (Fields[2].equals("0")) {
                    this.status = 3;
                } else if (Fields[2].equals("1")) {
                    this.status = 2;
                    if (((double) Utils.parseFloat(Fields[1])) >= 150000.0d) {
                        this.status = 4;
                    }
                }
                // Index 0 is the completed-step drawable and index 1 the main colour. The finally
                // block recycles the array even when a field lookup throws.
                TypedArray a = getActivity().obtainStyledAttributes(new int[]{R.attr.bg_circle_step_ok, R.attr.col_mainColor});
                try {
                if (this.status > 0) {
                    this.tvStep1.setBackgroundResource(a.getResourceId(0, 0));
                    this.vLine1.setBackgroundColor(a.getColor(1, 0));
                    if (this.status > 1) {
                        this.tvStep2.setBackgroundResource(a.getResourceId(0, 0));
                        this.vLine2.setBackgroundColor(a.getColor(1, 0));
                        if (this.status == 2) {
                            this.tvStep3.setBackgroundResource(a.getResourceId(0, 0));
                            this.btnApply.setText("报名成功，距开赛还有" + Fields[8] + "天");
                            this.btnApply.setClickable(false);
                        }
                        if (this.status == 4) {
                            this.tvStep3.setBackgroundResource(a.getResourceId(0, 0));
                            this.btnApply.setText("报名成功，距开赛还有" + Fields[8] + "天");
                            this.btnApply.setClickable(false);
                            this.tvStep4.setBackgroundResource(a.getResourceId(0, 0));
                            this.vLine3.setBackgroundColor(a.getColor(1, 0));
                            this.btnApplyMaster.setVisibility(View.VISIBLE);
                            // A flag of "1" keeps the master button visible but not clickable. Any
                            // other value leaves it clickable.
                            if (Fields[10].equals("1")) {
                                this.btnApplyMaster.setText("已成为操盘高手");
                                this.btnApplyMaster.setClickable(false);
                            } else {
                                this.btnApplyMaster.setText("申请操盘高手");
                            }
                        }
                    }
                }
                } finally {
                    a.recycle();
                }
                // The texts are filled for every status, including 0.
                this.tvGameName.setText(Fields[4]);
                this.tvSignUpTime.setText("报名时间：" + Fields[5]);
                this.tvMatchTime.setText("比赛时间：" + Fields[6]);
                this.tvData.setText("共" + Fields[7] + "人报名，截止报名还有" + Fields[8] + "天");
                // The "0" sentinel becomes null, so the next screen receives no phone rather than
                // the string "0".
                if (Fields[0].equals("0")) {
                    this.phone = null;
                } else {
                    this.phone = Fields[0];
                }
                if (Fields[9].equals("0")) {
                    this.name = null;
                } else {
                    this.name = Fields[9];
                }
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }
}
