/*
 * Opens ProtocolActivity from PayActivity with the integer extra "id" set to 3 when clicked.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

class OpenProtocolListener implements View.OnClickListener {
	final PayActivity outer;

	OpenProtocolListener(PayActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(outer, ProtocolActivity.class);
		it.putExtra("id", 3);
		outer.startActivity(it);
	}
}
