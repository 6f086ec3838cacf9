/*
 * Shows and edits the logged-in user's profile. onCreate binds six clickable rows to onClick,
 * fills the views from the local profile through refreshInfo, then loadUserInfo asks the server
 * for fresh data. Edits take several paths: a nickname dialog, a signature screen whose result
 * comes back through onActivityResult, screens for password and phone binding, and contact dialogs
 * for phone and card changes. For the avatar, a picker dialog supplies a photo that
 * ImageUploadTask uploads, and uploadAvatar posts a photo URL to the server.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.ListDialog;
import com.soldanix.ui.PhotoPicker;
import com.soldanix.bbs.ImageUploadTask;

import java.util.HashMap;
import java.util.Map;

public class PersonalInformationActivity extends BaseActivity implements
		OnClickListener {
	private ImageView avatarView;
	PhotoPicker photoPicker;
	private TextView userView;
	private TextView phoneView;
	private TextView bankView;
	private TextView signView;
	TextView nameView;
	/**
	 * Replaced on each refreshInfo call by the profile's own snapshot.
	 */
	UserAccount userInfo = new UserAccount();

	private int[] itemIds = { R.id.grxx_tx, R.id.grxx_name,
			R.id.grxx_qianming, R.id.grxx_pws, R.id.grxx_phone, R.id.grxx_card };
	private LinearLayout[] itemLayouts = new LinearLayout[itemIds.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		setHeadTitle("个人信息");
		for (int i = 0; i < itemIds.length; i++) {
			itemLayouts[i] = (LinearLayout) findViewById(itemIds[i]);
			itemLayouts[i].setOnClickListener(this);
		}
		avatarView = (ImageView) findViewById(R.id.gr_tx);
		nameView = (TextView) findViewById(R.id.gr_name);
		userView = (TextView) findViewById(R.id.gr_user);
		phoneView = (TextView) findViewById(R.id.gr_phone);
		bankView = (TextView) findViewById(R.id.gr_yhk);
		signView = (TextView) findViewById(R.id.gr_qianming);
		photoPicker = new PhotoPicker(
				this);
		refreshInfo();
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.grxx_tx:
			showAvatarPicker();
			break;
		case R.id.grxx_name:
			NicknameDialog dialog = new NicknameDialog(
					this);
			dialog.setListener(new InfoUpdateCallback(
					this));
			// Seeds the edit field with the currently shown name, trimmed; InfoUpdateCallback is
			// set as the dialog's listener.
			dialog.showEditDialog(nameView.getText().toString().trim());
			break;
		case R.id.grxx_qianming:
			intent = new Intent(this,
					ChangeQianmingActivity.class);
			String text = signView.getText().toString().trim();
			intent.putExtra("qianming", text);
			// Started for a result without the shared flag; the early return skips the
			// FLAG_ACTIVITY_CLEAR_TOP start at the end of onClick.
			startActivityForResult(intent, 100);
			return;
		case R.id.grxx_pws:
			intent = new Intent(this,
					ChangePasswordActivity.class);
			break;
		case R.id.grxx_phone:
			// With no bound mobile number the binding screen opens; with one, only a contact
			// dialog appears and intent stays null.
			if (TextUtils.isEmpty(userInfo.mobile)) {
				intent = new Intent(this,
						ApprovePhoneActivity.class);
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(
						this);
				builder.create()
						.setMessage(
								"修改绑定手机号可以通过以下方式和我们联系\n客服电话：010-12345678\n客服QQ：123456789")
						.setPositiveButton("拨打电话", new CallServiceListener(this))
						.setNegativeButton("取消", null).show();
			}
			break;
		case R.id.grxx_card:
			AlertDialogBuilder builder = new AlertDialogBuilder(
					this);
			builder.create()
					.setMessage(
							"银行卡修改可以通过以下方式和我们联系\n客服电话：010-12345678\n客服QQ：123456789")
					.setPositiveButton("确认", null).show();
			break;
		}
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Fills every view from a fresh profile snapshot, using placeholder text for an empty
	 * signature, phone or card; if the snapshot is null, the views keep their old text.
	 */
	public void refreshInfo() {
		userInfo = AccountManager.getInstance().getProfile().toUserAccount();
		if (userInfo != null) {
			nameView.setText(userInfo.nickName);
			userView.setText(AccountManager.getInstance().getProfile().getUsername());
			if (TextUtils.isEmpty(userInfo.sign)) {
				signView.setText("未填写");
			} else {
				signView.setText(userInfo.sign);
			}
			if (TextUtils.isEmpty(userInfo.mobile)) {
				phoneView.setText("未绑定");
			} else {
				phoneView.setText(userInfo.mobile);
			}
			if (TextUtils.isEmpty(userInfo.card)) {
				bankView.setText("未绑定");
			} else {
				bankView.setText(userInfo.card);
			}
			ImageLoader.getInstance().displayImage(userInfo.photoUrl, avatarView,
					ImageOptions.getDefaultOptions());
		}
	}

	/**
	 * Fetches by server uid with RefreshCallback; onActivityResult calls this again on result code
	 * 200.
	 */
	final void loadUserInfo() {
		int userId = AccountManager.getInstance().getProfile().getServerUid();
		AccountManager.getInstance().getProfile()
				.fetchUserInfo(userId, getLoadingHelper(), new RefreshCallback(this));
	}

	private void showAvatarPicker() {
		new ListDialog(this)
				.create()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addItem("拍照", 0,
						new CameraPickListener(this))
				.addItem("选择相册图片", 0,
						new AlbumPickListener(this))
				.addItem("系统头像", 0, new ChangeHeadImgListener(this))
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code, not the request code. Code 100 carries a new signature in
		// the extra "sign", which is shown and saved to the profile; 200 reloads from the server;
		// any other code goes to the photo picker.
		if (resultCode == 100) {
			String signature = "" + data.getStringExtra("sign");
			signView.setText(signature);
			AccountManager.getInstance().getProfile().setSign(signature);
		} else if (resultCode == 200) {
			loadUserInfo();
		} else {
			// A non-null result from handleResult means a photo is ready; a progress dialog is
			// shown, then its file path and name go to the upload task.
			if (photoPicker.handleResult(requestCode,
					resultCode, data) != null) {
				DialogUtils.showProgressDialog(this, "正在操作，请稍后...");
				new ImageUploadTask(this, photoPicker.photoFile.getPath(),
						photoPicker.photoName).setListener(
						new UploadHeadCallback(this)).execute(3);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sends the given URL as the parameter photourl to USER_0725_URL, whose placeholder is filled
	 * with the server uid; SaveInfoCallback gets the response.
	 */
	void uploadAvatar(String photoUrl) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("photourl", photoUrl);
		String url = String.format(ApiUrls.USER_0725_URL, AccountManager
				.getInstance().getProfile().getServerUid());
		getLoadingHelper().requestWithParams(map, url,
				new SaveInfoCallback(this));
	}

}
