// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.adapter;

import com.tortaria.svgaplayer.adaptercallback.SVGAResLoadCallBack;

/** Turns a resource url into a local file; the app supplies it. */
public interface SVGAResLoadAdapter {
    int addSvgaResLoadCallback(SVGAResLoadCallBack callback);

    void loadSVGARes(boolean highPriority, String url, int callbackId);

    void removeSvgaResLoadCallback(int callbackId);
}
