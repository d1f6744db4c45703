/*
 * Handles goto events from SVGA animations by passing the action string and context to
 * ActionRouter. The type argument is not used, and a null context or an empty action does nothing.
 */
package app.svga2;

import android.content.Context;
import android.text.TextUtils;

import com.tortaria.svgaplayer.adapter.SVGAGotoAdapter;

import org.jetbrains.annotations.NotNull;

import router.ActionRouter;

public class SvgaGotoAdapterImpl implements SVGAGotoAdapter {
    @Override
    public void executeGoto(@NotNull Context context, @NotNull String type, @NotNull String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        ActionRouter.route(context, action);
    }
}
