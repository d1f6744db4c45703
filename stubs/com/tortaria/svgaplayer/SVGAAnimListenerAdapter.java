// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer;

/** Playback and loading events with empty bodies, to override as needed. */
public class SVGAAnimListenerAdapter implements SVGACallback {
    public void onStart() {
    }

    public void onFail() {
    }

    public void loadResError(String msg) {
    }

    public void onLoadSuccess(SVGAVideoEntity videoItem) {
    }

    /** Names the place that plays the animation, for logs. */
    public String getScene() {
        return null;
    }
}
