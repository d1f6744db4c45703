package com.live.honey.live.component.livegesture;

/**
 * Told which page the side swipe of the room rests on, one of SideslipHelper.PageType.
 */
public interface PageChangeListener {
    void onPageChanged(@SideslipHelper.PageType int pageType);
}
