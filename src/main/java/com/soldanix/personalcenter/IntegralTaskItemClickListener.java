/*
 * Forwards a tap on a task row to IntegralTaskActivity.dispatchTask. It passes the row's first
 * field, read from tasks at the position captured when the listener was made.
 */
package com.soldanix.personalcenter;

import android.view.View;

class IntegralTaskItemClickListener implements View.OnClickListener {
    final IntegralTaskActivity.TaskAdapter adapter;
    final int position;

    IntegralTaskItemClickListener(IntegralTaskActivity.TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        IntegralTaskActivity.dispatchTask(adapter.activity, adapter.activity.tasks.get(position)[0]);
    }

}
