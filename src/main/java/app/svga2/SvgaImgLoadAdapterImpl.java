/*
 * Loads an image for the SVGA player on a normal-priority background task and hands the player's
 * callback either the bitmap or a failure.
 */
package app.svga2;

import android.content.Context;
import android.graphics.Bitmap;

import com.tortaria.svgaplayer.adapter.SVGAImgLoadAdapter;
import com.tortaria.svgaplayer.adaptercallback.SVGAImgLoadCallBack;
import com.live.honey.util.glide.ImageLoaderReporter;
import com.live.honey.util.glide.OriginImageLoader;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import task.TaskExecutor;
import task.TaskPriority;

public class SvgaImgLoadAdapterImpl implements SVGAImgLoadAdapter {

    @Override
    public void loadSVGAImg(@NotNull Context context, @NotNull String url, @NotNull SVGAImgLoadCallBack callBack) {
        // The task holds the context only weakly, so if the context is collected before the task
        // runs, the task returns without calling back at all.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        TaskExecutor.execute(TaskPriority.Normal, () -> {
            if (callBack == null || weakReference == null || weakReference.get() == null) {
                return;
            }
            Bitmap bitmap = OriginImageLoader.originAsBitmap(weakReference.get(), url);
            if (bitmap != null) {
                callBack.onImgLoadSuccess(bitmap);
            } else {
                // Only failures are reported to ImageLoaderReporter; a successful load records no
                // event.
                callBack.onImgLoadFail();
                ImageLoaderReporter.imageLoadEvent(false);
            }
        });
    }
}
