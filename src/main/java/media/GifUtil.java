package media;

import mime.MimeType;

/**
 * Tells GIF media apart by mime type.
 */
public final class GifUtil {
    private GifUtil() {
    }

    public static boolean isGif(String mimeType) {
        return MimeType.GIF.getMimeTypeName().equalsIgnoreCase(mimeType);
    }
}
