/*
 * Selects the "bias" indicator on the history activity; indicatorName must be set before
 * applyIndicator runs.
 */
package com.soldanix.market;

import android.view.View;

class BiasFilterListener
  implements View.OnClickListener
{
  final QM_HistoryActivity activity;

  BiasFilterListener(QM_HistoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.indicatorName = "bias";
    this.activity.applyIndicator();
  }
}
