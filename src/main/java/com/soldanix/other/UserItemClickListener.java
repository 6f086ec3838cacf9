/*
 * Opens UserHomeActivity for a tapped row of RunningGameFragment's ranking list. It builds a
 * UserAccount from the row's columns and passes it as the "user" extra.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.util.Utils;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final RunningGameFragment outer;

    UserItemClickListener(RunningGameFragment outer3) {
        this.outer = outer3;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(this.outer.getActivity(), UserHomeActivity.class);
            UserAccount user = new UserAccount();
            // the list has a header row, so item positions start at 1
            String[] row = this.outer.items.get(position - 1);
            // UserListCallback keeps only rows with at least two fields, so row[1] is always
            // present. The aid and the nickname are set only when their columns exist.
            user.serverUid = Utils.parseInt(row[1]);
            if (row.length > 2) {
                user.serverAid = Utils.parseInt(row[2]);
            }
            if (row.length > 3) {
                user.nickName = row[3];
            }
            intent.putExtra("user", user);
            this.outer.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
