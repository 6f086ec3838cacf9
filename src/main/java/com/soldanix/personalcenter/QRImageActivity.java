/*
 * Shows an invite code from the "code" extra and draws the "url" extra as a square QR code; the
 * back view closes the screen through CloseClickListener. showQrCode encodes the text with ZXing
 * and copies the bit matrix into a bitmap pixel by pixel.
 */
package com.soldanix.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrimage);
		findViewById(R.id.qr_back).setOnClickListener(
				new CloseClickListener(this));
		TextView txtCode = (TextView) findViewById(R.id.qr_invcode);
		ImageView imgQr = (ImageView) findViewById(R.id.qr_img);
		Intent intent = getIntent();
		txtCode.setText("邀请码：" + intent.getStringExtra("code"));
		showQrCode(intent.getStringExtra("url"), imgQr);
	}

	/**
	 * Null or empty text returns at once, leaving the image view unchanged.
	 */
	public void showQrCode(String text, ImageView img) {
		try {
			if (text == null || "".equals(text) || text.length() < 1) {
				return;
			}
			// 二维码边长为屏幕宽度的三分之二
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Integer division happens first: a 1080 px wide screen gives 1080 / 3 * 2 = 720, and
			// 1081 px also gives 360 * 2 = 720.
			int widthPix = dm.widthPixels / 3 * 2;
			int QR_WIDTH = widthPix;
			int QR_HEIGHT = widthPix;
			// The UTF-8 hint lets non-ASCII characters in the text be encoded.
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(text,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
			int width = QR_WIDTH;
			int height = QR_HEIGHT;
			// Row-major pixel array: set modules become opaque black and the rest opaque white,
			// matching setPixels with a stride of width.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			img.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
