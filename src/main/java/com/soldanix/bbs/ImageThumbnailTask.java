/*
 * Turns a camera shot or an album pick into a down-sampled bitmap and sends a 100×140 thumbnail of
 * it to EditActivity's handler for the preview. It then saves the bitmap as JPEG at quality 100 as
 * edtimg.jpg in imagePath, the file ClearImageClickListener deletes.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Message;

import com.soldanix.simulatetrade.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

        class ImageThumbnailTask implements Runnable {
            final EditActivity activity;
            final int sourceType;
            final Intent intent;

            ImageThumbnailTask(EditActivity activity, int type, Intent data) {
                this.activity = activity;
                this.sourceType = type;
                this.intent = data;
            }

            @Override
            public void run() {
                Bitmap tmpBmp = null;
                // The camera branch reads edtimg.jpg, the file TakePhotoListener had the camera
                // write and this task later overwrites. The album branch reads the Uri from the
                // result intent.
                if (sourceType == activity.PHOTO_REQUEST_CAMERA) {
                    tmpBmp = BitmapUtils.decodeFileSampled(
                            activity.imagePath + "/" + "edtimg.jpg");
                } else if (sourceType == activity.PHOTO_REQUEST_ALBUM) {
                    Uri imageUri = intent.getData();
                    tmpBmp = BitmapUtils.decodeUriSampled(activity, imageUri);
                }
                final Bitmap thumbnail = tmpBmp;
                Message msg = new Message();
                // The handler gets the thumbnail only through msg.obj. extractThumbnail crops and
                // scales the bitmap to exactly 100 by 140 pixels.
                msg.obj = ThumbnailUtils.extractThumbnail(thumbnail, 100, 140);
                activity.handler.sendMessage(msg);
                try {
                    File photo = new File(activity.imagePath, "edtimg.jpg");
                    // createNewFile does nothing when the file already exists. The
                    // FileOutputStream truncates it, so the camera's full shot is replaced by the
                    // sampled bitmap, and a null bitmap leaves the file empty.
                    photo.createNewFile();
                    FileOutputStream fos = new FileOutputStream(photo);
                    if (thumbnail != null)
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The full bitmap is freed only after both the thumbnail and the saved file have
                // been made from it.
                if (thumbnail != null && !thumbnail.isRecycled())
                    thumbnail.recycle();
            }
        }
