package com.prinelix.relativity.message.receiver.image;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.util.AsyncImageLoader.DrawableMeta;
import com.prinelix.relativity.util.AsyncImageLoader.ImageCallback;

/**
 * A loaded image: the callback that asked for it and its DrawableMeta, null when none was loaded.
 */
public class ImageDrawableNotification extends Notification {

    private ImageCallback imageCallback;
    private DrawableMeta drawableMeta;

    public ImageDrawableNotification(ImageCallback imageCallback, DrawableMeta drawableMeta) {
        super(ProtectedNotificationType.IMAGE_LOADER_MESSSAGE);
        this.imageCallback = imageCallback;
        this.drawableMeta = drawableMeta;
    }

    public ImageCallback getImageCallback() {
        return imageCallback;
    }

    public DrawableMeta getDrawableMeta() {
        return drawableMeta;
    }
}
