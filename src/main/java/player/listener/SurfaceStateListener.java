/*
 * Callbacks for a surface's lifecycle: available, resized with a width and height, updated, and
 * destroyed.
 */
package player.listener;

import android.view.Surface;

public interface SurfaceStateListener {

    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);


    boolean onSurfaceDestroyed(Surface surface);


    void onSurfaceUpdated(Surface surface);
}
