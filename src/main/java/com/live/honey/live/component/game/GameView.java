package com.live.honey.live.component.game;

import com.welvavik.core.common.component.IView;

/**
 * View side of GameComponent; the game center has no view of its own in the room layers, it shows
 * as a dialog.
 */
public interface GameView extends IView {
}
