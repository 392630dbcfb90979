package com.prinelix.relativity.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.prinelix.relativity.app.ActivityManager;
import com.prinelix.relativity.message.receiver.image.ImageDrawableNotification;
import com.prinelix.relativity.task.image.ImageTasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads images through ImageTasks and hands each picture to its callback on the main thread.
 */
public class AsyncImageLoader {

    private static final AsyncImageLoader INSTANCE = new AsyncImageLoader();

    public static AsyncImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A blank URL or a failed download gives no picture, and the callback is not called.
     */
    public void loadDrawable(String imageUrl, ImageCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("imageUrl", imageUrl);
        param.put("callback", callback);
        new ImageTasks(new ImageTasks.ImageTasksCallback() {

            @Override
            public void doSuccess(ImageDrawableNotification message) {
                DrawableMeta meta = message.getDrawableMeta();
                if (meta != null) {
                    message.getImageCallback().getImageView().setImageDrawable(decode(meta));
                }
            }

            @Override
            public void doStart() {
            }
        }).doExecute(param);
    }

    /**
     * Decodes the file, sampled down towards the measured size when both sides are > 0.
     */
    private static Drawable decode(DrawableMeta meta) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (meta.getWidth() > 0 && meta.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(meta.getPath(), options);
            options.inSampleSize = Math.max(1,
                    Math.min(options.outWidth / meta.getWidth(), options.outHeight / meta.getHeight()));
            options.inJustDecodeBounds = false;
        }
        return new BitmapDrawable(ActivityManager.getRootFragmentActivity().getResources(),
                BitmapFactory.decodeFile(meta.getPath(), options));
    }

    public static class DrawableMeta {
        private String path;
        private int width;
        private int height;

        public DrawableMeta(String url, String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        public String getPath() {
            return path;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public interface ImageCallback extends ImageTasks.ImageSizer {
    }

    /**
     * Asks for the picture of the given view, sized to the view's measured size.
     */
    public static class SimpleImageCallback implements ImageCallback {
        private ImageView imageView;

        public SimpleImageCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public ImageView getImageView() {
            return imageView;
        }

        @Override
        public int getImageMeasureWidth() {
            return imageView.getMeasuredWidth();
        }

        @Override
        public int getImageMeasureHeight() {
            return imageView.getMeasuredHeight();
        }
    }
}
