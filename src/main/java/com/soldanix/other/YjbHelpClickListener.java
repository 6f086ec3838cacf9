package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens this help topic in HelpActivity, passing the page address under the "urlid" extra.
 */
class YjbHelpClickListener implements View.OnClickListener {
        final FAQActivity activity;

        YjbHelpClickListener(FAQActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent1 = new Intent(activity, HelpActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("urlid", "http://i.portal.example/help/yjb.html");
            intent1.putExtras(bundle1);
            // If HelpActivity is already in the task, the activities above it are closed first.
            intent1.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent1);
        }
    }
