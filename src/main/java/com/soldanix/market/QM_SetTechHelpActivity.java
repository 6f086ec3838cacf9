/*
 * Shows the help page for one technical indicator. The name comes from the 'indexname' extra, or
 * is 'MACD' when the intent has no extras. The name fills both title views, and helpTextFor picks
 * the body text. The back header gets a listener built from this activity, and the params button
 * gets one built from the activity and the name. Umeng analytics is told of each resume and pause.
 */
package com.soldanix.market;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cf8.live.R;
import com.umeng.analytics.MobclickAgent;

public class QM_SetTechHelpActivity extends Activity {

	private TextView TechName;
	private TextView techhelptitle;
	private TextView techhelp;
	private Button btnSetParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qm_settechhelp);

		String str = "MACD";
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			str = extras.getString("indexname");
		}
		TechName = (TextView) findViewById(R.id.TechName);
		TechName.setText(str + "指标");
		techhelptitle = (TextView) findViewById(R.id.techhelptitle);
		techhelptitle.setText(str + "指标");
		techhelp = (TextView) findViewById(R.id.techhelp);

		// For a name that helpTextFor does not know, it returns null.
		techhelp.setText(helpTextFor(str));

		this.findViewById(R.id.head_back).setOnClickListener(
				new TechHelpCloseListener(this));

		btnSetParams = (Button) findViewById(R.id.btnSetParams);
		btnSetParams.setOnClickListener(new TechIndexOpenListener(
				this, str));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so analytics can measure how long the page is shown.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Compares the name exactly, case-sensitively, with each supported indicator and returns the
	 * string resource of the same name; any other name returns null. Supporting a new indicator
	 * therefore needs both a resource and a branch here.
	 */
	public String helpTextFor(String str) {
		if (str.equals("EXPMA"))
			return this.getString(R.string.EXPMA);
		if (str.equals("BOLL"))
			return this.getString(R.string.BOLL);
		if (str.equals("MACD"))
			return this.getString(R.string.MACD);
		if (str.equals("KDJ"))
			return this.getString(R.string.KDJ);
		if (str.equals("RSI"))
			return this.getString(R.string.RSI);
		if (str.equals("WR"))
			return this.getString(R.string.WR);
		if (str.equals("ROC"))
			return this.getString(R.string.ROC);
		if (str.equals("BIAS"))
			return this.getString(R.string.BIAS);
		if (str.equals("OBV"))
			return this.getString(R.string.OBV);
		if (str.equals("CCI"))
			return this.getString(R.string.CCI);
		if (str.equals("DMA"))
			return this.getString(R.string.DMA);
		if (str.equals("TRIX"))
			return this.getString(R.string.TRIX);
		if (str.equals("BRAR"))
			return this.getString(R.string.BRAR);
		if (str.equals("VR"))
			return this.getString(R.string.VR);
		if (str.equals("PSY"))
			return this.getString(R.string.PSY);
		if (str.equals("MTM"))
			return this.getString(R.string.MTM);
		if (str.equals("ASI"))
			return this.getString(R.string.ASI);
		if (str.equals("CR"))
			return this.getString(R.string.CR);
		if (str.equals("DKX"))
			return this.getString(R.string.DKX);
		if (str.equals("EMV"))
			return this.getString(R.string.EMV);
		if (str.equals("MFI"))
			return this.getString(R.string.MFI);
		if (str.equals("WVAD"))
			return this.getString(R.string.WVAD);
		return null;
	}

}
