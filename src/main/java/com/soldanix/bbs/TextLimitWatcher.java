/*
 * Updates the remaining-character counter in EditActivity on each edit as wordLimit minus the text
 * length. The count goes negative past the limit; for example, a limit of 140 with 150 characters
 * shows -10.
 */
package com.soldanix.bbs;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.soldanix.ui.ExpressionUtils;

        class TextLimitWatcher implements TextWatcher {
            final EditActivity activity;

            TextLimitWatcher(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is display only, and nothing here stops typing past the limit.
                activity.wordCountView.setText("" + (activity.wordLimit - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String publishTitle = text.toString();
                int oldCount = publishTitle.length();
                int newCount = publishTitle.length();
                if (oldCount > newCount) {
                    try {
                        SpannableStringBuilder sb = ExpressionUtils
                                .replaceWithImages(activity, publishTitle,
                                        "\\[C7\\^([^\\[\\]]+)\\]");
                        activity.contentEdit.setText(sb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.contentEdit.setSelection(newCount);
                }
            }
        }
