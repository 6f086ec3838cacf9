/*
 * Publish callback that sets result code 1002 on the column-choice activity once a post has been
 * sent.
 */
package com.soldanix.bbs;

class PublishDoneCallback implements PostPublisher.PublishCallback {
    final ChoseColumnActivity activity;

    PublishDoneCallback(ChoseColumnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPublished() {
        activity.setResult(1002);
    }
}
