/*
 * Handles the OK button of the publish-success dialog. It notifies the publisher's callback if one
 * is set, then finishes the publishing activity.
 */
package com.soldanix.bbs;

import android.view.View;

class PublishDialogClickListener implements View.OnClickListener {
    final PublishResultCallback parent;

    PublishDialogClickListener(PublishResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if (parent.publisher.listener != null) {
            parent.publisher.listener.onPublished();
        }
        parent.publisher.activity.finish();
    }
}
