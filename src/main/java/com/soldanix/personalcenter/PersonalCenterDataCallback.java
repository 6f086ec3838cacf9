/*
 * Fills the personal-center counters, profit figures, contest rank and level badges from one
 * "<|>"-separated reply. Status "1" in field 0 selects the fill, any other status shows field 1 as
 * a toast, and an empty reply or an error changes nothing. Fields 2 to 4 go to the follow, fan and
 * collect counts, 5 is the rank, 6 the level, and 7 and 8 the total and month profit.
 */
package com.soldanix.personalcenter;

import android.content.res.TypedArray;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cf8.live.R;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class PersonalCenterDataCallback implements NetworkRequester.RequestCallback {
    final PersonalCenterActivity activity;

    PersonalCenterDataCallback(PersonalCenterActivity personalCenterActivity) {
        this.activity = personalCenterActivity;
    }

    @Override
    public void onSuccess(String result) {
        TypedArray attrs;
        float rolling;
        float month;
        if (!TextUtils.isEmpty(result)) {
            String[] ss = result.split("<\\|>");
            if (ss[0].equals("1")) {
                this.activity.followCountView.setText(ss[2]);
                this.activity.fansCountView.setText(ss[3]);
                this.activity.collectCountView.setText(ss[4]);
                // Indexes used below: 0 is col_tvColor2, 1 the green colour and 2 the red one.
                attrs = this.activity.obtainStyledAttributes(new int[]{R.attr.col_tvColor2, R.attr.col_tvColor_green, R.attr.col_tvColor_red});
                rolling = Utils.parseFloat(ss[7]);
                month = Utils.parseFloat(ss[8]);
                // For example a total of "3.5" is coloured red, "0" gets index 0 and "-1.2" green;
                // the month value follows the same rule.
                if (rolling > 0.0f) {
                    this.activity.totalProfitView.setTextColor(attrs.getColor(2, 0));
                } else if (rolling == 0.0f) {
                    this.activity.totalProfitView.setTextColor(attrs.getColor(0, 0));
                } else {
                    this.activity.totalProfitView.setTextColor(attrs.getColor(1, 0));
                }
                if (month > 0.0f) {
                    this.activity.monthProfitView.setTextColor(attrs.getColor(2, 0));
                } else if (month == 0.0f) {
                    this.activity.monthProfitView.setTextColor(attrs.getColor(0, 0));
                } else {
                    this.activity.monthProfitView.setTextColor(attrs.getColor(1, 0));
                }
                // Recycled once both colours are read; attrs must not be used after this.
                attrs.recycle();
                // The raw strings are displayed, so the parsed floats only choose the colours.
                this.activity.totalProfitView.setText(ss[7] + "%");
                this.activity.monthProfitView.setText(ss[8] + "%");
                if (Utils.parseInt(ss[5]) > 0) {
                    this.activity.rankView.setText("(大赛排名：" + ss[5] + ")");
                } else {
                    this.activity.rankView.setText("");
                }
                // Level is drawn with badges worth 25, 5 and 1
                int level = Utils.parseInt(ss[6]);
                int i = 0;
                // Greedy fill, one badge per slot: level 32 gives 25, 5, 1, 1 in the first four
                // slots and clears every later slot with resource 0. The loop stops at the array
                // length, so a level needing more slots is drawn only in part, and a negative
                // level leaves all slots untouched.
                while (level >= 0 && i < this.activity.rankImageViews.length) {
                    if (level >= 25) {
                        this.activity.rankImageViews[i].setImageResource(R.drawable.img_dj_25);
                        level -= 25;
                    } else if (level >= 5) {
                        this.activity.rankImageViews[i].setImageResource(R.drawable.img_dj_5);
                        level -= 5;
                    } else if (level > 0) {
                        this.activity.rankImageViews[i].setImageResource(R.drawable.img_dj_1);
                        level--;
                    } else {
                        this.activity.rankImageViews[i].setImageResource(0);
                    }
                    i++;
                }
            } else {
                ToastUtils.showShortToast(this.activity, ss[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
