package com.soldanix.market;

class ShowProgressRunnable implements Runnable {
    final NewsShowActivity activity;

    ShowProgressRunnable(NewsShowActivity activity) {
        this.activity = activity;
    }
    public void run()
    {
        // 0 is View.VISIBLE. This is a Runnable so it can be posted to the UI thread.
        activity.progressBar.setVisibility(0);
    }
}
