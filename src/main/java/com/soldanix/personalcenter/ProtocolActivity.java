/*
 * Shows one of three agreement texts chosen by the int extra "id", which defaults to 1. Case 1
 * uses a string resource, and cases 2 and 3 read raw text resources through loadRawText. Any other
 * id leaves both title and text unset.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 协议界面
 */
public class ProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		TextView txt = (TextView) findViewById(R.id.con);
		int type = getIntent().getIntExtra("id", 1);
		switch (type) {
		case 1:
			setHeadTitle("《示例财经用户服务协议》");
			txt.setText(getResources().getString(R.string.xieyi));
			break;
		case 2:
			setHeadTitle("《示例财经注册协议》");
			txt.setText(loadRawText(R.raw.register_xieyi));
			break;
		case 3:
			setHeadTitle("《风险提示与免责条款》");
			txt.setText(loadRawText(R.raw.mian_ze_sheng_ming));
			break;
		}
	}

	/**
	 * Reads the resource line by line with the platform default charset and appends "\n" after
	 * each line, so CRLF endings become LF and non-empty text ends with a newline. An IOException
	 * returns an empty string; the finally block closes the stream either way.
	 */
	private String loadRawText(int resId) {
		StringBuilder builder = new StringBuilder();
		InputStream stream = null;
		try {
			stream = getResources().openRawResource(resId);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));
			String line;
			while (null != (line = reader.readLine())) {
				builder.append(line);
				builder.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

}
