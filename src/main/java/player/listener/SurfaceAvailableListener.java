/*
 * Single callback that receives a Surface once it becomes available.
 */
package player.listener;

import android.view.Surface;

public interface SurfaceAvailableListener {

    void onSurfaceAvailable(Surface surface);
}
