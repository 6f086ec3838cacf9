package com.soldanix.live;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Limits the reply text to 100 characters by trimming after each edit.
 */
class MaxLengthTextWatcher implements TextWatcher {
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;
    final HuiFuHDActivity activity;

    MaxLengthTextWatcher(HuiFuHDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        text = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2,
            int arg3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.replyEdit.getSelectionStart();
        selectionEnd = activity.replyEdit.getSelectionEnd();
        // setText below calls this watcher again. The text is then exactly 100 characters, so
        // there is no second trim.
        if (text.length() > 100) {
            Toast.makeText(activity, "超出限制",
                    Toast.LENGTH_SHORT).show();
            // Everything from index 100 to the end is removed. Typing to 103 with the cursor
            // at the end removes 100 to 103.
            s.delete(100, s.length());
            int start = Math.min(selectionStart, s.length());
            activity.replyEdit.setText(s);
            // The cursor goes back to where it was before the trim, or to the end if that is shorter.
            activity.replyEdit.setSelection(start);
        }
    }

}
