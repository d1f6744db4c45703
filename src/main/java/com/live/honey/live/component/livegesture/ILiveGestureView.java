package com.live.honey.live.component.livegesture;

import com.welvavik.core.common.component.IView;

/**
 * View contract driven by LiveGestureComponent: the room's swipe gestures.
 */
public interface ILiveGestureView extends IView {
    /**
     * online is true while the user is on a seat; the room cannot be swiped away then.
     */
    void isOnline(boolean online);

    void onReset();

    /**
     * The room profile arrived; gestures may start.
     */
    void initProfile();
}
