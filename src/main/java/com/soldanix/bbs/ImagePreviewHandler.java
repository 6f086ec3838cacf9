package com.soldanix.bbs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImagePreviewHandler extends Handler{
    final EditActivity activity;

    ImagePreviewHandler(EditActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Bitmap. imageSet is set only once a preview has been shown.
        Bitmap bitmap = (Bitmap) msg.obj;

        activity.imageLayout.setVisibility(View.VISIBLE);
        activity.imageView.setImageBitmap(bitmap);
        activity.imageSet = true;
    }
}
