/*
 * Tap handler for MncgActivity that starts GuideDetailActivity with the integer extra "id" set to
 * 6. The current activity stays in the back stack.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.other.GuideDetailActivity;

/** Opens guide detail page 6. */
class MncgGuideClickListener implements View.OnClickListener {
    final MncgActivity activity;

    MncgGuideClickListener(MncgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GuideDetailActivity.class);
        intent.putExtra("id", 6);
        activity.startActivity(intent);
    }
}
