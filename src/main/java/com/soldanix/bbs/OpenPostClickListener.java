/*
 * Opens the post detail screen for a post whose fields are held as a string array, passing the
 * post id as the tid extra.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

class OpenPostClickListener implements View.OnClickListener {
    final PostListActivity activity;
    final String[] parts;

    OpenPostClickListener(PostListActivity activity, String[] parts) {
        this.activity = activity;
        this.parts = parts;
    }

    @Override
    public void onClick(View v) {
        try {
            // parts[0] must be a decimal id. A parse failure is logged and no screen opens.
            int tid = Integer.parseInt(parts[0]);
            Intent intent = new Intent(activity, PostContentActivity.class);
            intent.putExtra("tid", tid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
