package com.soldanix.market;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

/** Quote server files in the little-endian layouts the parsers read; the texts a screen or a chart shows. */
final class QuoteFiles {
	private final ByteBuffer buffer = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);

	QuoteFiles i(int... values) {
		for (int v : values) buffer.putInt(v);
		return this;
	}

	QuoteFiles f(float... values) {
		for (float v : values) buffer.putFloat(v);
		return this;
	}

	/** The 17-byte header: time (MMDDhhmmss), code in 9 bytes, a price (previous close) or a count. */
	static QuoteFiles snap(int hhmm, String code, float price) {
		QuoteFiles q = new QuoteFiles().i(1215000000 + hhmm * 100);
		byte[] text = code.getBytes(Charset.forName("GBK"));
		q.buffer.put(text).put(new byte[9 - text.length]);
		return q.f(price);
	}

	/** A stock's record after the header: time, last, open, high, low, amount, volume, then 23 more (order book, outer, inner). */
	QuoteFiles record(int hhmm, float last, float open, float high, float low, float amount, float volume, float... rest) {
		i(hhmm).f(last, open, high, low, amount, volume);
		f(rest);
		for (int k = rest.length; k < 23; k++) f(0);
		return this;
	}

	/** 242 minutes of price, running volume and average price; minute k trades k*0.01 above first and 1000 shares. */
	QuoteFiles minutes(float first) {
		for (int k = 0; k < 242; k++) f(first + k / 100f, 1000f * (k + 1), first + k / 200f);
		return this;
	}

	byte[] get() {
		byte[] out = new byte[buffer.position()];
		System.arraycopy(buffer.array(), 0, out, 0, out.length);
		return out;
	}

	/** The texts of the views with these ids under root, joined by spaces. */
	static String shown(View root, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) texts.add(((TextView) root.findViewById(id)).getText().toString());
		return String.join(" ", texts);
	}

	static String shown(Activity screen, int... ids) {
		return shown(screen.getWindow().getDecorView(), ids);
	}

	static View row(ListAdapter rows, int position) {
		return rows.getView(position, null, null);
	}

	/** Draws the view on a canvas of its size and gives back the texts drawn, in order. */
	static List<String> textsOf(View view, int width, int height) {
		final List<String> texts = new ArrayList<String>();
		view.layout(0, 0, width, height);
		view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}
}
