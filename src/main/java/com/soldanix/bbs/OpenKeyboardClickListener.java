/*
 * Opens SmallKeyBoardActivity with from set to searchstock. Its result returns to EditActivity
 * under request code 0x100, which is 256.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

import com.soldanix.market.SmallKeyBoardActivity;

        class OpenKeyboardClickListener implements View.OnClickListener {
            final EditActivity activity;

            OpenKeyboardClickListener(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        SmallKeyBoardActivity.class);
                intent.putExtra("from", "searchstock");
                activity.startActivityForResult(intent, 0x100);
            }
        }
