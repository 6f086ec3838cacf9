/*
 * Switches between the soft keyboard and the emoji panel, using the same two flags as
 * KeyboardLayoutListener. With the keyboard up it swaps to the panel, with the panel up it swaps
 * to the keyboard, and with neither it opens the panel. With both flags set a click does nothing.
 */
package com.soldanix.bbs;

import android.view.View;

        class PanelToggleClickListener implements View.OnClickListener {
            final EditActivity activity;

            PanelToggleClickListener(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput only flips the keyboard, so each branch sets the flags to the
                // state it expects afterwards. KeyboardLayoutListener then acts on those flags at
                // the next layout pass.
                if (activity.keyBoardIsDown && !activity.emojiPanelIsDown) {
                    imm.toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.showKeyboardMode();
                    activity.keyBoardIsDown = false;
                    activity.emojiPanelIsDown = true;
                } else if (activity.emojiPanelIsDown && !activity.keyBoardIsDown) {
                    imm.toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.hideKeyboardMode();
                    activity.keyBoardIsDown = true;
                    activity.emojiPanelIsDown = false;
                } else if (!activity.emojiPanelIsDown && !activity.keyBoardIsDown) {
                    activity.showKeyboardMode();
                    activity.showEmojiPanel();
                    activity.keyBoardIsDown = false;
                    activity.emojiPanelIsDown = true;
                }
            }
        }
