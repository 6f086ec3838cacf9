package com.soldanix.bbs;

import android.view.View;

import java.io.File;

        /**
         * Undoes an attachment by hiding the preview, deleting the edtimg.jpg written by
         * ImageThumbnailTask and clearing imageSet.
         */
        class ClearImageClickListener implements View.OnClickListener {
            final EditActivity activity;

            ClearImageClickListener(EditActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View arg0) {
                activity.imageLayout.setVisibility(View.GONE);
                File f = new File(activity.imagePath, "edtimg.jpg");
                if (f.exists())
                    f.delete();
                activity.imageSet = false;
            }
        }
