package com.live.honey.view;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator for the album grids: moves animate, but a changed item is redrawn in place
 * instead of cross-fading, so dragged photos do not flicker.
 */
public class AlbumItemAnimator extends DefaultItemAnimator {

    public AlbumItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
