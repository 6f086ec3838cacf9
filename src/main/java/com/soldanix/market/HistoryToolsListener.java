/*
 * Hides the history activity's tech-index panel, then opens the tech-index settings screen with
 * FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is reused and the screens above it
 * are cleared.
 */
package com.soldanix.market;

import android.content.Intent;
import android.view.View;

class HistoryToolsListener
  implements View.OnClickListener
{
  final QM_HistoryActivity activity;

  HistoryToolsListener(QM_HistoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.hideTechIndexPanel();
    Intent intent = new Intent(this.activity, QM_SetTechIndexActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.activity.startActivity(intent);
  }
}
