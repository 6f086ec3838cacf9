/*
 * Appends the emoji span for the tapped grid position to EditActivity's content field, so the
 * position number alone picks the image from ExpressionUtils.
 */
package com.soldanix.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.ui.ExpressionUtils;

        /**
         * {@link android.widget.AdapterView.OnItemClickListener} which appends
         * selected emoji image to edit text.
         */
        class EmojiItemClickListener implements AdapterView.OnItemClickListener {
            final EditActivity activity;

            EmojiItemClickListener(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // append adds the emoji at the end of the text, not at the cursor.
                activity.contentEdit.append(ExpressionUtils.getC7Span(activity, position));
            }
        }
