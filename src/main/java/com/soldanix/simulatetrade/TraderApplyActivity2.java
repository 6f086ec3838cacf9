/*
 * Collects a QQ number and real name and submits a trading-bonus application. onCreate prefills
 * the form from the intent extras "phone", "qq" and "name", then hands the button to a submit
 * listener. submitApply shows a progress dialog and posts the form to the apply URL for the uid
 * cached in onCreate. describeSubmitResult turns the server's numeric reply into a message.
 */
package com.soldanix.simulatetrade;

import static com.soldanix.simulatetrade.util.Utils.parseInt;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TraderApplyActivity2 extends BaseActivity {
    EditText qqInput;
    EditText nameInput;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader_apply_2);
        setHeadTitle("申请操盘奖金");
        // The uid is read once here and reused by every submit from this screen.
        uid = AccountManager.getInstance().getProfile().getServerUid();

        TextView phoneText = (TextView) findViewById(R.id.ap_phone); // 手机账号
        qqInput = (EditText) findViewById(R.id.ap_qq); // QQ
        nameInput = (EditText) findViewById(R.id.ap_zsxm); // 真实姓名
        Button applyButton = (Button) findViewById(R.id.ap_apply);

        Bundle bundle = getIntent().getExtras();
        // With no extras, all three fields keep their layout defaults.
        if (bundle != null) {
            String phone = bundle.getString("phone");
            String qq = bundle.getString("qq");
            String name = bundle.getString("name");

            phoneText.setText(phone);
            qqInput.setText(qq);
            nameInput.setText(name);
        }

        applyButton.setOnClickListener(new TraderApply2SubmitClickListener(this));
    }

    /**
     * 操盘申请
     */
    void submitApply(String qq, String name) {
        DialogUtils.showProgressDialog(this, "正在提交，请稍后...");
        Map<String, String> form = new HashMap<String, String>();
        form.put("qq", qq);
        try {
            // The name is percent-encoded as GBK bytes. If that charset is unsupported, truename
            // is left out of the form and the request is still sent.
            form.put("truename", URLEncoder.encode(name, "gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The uid fills the first format slot and an empty string fills the second.
        String url = String.format(ApiUrls.GSP_APPLY_OK_URL, uid, "");
        getLoadingHelper().requestWithParams(form, url, new TraderApply2Callback(this));
    }


    String describeSubmitResult(String result) {
        synchronized (new byte[0]) {
            try {
                // A null or empty reply gives the generic failure text without trying to parse it.
                if (result == null || result.length() == 0) {
                    return "提交失败";
                } else {
                    String msg = null;
                    // Example: "1" gives the submitted-and-pending message, and "-7" falls to
                    // default as "提交失败:-7". Any exception while parsing returns the same prefix
                    // followed by the raw reply.
                    int val = parseInt(result);
                    switch (val) {
                        case 1:
                            msg = "申请信息已提交,请等待管理员审核";
                            break;
                        case -1:
                            msg = "QQ号码和真实姓名不能为空或格式不正确。";
                            break;
                        case -2:
                            msg = "您的申请已经提交，请等待审核管理员审核。";
                            break;
                        case -3:
                            msg = "您申请的操盘奖金已经审核通过，无需再次申请。";
                            break;
                        case -4:
                            msg = "您还没有参加过比赛,请先报名参赛。";
                            break;
                        case -5:
                            msg = "您当前总收益率小于50%暂时无法申请。";
                            break;
                        case -6:
                            msg = "信息提交失败,请稍后再试。";
                            break;
                        default:
                            msg = "提交失败:" + result;
                            break;
                    }
                    return msg;
                }
            } catch (Exception e) {
                return "提交失败:" + result;
            }
        }
    }
}
