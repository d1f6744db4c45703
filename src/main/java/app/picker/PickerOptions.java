/*
 * Holds the settings of a media picker in one shared instance kept by the nested holder class.
 * create hands back that same shared object after reset. Every caller therefore reads and changes
 * one set of options, and a new create wipes what earlier callers set. The query methods read
 * these fields to tell whether only GIF, image or video types are in play, whether a screen
 * orientation was requested, and whether selection is allowed.
 */
package app.picker;

import com.live.honeylite.R;

import app.image.GlideImageLoader;
import engine.ImageLoader;
import mime.MimeType;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PickerOptions {
    public int minSelectable;
    public int maxSelectable;
    public boolean singleSelectionEnabled;
    public int spanCount;
    public float thumbnailScale;
    public int displayMode;
    public int columnCount;
    public ImageLoader imageEngine;
    public boolean allowPreview;
    public Set<MimeType> selectedMimeTypes;
    public int selectionMode;
    public boolean showPreview;
    public boolean showThumbnails;
    public boolean reserved;
    public boolean initialized;
    public Locale locale;
    public boolean dirty = false;
    public boolean capture;
    public boolean rotateEnabled;
    public int themeResId;
    public int orientation;
    public Set<MimeType> mimeTypes;
    public List<Object> filters;

    public PickerOptions() {
    }

    public static PickerOptions create() {
        // This is the shared instance, not a new one, and reset below restores its defaults in
        // place.
        PickerOptions options = PickerOptions.getInstance();
        options.reset();
        return options;
    }

    public static PickerOptions getInstance() {
        return DefaultHolder.getInstance();
    }

    /**
     * Only -1 counts as not requested; reset sets 0, so this returns true right after reset.
     */
    public boolean hasRequestedOrientation() {
        return orientation != -1;
    }

    /**
     * Reads the selected set rather than mimeTypes; true when the selection holds every GIF type,
     * false while it is null as after reset.
     */
    public boolean containsOnlyGif() {
        return selectedMimeTypes != null && selectedMimeTypes.containsAll(MimeType.ofGif());
    }

    /**
     * False until initialized is set, which reset clears; once set, true when every type in
     * mimeTypes is a GIF type.
     */
    public boolean isGifOnly() {
        return initialized && MimeType.ofGif().containsAll(mimeTypes);
    }

    public boolean isImageOnly() {
        return initialized && MimeType.ofImage().containsAll(mimeTypes);
    }

    public boolean isVideoOnly() {
        return initialized && MimeType.ofVideo().containsAll(mimeTypes);
    }

    public final void reset() {
        mimeTypes = null;
        showThumbnails = true;
        initialized = false;
        themeResId = R.style.Matisse_Zhihu;
        orientation = 0;
        capture = false;
        spanCount = 1;
        selectionMode = 0;
        displayMode = 0;
        filters = null;
        showPreview = true;
        columnCount = 3;
        minSelectable = 0;
        thumbnailScale = 0.5f;
        imageEngine = new GlideImageLoader();
        allowPreview = true;
        singleSelectionEnabled = false;
        reserved = false;
        // Integer.MAX_VALUE leaves the selection count unbounded.
        maxSelectable = Integer.MAX_VALUE;

        locale = Locale.CHINA;

        dirty = false;
        rotateEnabled = false;
        selectedMimeTypes = null;
    }

    public void setSelectedMimeTypes(Set<MimeType> selectedTypes) {
        selectedMimeTypes = selectedTypes;
    }

    /**
     * Capture turns selection off before anything else. Otherwise a span count of 1 allows it, and
     * any other span count needs selectionMode and displayMode both equal to 1. With reset
     * defaults (span 1, no capture) this returns true.
     */
    public boolean isSelectionAllowed() {
        if (capture) {
            return false;
        }
        if (spanCount == 1) {
            return true;
        }
        if (selectionMode == 1 && displayMode == 1) {
            return true;
        }
        return false;
    }

    public static final class DefaultHolder {
        public static final PickerOptions INSTANCE = new PickerOptions();

        public static PickerOptions getInstance() {
            return DefaultHolder.INSTANCE;
        }
    }
}
