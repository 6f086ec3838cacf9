/*
 * Handles the reply to a comment image upload: an empty reply or a status other than "1" closes
 * the progress dialog and shows a toast, while status "1" passes the third field of the reply to
 * EditCommentActivity.submitComment.
 */
package com.soldanix.bbs;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

        class CommentImageUploadHandler implements ImageUploadTask.UploadCallback {
            final EditCommentActivity activity;

            CommentImageUploadHandler(EditCommentActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onResult(String result) {
                // Progress is dismissed here when the upload fails. On success it stays open while
                // submitComment runs.
                if (TextUtils.isEmpty(result)) {
                    DialogUtils.dismissProgressDialog();
                    ToastUtils.showShortToast(activity, "图片上传失败");
                } else {
                    // Fields are separated by the literal text <|>, and the pipe is escaped
                    // because unescaped it would split on either angle bracket alone.
                    String[] lines = result.split("<\\|>");

                    if (lines[0].equals("1"))// 上传成功
                    {

                        activity.submitComment(lines[2]);
                    } else {
                        DialogUtils.dismissProgressDialog();
                        ToastUtils.showShortToast(activity, lines[1]);
                    }
                }
            }
        }
