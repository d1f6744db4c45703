// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.adapter;

/** Runs background work for the player; the app supplies it. */
public interface SVGAThreadAdapter {
    void executeTaskByTag(Object tag, Runnable runnable);

    void cancelTaskByTag(Object tag);
}
