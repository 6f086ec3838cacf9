/*
 * Opens the game rules page. HelpActivity receives ApiUrls.SHARE_URL under "urlid" and a fixed
 * title under "title", both in one bundle.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;

class RuleClickListener implements View.OnClickListener {
    final GameSignUpFragment outer;

    RuleClickListener(GameSignUpFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.outer.getActivity(), HelpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("urlid", ApiUrls.SHARE_URL);
        bundle.putString("title", "比赛规则");
        intent.putExtras(bundle);
        this.outer.startActivity(intent);
    }
}
