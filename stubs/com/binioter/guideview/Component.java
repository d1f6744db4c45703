/*
 * Small replacement for GuideView (com.binioter.guideview), which no registry serves. Not the
 * library: only what this project calls, written from its callers with the Android framework.
 * The names are the ones the project code uses (i is its one-letter name for the highlight-tap setting).
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A component shown beside the highlighted view while a guide is up. */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 64;

    /** Which side of the highlight the component goes on: one of the ANCHOR_ values. */
    int getAnchor();

    /** How the component lines up along that side: one of the FIT_ values. */
    int getFitPosition();

    /** The component's view; controller dismisses the guide. */
    View getView(Guide controller, LayoutInflater inflater);

    int getXOffset();

    int getYOffset();
}
