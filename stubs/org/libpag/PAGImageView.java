// Plain stand-in for libpag's PAGImageView (com.tencent.tav:libpag). The served library renders through its
// native code, which doesn't load on the JVM that runs the app here. This view draws nothing: it takes a
// .pag path (a file, or an asset as "assets://name"), and play() reports start and, unless it repeats
// forever, end to the listeners.
package org.libpag;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PAGImageView extends View {

    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    private static final String ASSETS = "assets://";

    private final List<PAGImageViewListener> listeners = new ArrayList<>();
    private String path;
    private int repeatCount = 1;
    private boolean playing;

    public PAGImageView(Context context) {
        super(context);
    }

    /** False when the path names no file or asset; null clears the view. */
    public boolean setPath(String path) {
        if (playing) {
            pause();
        }
        this.path = null;
        if (path == null) {
            return true;
        }
        if (path.startsWith(ASSETS)) {
            try (InputStream in = getContext().getAssets().open(path.substring(ASSETS.length()))) {
                this.path = path;
            } catch (IOException e) {
                return false;
            }
        } else if (new File(path).isFile()) {
            this.path = path;
        }
        return this.path != null;
    }

    public String getPath() {
        return path;
    }

    public void setScaleMode(int mode) {
    }

    /** Redraws the current frame; false with nothing loaded. */
    public boolean flush() {
        invalidate();
        return path != null;
    }

    /** -1 repeats forever. */
    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void addListener(PAGImageViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGImageViewListener listener) {
        listeners.remove(listener);
    }

    public void play() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        for (PAGImageViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationStart(this);
        }
        if (repeatCount != -1) {
            post(() -> {
                if (!playing) {
                    return;
                }
                playing = false;
                for (PAGImageViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(this);
                }
            });
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        for (PAGImageViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCancel(this);
        }
    }
}
