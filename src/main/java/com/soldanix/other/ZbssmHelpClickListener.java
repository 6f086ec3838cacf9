/*
 * Opens HelpActivity on its own fixed help page, sent as the "urlid" extra, when the view is
 * tapped. FLAG_ACTIVITY_CLEAR_TOP brings an existing HelpActivity in the task back to the top by
 * clearing what sits above it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ZbssmHelpClickListener implements View.OnClickListener {
        final FAQActivity activity;

        ZbssmHelpClickListener(FAQActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity,HelpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("urlid", "http://i.portal.example/help/zbssm.html");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
