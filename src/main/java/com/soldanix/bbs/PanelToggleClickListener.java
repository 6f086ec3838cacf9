package com.soldanix.bbs;

import android.view.View;

        /**
         * Switches between the soft keyboard and the emoji panel. The flags are set at once rather
         * than waiting for KeyboardLayoutListener.
         */
        class PanelToggleClickListener implements View.OnClickListener {
            final EditActivity activity;

            PanelToggleClickListener(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                // Keyboard up: hide it and show the panel.
                if (activity.keyboardVisible && !activity.emojiPanelVisible) {
                    imm.toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.showKeyboardMode();
                    activity.keyboardVisible = false;
                    activity.emojiPanelVisible = true;
                } else if (activity.emojiPanelVisible && !activity.keyboardVisible) {
                    imm.toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.hideKeyboardMode();
                    activity.keyboardVisible = true;
                    activity.emojiPanelVisible = false;
                } else if (!activity.emojiPanelVisible && !activity.keyboardVisible) {
                    activity.showKeyboardMode();
                    activity.showEmojiPanel();
                    activity.keyboardVisible = false;
                    activity.emojiPanelVisible = true;
                }
            }
        }
