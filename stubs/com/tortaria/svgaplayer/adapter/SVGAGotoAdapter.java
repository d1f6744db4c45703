// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.adapter;

import android.content.Context;

/** Opens the action bound to a tapped animation; the app supplies it. */
public interface SVGAGotoAdapter {
    void executeGoto(Context context, String type, String action);
}
