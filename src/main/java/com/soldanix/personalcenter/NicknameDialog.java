/*
 * Shows a dialog for editing the nickname and submits the new name to the server. showEditDialog
 * wires the input, clear, cancel and OK controls to listener classes that read this object's
 * fields. ConfirmNameClickListener sets pendingName, calls submitName and then showProgress.
 * ChangeNameCallback later closes progressDialog and passes pendingName to the
 * OnNameChangedListener. context must be an Activity, because submitName casts it.
 */
package com.soldanix.personalcenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.ui.NetworkRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称对话框
 */
public class NicknameDialog {
    Context context;
    protected ProgressDialog progressDialog;
    /**
     * May be null, since ChangeNameCallback checks it before calling.
     */
    OnNameChangedListener listener;
    String pendingName;

    public interface OnNameChangedListener {
        public void onNameChanged(String new_name);
    }

    public NicknameDialog(Context context) {
        super();
        this.context = context;
    }

    /**
     * 显示修改昵称对话框
     * @param oldName 修改昵称的初始字符串
     */
    public void showEditDialog(String oldName) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        // The minimum width is the screen width less 150, so a screen width of 1080 gives 930.
        view.setMinimumWidth(DensityUtil.getScreenWidth(context) - 150);
        EditText edittext = (EditText) view.findViewById(R.id.cxx_et);
        // Input runs through the EmojiInputFilter and then a 20-character cap, so a name that
        // passes the OK check is 3 to 20 characters after trimming.
        edittext.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(20)});  //过滤器
        ImageButton clear = (ImageButton) view.findViewById(R.id.cxx_clear);
        edittext.addTextChangedListener(new ClearButtonWatcher(clear));
        // The text is set after the watcher is attached, so the watcher also sees the initial
        // name. oldName must not be null, because its length places the cursor at the end.
        edittext.setText(oldName);
        edittext.setSelection(oldName.length());
        clear.setOnClickListener(new ClearTextClickListener(this, edittext));
        view.findViewById(R.id.cxx_cancle).setOnClickListener(new DismissDialogClickListener(this, dialog));
        view.findViewById(R.id.cxx_ok).setOnClickListener(new ConfirmNameClickListener(this, edittext, dialog));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key closes the dialog, but touching outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void showProgress() {
        // Only one progress dialog is created at a time. The last two arguments make it
        // indeterminate and cancelable.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(context, "", "数据请求中...", true, true);
        }
    }

    final void submitName(String newName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("newusername", newName);
        // The URL template takes the logged-in profile's server uid, and the new name goes in the
        // "newusername" parameter.
        String startUrl = String.format(ApiUrls.CHANGE_NAME_URL,
                AccountManager.getInstance().getProfile().getServerUid());
        new NetworkRequester((Activity) context).requestWithParams(params, startUrl,
                new ChangeNameCallback(this));
    }

    public void setListener(OnNameChangedListener listener) {
        this.listener = listener;
    }
}
