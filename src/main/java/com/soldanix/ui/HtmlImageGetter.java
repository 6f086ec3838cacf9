/*
 * Supplies images for Html-rendered text in a TextView by returning an empty placeholder at once
 * and loading the real image on a background task. The task first puts a local no_img picture into
 * the placeholder. It then downloads the image from the source URL and scales it to the screen
 * width less a margin. On completion it places the image inside the placeholder and re-sets the
 * TextView's text so the new size is laid out. A failed download leaves the no_img picture in
 * place.
 */
package com.soldanix.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.DensityUtil;

import java.io.InputStream;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {

    Context context;
    TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(String source) {
        // get a placeholder drawable, start a thread to read the drawable,
        // and return the placeholder for now.
        final PlaceholderDrawable drawablePlaceholder = new PlaceholderDrawable();
        // One task per image source; the placeholder returned here is the object the task later
        // fills.
        ImageLoadTask task = new ImageLoadTask(textView, drawablePlaceholder);
        task.execute(new String[]{source});

        return drawablePlaceholder;
    }

    /**
     * Has no bitmap of its own; draw delegates to whichever drawable the task last stored, and
     * draws nothing until then.
     */
    private class PlaceholderDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @SuppressWarnings("deprecation")
        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

    }

    protected class ImageLoadTask extends AsyncTask {

        PlaceholderDrawable placeholder;
        TextView textView;

        public ImageLoadTask(TextView textView,
                PlaceholderDrawable drawablePlaceholder) {
            this.placeholder = drawablePlaceholder;
            this.textView = textView;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchImage((String[]) params);
        }

        /**
         * Runs on the main thread with the scaled image. The placeholder takes the image's bounds,
         * and re-setting the same text makes the TextView measure and draw again with them; a null
         * result changes nothing.
         */
        protected void refreshText(Drawable d) {
            // redraw the image by resetting the text
            if (d != null) {
                placeholder.drawable = d;
                placeholder.setBounds(d.getBounds());
                textView.setText((textView.getText()));
            }
        }

        /**
         * Ignores its argument and works on the placeholder field, sizing both no_img and the
         * placeholder to no_img's own size.
         */
        protected void showPlaceholder(PlaceholderDrawable... progress) {
            // show no_img at its own size while the image is loading
            placeholder.drawable = new BitmapDrawable(
                    context.getResources(), BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.no_img));
            placeholder.drawable.setBounds(0, 0,
                    placeholder.drawable.getIntrinsicWidth(),
                    placeholder.drawable.getIntrinsicHeight());
            placeholder.setBounds(0, 0,
                    placeholder.drawable.getIntrinsicWidth(),
                    placeholder.drawable.getIntrinsicHeight());
        }

        protected Drawable fetchImage(String... arg0) {
            String url = arg0[0];
            Drawable drawable = null;

            // Queues showPlaceholder on the main thread before the download blocks this background
            // thread.
            this.publishProgress(new PlaceholderDrawable[]{placeholder}); // show alternate drawable while
                                                                          // pic is loading

            try {
                URL urlData = new URL(url);
                InputStream stream = urlData.openStream();
                try {
                    drawable = Drawable.createFromStream(stream, "");
                } finally {
                    stream.close();
                }
                // A stream that can't be decoded yields null; that, and any exception from the URL
                // or the stream, ends in a null result.
                if (drawable == null) {
                    return null;
                }

            } catch (Exception e) {
                return null;
            }
            // Needs context to be an Activity; this cast runs outside the try, so another kind of
            // Context throws here.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            // The available width is the screen width minus the pixel value DensityUtil gives for
            // 50 dip.
            float width = metrics.widthPixels - DensityUtil.dipToPx(context, 50.0F);
            float height = metrics.heightPixels;

            // Height follows the width by the image's aspect ratio: with 930 px available and a
            // 300 x 200 image, 930 / 300 * 200 = 620 px.
            float rate = (width)
                    / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight();

            // scale the image to the available width, keeping its aspect ratio
            drawable.setBounds(0, 0, (int) width, (int) rate);

            // Returns the image; refreshText puts it into the placeholder already in the text,
            // which is the one redrawn.
            return drawable;
        }

        @Override
        protected void onPostExecute(Object result) {
            refreshText((Drawable) result);
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            showPlaceholder((PlaceholderDrawable[]) progress); // updating progress shows the image placeholder
        }
    }
}
