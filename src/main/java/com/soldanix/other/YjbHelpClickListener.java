/*
 * On a tap, opens HelpActivity with a fixed help page passed as the "urlid" extra.
 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HelpActivity in the task instead
 * of stacking another copy.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class YjbHelpClickListener implements View.OnClickListener {
        final FAQActivity activity;

        YjbHelpClickListener(FAQActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, HelpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("urlid", "http://i.portal.example/help/yjb.html");
            intent.putExtras(bundle);
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
