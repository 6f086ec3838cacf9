/*
 * Base editor screen for posts and comments: a content box with a live remaining-character count,
 * an optional title, an emoji grid, and an optional picture from the camera or the album.
 * Subclasses call the setters after super.onCreate to change hints, hide the title or lower the
 * word limit, and read hasImage, getImagePath and getTempImageName to find the picture. A timer
 * task runs 300 ms after each resume and is cancelled on pause; boolean flags record whether
 * keyboard and emoji panel are down and which soft input mode was last forced.
 */
package com.soldanix.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.BitmapUtils;
import com.soldanix.simulatetrade.util.EmojiInputFilter;
import com.soldanix.ui.ExpressionUtils;
import com.soldanix.ui.ListDialog;

import java.util.Timer;

public class EditActivity extends BaseActivity {

	public EditText contentEdit, titleEdit;
	ImageView imageView;

	RelativeLayout imageLayout;
	TextView wordCountView;
	private ImageView emojiButton;
	LinearLayout emojiContainer;

	private GridView emojiGrid;
	boolean keyBoardIsDown;
	boolean emojiPanelIsDown;
	boolean forceAdjustpan;
	private boolean forceAdjustResize;

	/**
	 * Fixed file name for the picture, kept under imagePath, the cache directory set in onCreate.
	 */
	private static final String IMAGE_FILE_NAME = "edtimg.jpg";

	int PHOTO_REQUEST_CAMERA = 1;
	int PHOTO_REQUEST_ALBUM = 2;
	String imagePath;
	boolean imageSet = false;
	/**
	 * Default that matches the 500-character LengthFilter set in onCreate.
	 */
	int wordLimit = 500;

	Handler handler = new ImagePreviewHandler(this);
	private Timer keyboardTimer;

	/**
	 * Changes counter and length filter together; with limit 140 and 20 trimmed characters already
	 * typed, the counter shows 120. Both filters are set again because setFilters replaces the
	 * whole array, and leaving out EmojiInputFilter would drop it.
	 */
	public void setWordLimit(int limit) {
		wordLimit = limit;
		wordCountView.setText("" + (limit - contentEdit.getText().toString().trim().length()));
		contentEdit.setFilters(new InputFilter[] { new EmojiInputFilter(), new InputFilter.LengthFilter(limit) });
	}

	public void cancle(View view) {
		finish();
	}

	public boolean hasImage() {
		return imageSet;
	}

	public void setTopHint(String text) {
		((TextView) findViewById(R.id.wpost_tv)).setText(text);
	}

	public void hideTitle() {
		titleEdit.setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		titleEdit.setText(text);
	}

	public void setBottomHint(String text) {
		((TextView) findViewById(R.id.wpost_tv2)).setText(text);
	}

	public void hideBottomHint() {
		findViewById(R.id.wpost_tv2).setVisibility(View.GONE);
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getTempImageName() {
		return IMAGE_FILE_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets adjust-resize with the keyboard hidden before the layout is set, so the screen
		// opens without the keyboard; the timer in onResume runs its task later.
		hideKeyboardMode();
		setContentView(R.layout.activity_edit);
		imagePath = BitmapUtils.getCacheDirPath(this);
		contentEdit = (EditText) findViewById(R.id.wpost_et);
		titleEdit = (EditText) findViewById(R.id.wpost_title);
		imageView = (ImageView) findViewById(R.id.wpost_img);
		imageLayout = (RelativeLayout) findViewById(R.id.wpost_imglayout);

		findViewById(R.id.wpost_remimg).setOnClickListener(new ClearImageClickListener(this));
		findViewById(R.id.wpost_getimg).setOnClickListener(new ToggleKeyboardClickListener(this));
		findViewById(R.id.wpost_code).setOnClickListener(new OpenKeyboardClickListener(this));

		wordCountView = (TextView) findViewById(R.id.wpost_wordnum);
		wordCountView.setText("" + (wordLimit - contentEdit.getText().toString().trim().length()));
		contentEdit.addTextChangedListener(new TextLimitWatcher(this));
		contentEdit.setFilters(new InputFilter[] { new EmojiInputFilter(), new InputFilter.LengthFilter(500) });
		titleEdit.setFilters(new InputFilter[] { new EmojiInputFilter(), new InputFilter.LengthFilter(20) });

		// The grid is built in code, starts hidden and is appended to the container below.
		emojiGrid = ExpressionUtils.createSmileyGrid(this);
		emojiGrid.setVisibility(View.GONE);
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));

		emojiContainer = (LinearLayout) findViewById(R.id.wpos_layout);
		emojiContainer.addView(emojiGrid);
		emojiButton = (ImageView) findViewById(R.id.wpost_bq);
		emojiButton.setOnClickListener(new PanelToggleClickListener(this));
		// Runs on every layout pass of the container, including passes caused by the keyboard
		// resizing the window under adjust-resize.
		emojiContainer.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	@Override
	protected void onResume() {
		keyboardTimer = new Timer();
		// One-shot task 300 ms after resume; a new Timer is made each time because a cancelled
		// Timer cannot schedule again.
		keyboardTimer.schedule(new ShowKeyboardTask(this), 300);
		super.onResume();

	}

	@Override
	protected void onPause() {
		// Cancelling keeps the pending task from running after the activity has paused.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		// toggleSoftInput with HIDE_NOT_ALWAYS closes the keyboard, and is called only while
		// keyBoardIsDown is set.
		if (keyBoardIsDown) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onPause();
	}

	final void hideEmojiPanel() {
		emojiGrid.setVisibility(View.GONE);
		emojiButton.setImageResource(R.drawable.ic_bq_edit_light);
	}

	final void showEmojiPanel() {
		emojiGrid.setVisibility(View.VISIBLE);
		emojiButton.setImageResource(R.drawable.img_key);
	}

	/**
	 * Pan mode shifts the window instead of resizing it; the two flags record which mode was
	 * forced last.
	 */
	final void showKeyboardMode() {
		forceAdjustResize = false;
		forceAdjustpan = true;

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	final void hideKeyboardMode() {
		forceAdjustResize = true;
		forceAdjustpan = false;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Alpha applies to the whole window, from 0 (transparent) to 1 (opaque).
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	final void showPhotoDialog() {
		new ListDialog(this).create().setCancelable(true).setCanceledOnTouchOutside(true).addItem("拍照", 0, new TakePhotoListener(this)).addItem("选择相册图片", 0, new PickAlbumListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The thumbnail work runs on a new thread so it does not block the UI thread; the
			// request code lets the task tell camera (1) from album (2).
			new Thread(new ImageThumbnailTask(this, requestCode, data)).start();
		} else if (resultCode == 1048577) {
			String name = data.getStringExtra("name");
			int code = data.getIntExtra("code", 0);
			if (code < 100000) {
				code += 2000000;
			}
			name += "(" + code + ")";
			contentEdit.append(name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
