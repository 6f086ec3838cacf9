/*
 * Selects the "roc" indicator on the history activity; indicatorName must be set before
 * applyIndicator runs.
 */
package com.soldanix.market;

import android.view.View;

class RocFilterListener
  implements View.OnClickListener
{
  final QM_HistoryActivity activity;

  RocFilterListener(QM_HistoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.indicatorName = "roc";
    this.activity.applyIndicator();
  }
}
