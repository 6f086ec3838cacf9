package com.soldanix.market;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final NewsShowActivity activity;

    HideProgressRunnable(NewsShowActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        // GONE, not INVISIBLE, so the bar also stops taking layout space.
        activity.progressBar.setVisibility(View.GONE);
    }
}
