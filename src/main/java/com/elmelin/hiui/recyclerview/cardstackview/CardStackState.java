// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: the swipeable card stack.
package com.elmelin.hiui.recyclerview.cardstackview;

/** Where the top card is: its index, how far it is dragged, and what it is doing. */
public final class CardStackState {

    public enum Status {
        Idle, Dragging, ManualSwipeAnimating, AutomaticSwipeAnimating, CancelAnimating
    }

    public Status status = Status.Idle;
    public int topPosition;
    public float dx;
    public float dy;
    public int width;
    public int height;

    public Status getStatus() {
        return status;
    }

    public int getTopPosition() {
        return topPosition;
    }

    /** How far the card is dragged, 0 to 1 of the view's width (or height). */
    public float getRatio(boolean vertical) {
        float size = vertical ? height : width;
        if (size <= 0) {
            return 0f;
        }
        return Math.min(Math.abs(vertical ? dy : dx) / (size / 2f), 1f);
    }

    public Direction getDirection() {
        if (Math.abs(dy) > Math.abs(dx)) {
            return dy < 0 ? Direction.Top : Direction.Bottom;
        }
        return dx < 0 ? Direction.Left : Direction.Right;
    }
}
