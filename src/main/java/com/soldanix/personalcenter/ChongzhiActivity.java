/*
 * Offers seven fixed top-up amounts and a custom-amount field. buttonIds and amounts are parallel
 * arrays, so the button at index i sends amounts[i]; for example cz_50 at index 2 sends 50. The
 * recharge view is given RechargeClickListener with this activity.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class ChongzhiActivity extends BaseActivity{
	EditText amountEdit;
	TextView rechargeView;
	Button[] amountButtons=new Button[7];
	int[] buttonIds=new int[]{R.id.cz_10,R.id.cz_20,R.id.cz_50,R.id.cz_100,R.id.cz_200,R.id.cz_500,R.id.cz_900};
	int[] amounts=new int[]{10,20,50,100,200,500,900};
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_chongzhi);
		
		setHeadTitle("充值");
		
		for(int i=0;i<amountButtons.length;i++){
			amountButtons[i]=(Button) findViewById(buttonIds[i]);
			amountButtons[i].setOnClickListener(new AmountClickListener(amounts[i]));
		}
		
		amountEdit=(EditText) findViewById(R.id.cz_et);
		rechargeView=(TextView) findViewById(R.id.cz_cz);
		rechargeView.setOnClickListener(new RechargeClickListener(this));
	}
	
	class AmountClickListener implements View.OnClickListener{
		int amount;
		
		public AmountClickListener(int amount){
			this.amount=amount;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(ChongzhiActivity.this,PayActivity.class);
			// The amount goes as an int "price" extra.
			intent.putExtra("price", amount);
			startActivity(intent);
			// finish() removes this screen, so backing out of PayActivity does not return here.
			finish();
		}
		
	}
}
