package com.live.honey.util.glide;

import com.tortaria.svgaplayer.SVGAAnimListenerAdapter;
import com.tortaria.svgaplayer.SVGAVideoEntity;

/**
 * SVGA playback callback that reports load results; subclasses override the events they need
 * and may name their scene through getScene.
 */
public class SvgaLoaderCallback extends SVGAAnimListenerAdapter {

    @Override
    public void onLoadSuccess(SVGAVideoEntity videoItem) {
        SvgaLoaderReporter.svgaLoadEvent(true);
        onLoadSuccess();
    }

    /** The resource is loaded and playback is about to start. */
    public void onLoadSuccess() {
    }

    @Override
    public void loadResError(String msg) {
        SvgaLoaderReporter.svgaLoadEvent(false);
    }
}
