/*
 * Sets the news WebView's text size from the check state of a compound button.
 */
package com.soldanix.market;

import android.widget.CompoundButton;

class TextSizeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewsShowActivity activity;
    TextSizeCheckListener(NewsShowActivity activity) {
        this.activity = activity;
    }
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Checked selects LARGER and unchecked restores NORMAL, so the text size follows the
        // button each time it changes.
        if(flag)
            activity.webView.getSettings().setTextSize(android.webkit.WebSettings.TextSize.LARGER);
        else
            activity.webView.getSettings().setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
    }
}
