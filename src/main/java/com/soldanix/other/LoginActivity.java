/*
 * Signs a user in with a username and password, or through QQ. onCreate builds the views and
 * creates the Tencent client. If a non-default account is stored, it takes that account's
 * credentials, removes the push alias tied to its server uid and resets the profile; intent extras
 * can then replace those credentials and ask for an automatic login. On the QQ path,
 * QqLoginListener saves the returned token and then calls loginWithToken to post it to the user
 * API. Progress goes through toggleProgress, which shares the single progressDialog field.
 */
package com.soldanix.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cf8.live.R;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.application.PayloadDecoder;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.LoginTask;
import com.soldanix.ui.NetworkRequester;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Set from the "autologin" extra; when true, onCreate starts the login straight away.
     */
    boolean autoLogin = false;
    EditText usernameInput;
    EditText passwordInput;
    private Button loginButton;
    private FrameLayout registerButton;
    String savedName = "";
    String savedPwd = "";
    private ImageView avatarView;
    private ProgressDialog progressDialog;
    private FrameLayout qqLoginButton;
    private TextView forgotPwdView;

    /**
     * Application id passed to Tencent.createInstance in onCreate.
     */
    private String appId = "YOUR_QQ_APP_ID";
    public Tencent tencent;
    /**
     * Set by saveToken from the QQ response, then sent by loginWithToken.
     */
    private String openId;
    /**
     * Read from the "exit" extra; when true, destroying this screen reopens HomeActivity.
     */
    private boolean returnHome = false;

    @Override
    protected void onDestroy() {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeActivity in the task
        // instead of stacking a new copy.
        if (returnHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews calls setContentView, so it must run before bindListeners and the setText
        // calls that use the views it finds.
        initViews();

        tencent = Tencent.createInstance(appId, getApplicationContext());

        // For a stored non-default account, its credentials prefill the form, its push alias (the
        // server uid as text) is removed, and the profile is reset.
        if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
            savedName = AccountManager.getInstance().getProfile().getUsername();
            savedPwd = AccountManager.getInstance().getProfile().getPassword();
            MiPushClient.unsetAlias(this.getApplicationContext(), AccountManager.getInstance().getProfile().getServerUid() + "",
                    null);
            AccountManager.getInstance().getProfile().reset();
        }

        bindListeners();

        Intent intent = getIntent();
        returnHome = intent.getBooleanExtra("exit", false);
        Bundle bundle = intent.getExtras();
        // Extras replace the stored credentials. A bundle without "name" or "pwd" gives null,
        // which leaves that field empty, and a missing "autologin" gives false.
        if (bundle != null) {
            savedName = bundle.getString("name");
            savedPwd = bundle.getString("pwd");
            autoLogin = bundle.getBoolean("autologin");
        }
        usernameInput.setText(savedName);
        passwordInput.setText(savedPwd);

        if (autoLogin) {
            // Auto-login shows the progress dialog first, with the tvShowloginproc string.
            toggleProgress(true, getResources().getString(R.string.tvShowloginproc));
            login();
        }

    }

    private void initViews() {
        setContentView(R.layout.activity_login);
        avatarView = (ImageView) findViewById(R.id.dl_tx);
        // The default account shows the app icon; any other account loads its profile photo URL
        // with the default image options.
        if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
            avatarView.setImageResource(R.drawable.icon);
        } else {
            ImageLoader.getInstance().displayImage(AccountManager.getInstance().getProfile().getPhotoUrl(), avatarView,
                    ImageOptions.getDefaultOptions());
        }

        loginButton = (Button) findViewById(R.id.btUrl_Login);
        registerButton = (FrameLayout) findViewById(R.id.btnRegistry);
        usernameInput = (EditText) findViewById(R.id.edUser);
        passwordInput = (EditText) findViewById(R.id.edPassword);
        forgotPwdView = (TextView) findViewById(R.id.helpmm);
        qqLoginButton = (FrameLayout) findViewById(R.id.qqenter);
    }

    final void login() {
        // Builds a LoginTask from the current text of both fields and attaches a
        // LoginResultListener for its result.
        LoginTask task = new LoginTask(this, usernameInput.getText().toString(), passwordInput.getText().toString());
        task.setListener(new LoginResultListener(this));
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        qqLoginButton.setOnClickListener(new QqLoginClickListener(this));
        // Html.fromHtml makes the label show underlined.
        forgotPwdView.setText(Html.fromHtml("<u>忘记密码？</u>"));
        forgotPwdView.setOnClickListener(new PwdRetakeClickListener(this));
    }

    /**
     * Receives the outcome of the QQ sign-in flow.
     */
    class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            JSONObject response = (JSONObject) arg0;
            // A null response is reported as a failed QQ authentication, and nothing is saved.
            if (response == null) {
                Toast.makeText(LoginActivity.this, "QQ认证失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // saveToken must run first, because it sets openId, which loginWithToken sends below.
            saveToken(response);
            QQToken qqToken = tencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);
            // User info arrives later through a QqUiListener; the login request below does not
            // wait for it.
            info.getUserInfo(new QqUiListener(this));

            Toast.makeText(LoginActivity.this, "QQ认证成功", Toast.LENGTH_SHORT).show();

            loginWithToken(openId, "10");
        }

        protected void saveToken(JSONObject values) {

            try {
                values = new JSONObject(values.toString());

                openId = values.getString("openid");
                String token = values.getString("access_token");
                // expires_in is turned from seconds into an absolute time in milliseconds, e.g.
                // "7776000" gives now plus 7,776,000,000 ms.
                long expires = Long.parseLong(values.getString("expires_in")) * 1000L + System.currentTimeMillis();

                // The values go into the private "tencent" preferences only when the openid and
                // the token are both non-empty.
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires + "")) {
                    SharedPreferences mPrefs = getSharedPreferences("tencent", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("openid", openId);
                    editor.putString("token_tencent", token);
                    editor.putLong("expirse_time", expires);
                    // commit writes synchronously and blocks until the preferences are saved.
                    editor.commit();
                }
            } catch (JSONException e) {
                // A missing key ends the method here, and openId may already have been set by
                // then.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            // Shows the SDK's error detail after the failure label.
            ToastUtils.showShortToast(LoginActivity.this, "认证失败 " + error.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast(LoginActivity.this, "用户取消 ");
        }
    }

    /**
     * Posts the QQ openid as "tokenid", login type "10" and a password derived from it by
     * PayloadDecoder to USER_0702_URL; QqLoginCallback handles the reply.
     */
    private void loginWithToken(String tokenId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("tokenid", tokenId);
        params.put("type", "10");
        params.put("password", PayloadDecoder.decodePayload(tokenId));
        NetworkRequester requester = new NetworkRequester(this);
        requester.requestWithParams(params, ApiUrls.USER_0702_URL, new QqLoginCallback(this));
        // The progress dialog appears after the request is issued, with a fetching-info message.
        toggleProgress(true, "信息获取中...");
    }

    /**
     * Single switch for the progress dialog: true shows it or updates its text, and false
     * dismisses it.
     */
    void toggleProgress(boolean doit, String text) {
        if (doit) {
            showProgressDialog(text);
        } else {
            dismissProgress();
        }
    }

    final void fillCredentials(String username, String passwrod) {
        usernameInput.setText(username);
        passwordInput.setText(passwrod);
    }

    public void showUpdateDialog(String info, String uri) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        // Upgrade opens uri through LoginLinkClickListener, and keeping the current version goes
        // to HomeClickListener.
        dialogBuilder.create().setTitle("有可用更新").setMessage(info)
                .setPositiveButton("升级", new LoginLinkClickListener(this, uri))
                .setNegativeButton("使用现有版本", new HomeClickListener(this)).show();
    }

    private void showProgressDialog(String text) {
        // A dialog that is already open only has its message replaced, so repeated calls do not
        // stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(text);
        } else {
            // show throws BadTokenException when the activity window is no longer valid, e.g.
            // while it is finishing. That case is ignored and no dialog appears.
            try {
                progressDialog = ProgressDialog.show(this, "", text, true, true);
                // Indeterminate and cancelable with back, but touches outside it do not dismiss
                // it.
                progressDialog.setCanceledOnTouchOutside(false);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }

    final void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the field makes the next showProgressDialog create a fresh dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

}
