package com.soldanix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The share panel (dialog_share): a text, an optional picture and a link for Sina Weibo, WeChat,
 * WeChat moments, QQ, QZone and Tencent Weibo. The Umeng service keeps the platforms' sign-on
 * handlers; the content itself is handed to the system share sheet.
 */
public class ShareHelper {

	private Activity activity;
	UMSocialService socialService;
	/** The picture of the last share(Bitmap, String); may be null. */
	Bitmap shareImage;
	private String link = "";

	/**
	 * The requester is the caller's; the panel sends nothing to the app's server.
	 */
	public ShareHelper(Activity activity, UMSocialService socialService, NetworkRequester requester) {
		this.activity = activity;
		this.socialService = socialService;
	}

	/**
	 * Shows the panel for this picture (null: text only) and text.
	 */
	public ShareHelper share(Bitmap image, String text) {
		shareImage = image;
		Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
		view.setMinimumWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
		view.findViewById(R.id.share_sina).setOnClickListener(new ShareWithImageClickListener(this, text, image, dialog));
		view.findViewById(R.id.share_wechat).setOnClickListener(new ActionTextClickListener(this, text, dialog));
		view.findViewById(R.id.share_wxcircle).setOnClickListener(new ShareImageClickListener(this, text, image, dialog));
		view.findViewById(R.id.share_qq).setOnClickListener(new ActionClickListener(this, text, dialog));
		view.findViewById(R.id.share_qzone).setOnClickListener(new ActionClickListener(this, text, dialog));
		view.findViewById(R.id.share_tx).setOnClickListener(new TencentShareListener(this, text, image, dialog));
		view.findViewById(R.id.clear).setOnClickListener(new ShareDismissClickListener(this, dialog));
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		dialog.show();
		return this;
	}

	/**
	 * The link the shared text points to; it is added to a text that doesn't hold it yet.
	 */
	public void shareUrl(String url) {
		link = url;
	}

	/**
	 * Opens the edit page (sharebianjidiaolg) for a platform that posts a text of at most 140
	 * characters, with the picture under it.
	 */
	void share(SHARE_MEDIA platform, String text, Bitmap image) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
		View view = LayoutInflater.from(activity).inflate(R.layout.sharebianjidiaolg, null);
		EditText input = (EditText) view.findViewById(R.id.share_edt);
		TextView counter = (TextView) view.findViewById(R.id.share_tvcon);
		ImageView imageView = (ImageView) view.findViewById(R.id.share_img);
		input.addTextChangedListener(new LengthLimitWatcher(this, counter, input));
		input.setText(text);
		input.setSelection(input.getText().length());
		if (image != null) {
			imageView.setImageBitmap(image);
		} else {
			imageView.setVisibility(View.GONE);
		}
		view.findViewById(R.id.share_back).setOnClickListener(new ShareDismissClickListener(this, dialog));
		view.findViewById(R.id.share_ok).setOnClickListener(new ShareEditClickListener(this, platform, input, image, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	void postShare(SHARE_MEDIA platform, String text, Bitmap image) {
		send(text, image);
	}

	void shareText(String text) {
		send(text, null);
	}

	void sendImageShare(String text, Bitmap image) {
		send(text, image);
	}

	void shareWithImage(String text, Bitmap image) {
		send(text, image);
	}

	void shareContent(String text, Bitmap image) {
		send(text, image);
	}

	/**
	 * The picture goes through the media store, which gives it a content Uri other apps can read.
	 */
	private void send(String text, Bitmap image) {
		if (link.length() > 0 && !text.contains(link)) {
			text = text + " " + link;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		if (image != null) {
			String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, "share", text);
			if (uri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
				intent.setType("image/*");
			}
		}
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
