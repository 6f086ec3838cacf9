package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.TraderApplyActivity;

/**
 * With FLAG_ACTIVITY_CLEAR_TOP an existing application screen in the task is reused and
 * those above it close.
 */
class ApplyClickListener implements View.OnClickListener {
    final GameSignUpFragment outer;

    ApplyClickListener(GameSignUpFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.outer.getActivity(), TraderApplyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.outer.startActivity(intent);
    }
}
