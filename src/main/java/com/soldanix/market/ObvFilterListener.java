/*
 * Selects the "obv" indicator on the history activity; indicatorName must be set before
 * applyIndicator runs.
 */
package com.soldanix.market;

import android.view.View;

class ObvFilterListener
  implements View.OnClickListener
{
  final QM_HistoryActivity activity;

  ObvFilterListener(QM_HistoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.indicatorName = "obv";
    this.activity.applyIndicator();
  }
}
