/*
 * Asks the account-management screen to confirm deletion of the account at this row, passing its
 * server uid.
 */
package com.soldanix.other;

import android.view.View;

class UserDeleteClickListener implements View.OnClickListener{

	final UserManageActivity.AccountAdapter userAdapter;
	final int position;
	
	UserDeleteClickListener(UserManageActivity.AccountAdapter userAdapter,int position){
		this.userAdapter = userAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		userAdapter.outer.confirmDelete(userAdapter.outer.accounts.get(position).serverUid);
	}

}
