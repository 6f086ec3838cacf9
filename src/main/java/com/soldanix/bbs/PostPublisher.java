/*
 * Sends a new post to the server, uploading an optional image first. publish shows a progress
 * dialog, then either submits directly or runs an ImageUploadTask whose UploadResultHandler calls
 * submitPost with the returned picture URL. PublishResultCallback then dismisses the dialog and,
 * on success, calls the registered PublishCallback and finishes the activity.
 */
package com.soldanix.bbs;

import android.app.Activity;
import android.text.TextUtils;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.NetworkRequester;

import java.util.HashMap;
import java.util.Map;

public class PostPublisher {
    Activity activity;
    NetworkRequester requester;
    /**
     * Optional; PublishDialogClickListener checks it for null before calling onPublished.
     */
    PublishCallback listener;

    public interface PublishCallback {
        void onPublished();
    }

    public PostPublisher(Activity activity, NetworkRequester requester) {
        this.activity = activity;
        this.requester = requester;
    }

    public PostPublisher setCallback(PublishCallback listener) {
        this.listener = listener;
        return this;
    }

    public void publish(int type, String content, String title, String
            imageDirectory, String
                                imageName) {
        DialogUtils.showProgressDialog(activity, "正在发送...");

        // A missing directory or name means no image, and the post goes out with an empty picture
        // URL.
        if (TextUtils.isEmpty(imageDirectory) || TextUtils.isEmpty(imageName)) {
            submitPost(type, content, title, "");

        } else {
            // 先上传图片，成功后再提交贴子
            ImageUploadTask uploader = new ImageUploadTask(activity, imageDirectory, imageName);
            // The task runs with type 1, which becomes the type in the upload URL.
            uploader.setListener(new UploadResultHandler(this, type, content, title)).execute(1);
        }
    }

    /**
     * 提交贴子到服务器
     */
    final void submitPost(int type, String content, String title, String picUrl) {
        // The uid goes in the URL, while type, title, content and picture URL are sent as
        // parameters.
        String url = String.format(ApiUrls.BBS_0606_URL,
                AccountManager.getInstance().getProfile().getServerUid());

        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("title", title);
        params.put("content", content);
        params.put("picurl", picUrl);

        // 提交请求
        requester.requestWithParams(params, url, new PublishResultCallback(this));
    }
}
