/*
 * Describes a keyboard opening or closing with its height and orientation flag, and logs all three
 * values at debug level through LoganLogger when built.
 */
package com.live.honey.live.event;

import app.log.LoganLogger;

import event.BaseEvent;

public class OnKeyBoardChangeEvent extends BaseEvent {
	private boolean isOpen = false;
	private int mHeight = 0;
	private boolean isVertical = true;

	public OnKeyBoardChangeEvent(boolean isOpen, boolean isVertical, int height) {
		this.isOpen = isOpen;
		this.isVertical = isVertical;
		this.mHeight = height;
		// Logging runs on every construction, so each new event adds one debug line.
		LoganLogger.INSTANCE.debug("OnKeyBoardChangeEvent--",
				("isOpen:" + isOpen + " isVertical:" + isVertical + " height:" + height));
	}

	public int getHeight() {
		return mHeight;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public boolean isVertical() {
		return isVertical;
	}
}
