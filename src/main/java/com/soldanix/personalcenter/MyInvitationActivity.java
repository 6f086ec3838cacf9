/*
 * Shows the user's invitation code and wires the invitation actions. onCreate runs initViews,
 * which reads the cached code from user preferences and either shows it or opens a progress dialog
 * when it is empty, and then registers the click listeners. loadInviteInfo then requests the
 * invite info for the profile's server uid through the loading helper and hands the result to
 * InviteInfoCallback. showInputDialog builds the code-entry dialog, whose OK button passes the
 * text field and the dialog to InviteCodeSubmitListener.
 */
package com.soldanix.personalcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.simulatetrade.util.SharedPrefs;

public class MyInvitationActivity extends BaseActivity {
    TextView stateView, codeView;
    SharedPrefs userManager;
    String inviteCode;
    private TextView sendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        initViews();
        loadInviteInfo();
    }

    private void initViews() {
        setHeadTitle("我的邀请");
        stateView = (TextView) findViewById(R.id.inv_state);
        codeView = (TextView) findViewById(R.id.inv_code);
        sendView = (TextView) findViewById(R.id.inv_send);
        userManager = SharedPrefs.getInstance();
        inviteCode = userManager.getUserPrefs()
                                .getString("invitecode", "");
        if (inviteCode.length() > 0) {
            codeView.setText("邀请码：" + inviteCode);
        } else {
            DialogUtils.showProgressDialog(this, "数据加载中...");
        }
        setupClickListeners();
    }

    private void setupClickListeners() {
        // The flag defaults to true, so when the key is absent the input row stays visible and
        // clickable; only a stored false hides it.
        if (userManager.getUserPrefs()
                       .getBoolean("isShowInvite", true)) {
            findViewById(R.id.inv_input).setOnClickListener(
                    new RefreshClickListener(this));
        } else {
            findViewById(R.id.inv_input).setVisibility(View.GONE);
        }
        findViewById(R.id.inv_jifen).setOnClickListener(
                new OpenIntegralDetailListener(this));
        sendView.setOnClickListener(new ShareSmsListener(this));
        findViewById(R.id.inv_2dcode)
                .setOnClickListener(new ShowQrCodeListener(this));
        findViewById(R.id.inv_more)
                .setOnClickListener(new ShareInviteListener(this));
    }

    private void loadInviteInfo() {
        getLoadingHelper().request(
                String.format(
                        ApiUrls.USER_0723_URL,
                        AccountManager.getInstance().getProfile().getServerUid()),
                new InviteInfoCallback(this));
    }

    /**
     * Package-private and final; each call creates a fresh dialog and fresh views.
     */
    final void showInputDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        //填充对话框的布局
        View inflate =
                LayoutInflater.from(this).inflate(R.layout.dialog_inputcode,
                                                  null);
        //初始化控件
        inflate.setMinimumWidth(DensityUtil.getScreenWidth(this) - 160);
        EditText inputView = (EditText) inflate.findViewById(R.id.inv_et);
        // Emoji are filtered out and input is capped at 20 characters; on each edit the filters
        // run in array order.
        inputView.setFilters(new InputFilter[]{new EmojiInputFilter(),
                                               new InputFilter.LengthFilter(
                                                       20)});
        ImageButton b = (ImageButton) inflate.findViewById(R.id.inv_clear);
        inputView.addTextChangedListener(
                new ClearButtonWatcher(b));//设置清除按钮的显隐
        b.setOnClickListener(new ClearInputListener(this, inputView));
        inflate.findViewById(R.id.inv_cancle).setOnClickListener(
                new DismissDialogListener(this, dialog));
        inflate.findViewById(R.id.inv_ok).setOnClickListener(
                new InviteCodeSubmitListener(this, inputView, dialog));
        dialog.setContentView(inflate);
        // The back key may dismiss the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
