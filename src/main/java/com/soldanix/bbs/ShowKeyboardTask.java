/*
 * A TimerTask that flips the soft keyboard for EditActivity when the timer fires. toggleSoftInput
 * shows the keyboard if it is hidden at that moment and hides it otherwise.
 */
package com.soldanix.bbs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

        class ShowKeyboardTask extends TimerTask {
            final EditActivity activity;

            ShowKeyboardTask(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
