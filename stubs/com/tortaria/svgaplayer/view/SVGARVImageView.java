// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.view;

import android.content.Context;
import android.util.AttributeSet;

/** The animation view for RecyclerView rows. */
public class SVGARVImageView extends SVGAImageView {
    public SVGARVImageView(Context context) {
        super(context);
    }

    public SVGARVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGARVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
