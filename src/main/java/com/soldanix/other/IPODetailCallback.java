/*
 * Fills IPODetailActivity from the detail reply. The reply is split on "<|>": field 0 equal to "1"
 * means success, and field 2 holds the details separated by "<~>". The first valueViews.length
 * details go into fixed views with their units, except indexes 3 and 7, which show the activity's
 * issueCount and fundLimit. Details from index 11 on become dynamic title and content rows. Any
 * other status shows field 1 as a toast.
 */
package com.soldanix.other;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cf8.live.R;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class IPODetailCallback implements NetworkRequester.RequestCallback {
    final IPODetailActivity outer;

    IPODetailCallback(IPODetailActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        // Start index for the dynamic rows in the loop below.
        int i = 11;
        this.outer.loadingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result)) {
            // The pipe is a regex metacharacter, so it is escaped to split on the literal "<|>".
            String[] strs = result.split("<\\|>");
            if (strs[0].equals("1")) {
                // The details are kept on the activity, not only in a local variable.
                this.outer.details = strs[2].split("<\\~>");
                // details and units must each have at least valueViews.length entries. A shorter
                // array throws here, and nothing in this method catches it.
                for (int i2 = 0; i2 < this.outer.valueViews.length; i2++) {
                    if (i2 == 3) {
                        this.outer.valueViews[i2].setText(this.outer.issueCount + this.outer.units[i2]);
                    } else if (i2 == 7) {
                        this.outer.valueViews[i2].setText(this.outer.fundLimit + this.outer.units[i2]);
                    } else {
                        this.outer.valueViews[i2].setText(this.outer.details[i2] + this.outer.units[i2]);
                    }
                }
                // The default of 0 applies when the attribute is missing from the theme.
                int tvColor1 = this.outer.obtainStyledAttributes(new int[]{R.attr.col_tvColor1}).getColor(0, 0);
                // entries from index 11 on: the first 6 characters are the title, the rest the content
                while (i < this.outer.details.length) {
                    // The replacement happens before slicing, so the 6-character title is counted
                    // on the replaced text. A detail shorter than 6 characters makes substring
                    // throw.
                    String detail = this.outer.details[i].replace("、", "  ");
                    String titleText = detail.substring(0, 6);
                    String contentText = detail.substring(6);
                    LinearLayout llayout = new LinearLayout(this.outer);
                    // Both columns use zero width with weights 1 and 2, so the title takes a third of the row and
                    // the height wraps the content.
                    llayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    // Margins are 10 pixels on each side and 20 below, which spaces the stacked
                    // rows.
                    textViewParams.setMargins(10, 0, 10, 20);
                    TextView title = new TextView(this.outer);
                    title.setTextSize(15.0f);
                    title.setTextColor(tvColor1);
                    title.setLayoutParams(textViewParams);
                    title.setText(titleText);
                    title.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                    textViewParams2.setMargins(10, 0, 10, 20);
                    TextView content = new TextView(this.outer);
                    content.setTextSize(15.0f);
                    content.setTextColor(tvColor1);
                    content.setLayoutParams(textViewParams2);
                    content.setGravity(Gravity.CENTER);
                    content.setText(contentText);
                    llayout.addView(title);
                    llayout.addView(content);
                    // The rows are appended to whatever detailLayout already holds.
                    this.outer.detailLayout.addView(llayout);
                    i++;
                }
                // This return keeps the toast below for replies whose status is not "1".
                return;
            }
            ToastUtils.showShortToast(this.outer, strs[1]);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // An error only hides the loading view and shows no message.
        this.outer.loadingView.setVisibility(View.GONE);
    }
}
