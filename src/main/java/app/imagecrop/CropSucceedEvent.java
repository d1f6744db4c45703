/*
 * Carries a cropped image's Uri and MIME type for event-bus subscribers after a successful crop.
 */
package app.imagecrop;

import android.net.Uri;

import event.BaseEvent;

public class CropSucceedEvent extends BaseEvent {

    public Uri uri;
    public String mimeType;

    public CropSucceedEvent(Uri uri, String mimeType) {
        super();
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
