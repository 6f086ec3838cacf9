/*
 * Parses the "<|>"-separated withdraw reply into TiXianActivity's fields and views: field 5 is the
 * available balance, 6 the fee, 7 the arrival amount, 8 the minimum, 9 the card number or "0", and
 * 10 the history; a non-"1" status shows field 1 as a toast.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cf8.live.R;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.ToastUtils;

/**
 * Loads withdrawal data and history. The loading view is hidden on every reply and on error.
 */
class WithdrawDataCallback implements NetworkRequester.RequestCallback {
    final TiXianActivity activity;

    WithdrawDataCallback(TiXianActivity tiXianActivity) {
        this.activity = tiXianActivity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingView.setVisibility(8);
        if (!TextUtils.isEmpty(result)) {
            // The -1 limit keeps trailing empty fields, so a blank history at the end still yields
            // an empty ss[10].
            String[] ss = result.split("<\\|>", -1);
            if (ss[0].equals("1")) {
                this.activity.availableView.setText(ss[5]);
                this.activity.handlingFee = ss[6];
                this.activity.arrivalAmount = ss[7];
                this.activity.availableCoins = Utils.parseFloat(ss[5]);
                this.activity.minCoins = Utils.parseFloat(ss[8]);
                // A card value of "0" means no card: cardBound gates WithdrawClickListener, and
                // tx_k1 is shown instead of tx_k2.
                if (ss[9].equals("0")) {
                    this.activity.cardBound = false;
                    this.activity.findViewById(R.id.tx_k1).setVisibility(0);
                } else {
                    this.activity.cardBound = true;
                    // Show only the first five and last four digits of the card
                    this.activity.cardNumberView.setText(ss[9].substring(0, 5) + "**********" + ss[9].substring(ss[9].length() - 4, ss[9].length()));
                    this.activity.findViewById(R.id.tx_k2).setVisibility(0);
                }
                // Entries split on "<~>" and fields on "<^>"; one-field entries, such as an empty
                // history, are skipped, and records is appended to without clearing.
                for (String f : ss[10].split("<~>")) {
                    String[] fs = f.split("<\\^>");
                    if (fs.length > 1) {
                        this.activity.records.add(fs);
                    }
                }
            } else {
                ToastUtils.showShortToast(this.activity, ss[1]);
            }
            // The adapter is notified for both statuses.
            this.activity.recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.loadingView.setVisibility(8);
    }
}
