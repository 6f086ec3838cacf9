package com.soldanix.market;

class HideProgressRunnable implements Runnable {
    final NewsShowActivity activity;

    HideProgressRunnable(NewsShowActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        // 8 is View.GONE, so the bar also stops taking layout space.
        activity.progressBar.setVisibility(8);
    }
}
