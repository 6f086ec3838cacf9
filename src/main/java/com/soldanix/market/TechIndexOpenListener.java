/*
 * Opens the value editor QM_SetTechIndexValuesActivity for one indicator and passes its name under
 * the indexname key. Each button gets its own listener, with the name fixed at construction.
 * CLEAR_TOP closes the activities above an existing editor instead of stacking another one.
 */
package com.soldanix.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class TechIndexOpenListener implements OnClickListener {

    final QM_SetTechHelpActivity activity;

    final String indexName;

    TechIndexOpenListener(QM_SetTechHelpActivity activity, String indexName) {
        this.activity = activity;
        this.indexName = indexName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, QM_SetTechIndexValuesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("indexname", indexName);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
