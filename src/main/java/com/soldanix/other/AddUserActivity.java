/*
 * Add-account screen whose header button checks the typed username and password and then builds a
 * LoginTask with them. Both values are trimmed, so input made only of spaces counts as empty. A
 * toast names the missing field and nothing more happens. Valid input shows a progress dialog and
 * attaches AddUserCallback as the task's listener.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cf8.live.R;
import com.soldanix.ui.LoginTask;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

public class AddUserActivity extends BaseActivity
{
  private EditText usernameInput;
  private EditText passwordInput;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_user);
    setHeadTitle("添加账号");
    setHeadButtonText("登录");
    this.usernameInput = ((EditText)findViewById(R.id.aduser_username));
    this.passwordInput = ((EditText)findViewById(R.id.aduser_password));
  }

  @Override
  public void customBtn(View view)
  {
    String username = this.usernameInput.getText().toString().trim();
    if (TextUtils.isEmpty(username))
    {
      ToastUtils.showShortToast(this, "请输入用户名");
    }
    else
    {
      // The password is read only after the username passes, so a missing username is reported
      // first.
      String password = this.passwordInput.getText().toString().trim();
      if (TextUtils.isEmpty(password))
      {
        ToastUtils.showShortToast(this, "请输入密码");
      }
      else
      {
        LoginTask loginTask = new LoginTask(this, username, password);
        DialogUtils.showProgressDialog(this, "正在登录...");
        loginTask.setListener(new AddUserCallback(this));
      }
    }
  }
}
