package com.live.honey.live.component.keyboard;

import com.welvavik.core.common.component.IView;

/**
 * View contract driven by KeyBoardComponent: watches the soft keyboard of the room.
 */
public interface IKeyBoardView extends IView {
    void onDestroy();

    /**
     * isVertical is true in portrait orientation.
     */
    void onActivityConfiguration(boolean isVertical);
}
