package com.soldanix.market;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final NewsShowActivity activity;

    ShowProgressRunnable(NewsShowActivity activity) {
        this.activity = activity;
    }
    public void run()
    {
        // This is a Runnable so it can be posted to the UI thread.
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
