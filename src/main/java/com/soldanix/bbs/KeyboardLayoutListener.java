/*
 * Runs on each layout pass of EditActivity and infers whether the keyboard is up from how much
 * shorter emojiContainer is than the root view. It then reconciles keyBoardIsDown and
 * emojiPanelIsDown and shows or hides the emoji panel to match.
 */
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
                    // A keyboard that opens while the emoji panel is up closes the panel, so the
                    // two never share the screen.
                    if (activity.emojiPanelIsDown) {
                        activity.hideKeyboardMode();
                        activity.hideEmojiPanel();
                        activity.emojiPanelIsDown = false;
                    }
                    activity.keyBoardIsDown = true;
                } else {
                    activity.keyBoardIsDown = false;
                    if(activity.forceAdjustpan)
                        activity.hideKeyboardMode();
                }
                // The block above clears the emoji flag whenever the keyboard is up, so both flags
                // are never true here. The panel is shown only when the emoji flag alone is set.
                if (activity.keyBoardIsDown && !activity.emojiPanelIsDown) {
                    activity.hideEmojiPanel();
                } else if (activity.emojiPanelIsDown && !activity.keyBoardIsDown) {
                    activity.showEmojiPanel();
                } else if (!activity.emojiPanelIsDown && !activity.keyBoardIsDown) {
                    activity.hideEmojiPanel();
                }
            }
        }
