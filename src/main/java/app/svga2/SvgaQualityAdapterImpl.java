package app.svga2;

import com.tortaria.svgaplayer.adapter.SVGAQualityAdapter;

/**
 * The app's quality adapter for SVGA playback; the player asks it nothing, so it keeps the
 * player's default quality.
 */
public class SvgaQualityAdapterImpl implements SVGAQualityAdapter {
}
