/*
 * Before the photo dialog opens, hides the soft keyboard when keyBoardIsDown says it is up, so the
 * toggle closes it rather than opening it. The flag itself is left for KeyboardLayoutListener to
 * update.
 */
package com.soldanix.bbs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

        class ToggleKeyboardClickListener implements View.OnClickListener {
            final EditActivity activity;

            ToggleKeyboardClickListener(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View arg0) {
                if (activity.keyBoardIsDown) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                activity.showPhotoDialog();
            }
        }
