// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.adapter;

import android.content.Context;

import com.tortaria.svgaplayer.adaptercallback.SVGAImgLoadCallBack;

/** Loads a picture that is put into an animation slot; the app supplies it. */
public interface SVGAImgLoadAdapter {
    void loadSVGAImg(Context context, String url, SVGAImgLoadCallBack callBack);
}
