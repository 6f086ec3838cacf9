/*
 * Contest application form that shows the phone number and, if present, the user name from the
 * launching intent's extras. The apply button's listener passes a nickname to submitApply.
 * submitApply posts the nickname, the phone and an empty code to the apply URL formatted with
 * activityId, and hands the reply to SubmitCallback. getApplyResultMessage turns the server's
 * numeric reply into a user message.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class GameSignUp_B_Activity extends BaseActivity
{
  private int activityId;
  private Button applyButton;
  EditText nameInput;
  private String phone;
  String userName;

  private void bindViews()
  {
    TextView phoneText = (TextView)findViewById(R.id.ap_phone2);
    this.applyButton = ((Button)findViewById(R.id.ap_apply));
    this.nameInput = ((EditText)findViewById(R.id.ap_name));
    phoneText.setText("手机号：" + this.phone);
    if ((this.userName != null) && (this.userName.length() > 0))
    {
      TextView nameText = (TextView)findViewById(R.id.ap_tvname);
      nameText.setText(this.userName);
      nameText.setVisibility(View.VISIBLE);
    }
  }

  private void setListeners()
  {
    this.applyButton.setOnClickListener(new SubmitNicknameClickListener(this));
  }

  void submitApply(String nickname)
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("nickname", nickname);
    params.put("phone", this.phone);
    params.put("code", "");
    String url = String.format(ApiUrls.GSP_APPLY_OK2_URL, this.activityId, "");
    getLoadingHelper().requestWithParams(params, url, new SubmitCallback(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // activityId is the logged-in profile's server uid and is the first value formatted into the
    // apply URL.
    this.activityId = AccountManager.getInstance().getProfile().getServerUid();
    setContentView(R.layout.activity_game_baoing);
    setHeadTitle("申请参赛");
    // The extras must be present; a null Bundle here would throw before any view is bound.
    Bundle extras = getIntent().getExtras();
    this.userName = extras.getString("name");
    this.phone = extras.getString("phone");
    // bindViews must run after phone and userName are read, because it writes them into the
    // labels.
    bindViews();
    setListeners();
  }

  /**
   * Null or empty input returns a plain failure message. Otherwise the reply is parsed as an int:
   * "-7" gives the already-applied message and "1" the success message. Any code not listed, or an
   * exception during parsing, shows the raw reply after a failure prefix.
   */
  final String getApplyResultMessage(String response)
  {
    synchronized (new byte[0])
    {
      try
      {
        if ((response == null) || (response.length() == 0))
          return "申请失败";
        String message;
        switch (Utils.parseInt(response))
        {
        case -8:
          message = "您当前总收益率小于20%暂时无法报名。待总收益大于等于20%即可报名参加模拟炒股比赛。";
          break;
        case -7:
          message = "您已经申请成功，无需重复申请。";
          break;
        case -5:
          message = "昵称请使用中文或您填写的认证手机号码有误，请重新修改。";
          break;
        case -4:
          message = "验证码错误，请重新填写。";
          break;
        case -3:
          message = "此手机号码已经绑定，请更换其他手机号。";
          break;
        case -2:
          message = "昵称已经存在或者格式不正确，请重新修改。";
          break;
        case 1:
          message = "申请成功，下个月开始比赛。";
          break;
        default:
          message = "申请失败:" + response;
          break;
        }
        return message;
      }
      catch (Exception e)
      {
        return "申请失败：" + response;
      }
    }
  }
}
