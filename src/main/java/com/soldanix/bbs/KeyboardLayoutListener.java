package com.soldanix.bbs;

import android.view.ViewTreeObserver;

        class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
            final EditActivity activity;

            KeyboardLayoutListener(EditActivity editActivity) {
                this.activity = editActivity;
            }

            @Override
            public void onGlobalLayout() {
                // A height difference above 100px means the soft keyboard is shown
                if (activity.emojiContainer.getRootView().getHeight()
                        - activity.emojiContainer.getHeight() > 100) {
                    // Keyboard and emoji panel are never left visible together. A rising keyboard
                    // closes the panel.
                    if (activity.emojiPanelVisible) {
                        activity.hideKeyboardMode();
                        activity.hideEmojiPanel();
                        activity.emojiPanelVisible = false;
                    }
                    activity.keyboardVisible = true;
                } else {
                    activity.keyboardVisible = false;
                    // When the keyboard goes away in adjustPan mode, the keyboard-mode layout is
                    // reset too.
                    if(activity.adjustPan)
                        activity.hideKeyboardMode();
                }
                // Brings panel visibility in line with the flags. Both cannot be true at this
                // point.
                if (activity.keyboardVisible && !activity.emojiPanelVisible) {
                    activity.hideEmojiPanel();
                } else if (activity.emojiPanelVisible && !activity.keyboardVisible) {
                    activity.showEmojiPanel();
                } else if (!activity.emojiPanelVisible && !activity.keyboardVisible) {
                    activity.hideEmojiPanel();
                }
            }
        }
