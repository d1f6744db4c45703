// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: the swipeable card stack.
package com.elmelin.hiui.recyclerview.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays out up to visibleCount cards on top of each other, the top one (topPosition) in front and
 * the ones behind smaller and shifted. The top card follows drags; let go past the swipe
 * threshold in an allowed direction it flies out and the next card comes up, else it springs back.
 * smoothScrollToPosition(top + 1) swipes it out by code with the SwipeAnimationSetting.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    /**
     * Shared by layout, drag and animations: view size, top position, drag offset dx/dy and
     * status; place() reads the offset and ratio from it.
     */
    private final CardStackState state = new CardStackState();

    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    /**
     * In dp; place() multiplies it by the display density.
     */
    private float translationInterval = 8f;
    /**
     * A card n places behind the top one is scaled by scaleInterval to the power n, less the drag
     * progress.
     */
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    /**
     * Rotation of the top card when dragged sideways by the full view width.
     */
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private float touchX;
    private float touchY;
    /**
     * The running fly-out or spring-back animation; cancelAnimator() stops it before any new one
     * starts or the top position jumps.
     */
    private ValueAnimator animator;
    /**
     * Set after a fly-out so onLayoutCompleted reports the new top card once the layout has placed
     * it.
     */
    private boolean notifyAppeared;

    public CardStackLayoutManager(Context context) {
        this(context, null);
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        // Every layout rebuilds the stack from scratch around the current top position.
        detachAndScrapAttachedViews(recycler);
        state.width = getWidth();
        state.height = getHeight();
        int count = getItemCount();
        // A top position past the end becomes the item count, leaving an empty stack: 5 items and
        // top 7 give top 5 and no cards.
        if (state.topPosition >= count) {
            state.topPosition = Math.max(0, count);
        }
        // Top 2, 10 items and visibleCount 3 give last 4, so positions 4, 3, 2 are added in that
        // order.
        int last = Math.min(count, state.topPosition + visibleCount) - 1;
        // Drawn from the back, so the top card is added last and sits in front.
        for (int position = last; position >= state.topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(child, left, top, getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            place(child, position - state.topPosition);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State rvState) {
        super.onLayoutCompleted(rvState);
        if (notifyAppeared) {
            notifyAppeared = false;
            View next = getTopView();
            if (next != null && listener != null) {
                listener.onCardAppeared(next, state.topPosition);
            }
        }
    }

    /** Sets the drag offset, rotation and the stacking of the cards behind. */
    private void place(View child, int index) {
        if (index == 0) {
            child.setTranslationX(state.dx);
            child.setTranslationY(state.dy);
            // The top card tilts with its sideways drag: dx 100 in a 400 px wide view with
            // maxDegree 20 gives 5 degrees.
            child.setRotation(state.width > 0 ? state.dx / state.width * maxDegree : 0f);
            child.setScaleX(1f);
            child.setScaleY(1f);
            return;
        }
        // As the top card is dragged, the cards behind grow and move towards the front: index 1 at
        // progress 0.5 gets scale 0.95^0.5, about 0.975.
        float progress = overlayInterpolator.getInterpolation(state.getRatio(false));
        float scale = (float) Math.pow(scaleInterval, index - progress);
        child.setRotation(0f);
        child.setScaleX(scale);
        child.setScaleY(scale);
        // Index 2 at rest, interval 8 and density 3 shift the card 48 px towards the stackFrom
        // side; StackFrom.None shifts nothing.
        float shift = (index - progress) * translationInterval * context.getResources().getDisplayMetrics().density;
        child.setTranslationX(stackFrom == StackFrom.Left ? -shift : stackFrom == StackFrom.Right ? shift : 0f);
        child.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0f);
    }

    private void relayoutTop() {
        // The last child is the top card, so walking children backwards gives indices 0, 1, 2…;
        // this repositions cards without a new layout pass.
        for (int i = getChildCount() - 1, index = 0; i >= 0; i--, index++) {
            View child = getChildAt(i);
            if (child != null) {
                place(child, index);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Scrolling, and so dragging, works only while manual swipes are allowed and a card is
        // left.
        return canScrollHorizontal && swipeableMethod.canSwipeManually() && getItemCount() > state.topPosition;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && swipeableMethod.canSwipeManually() && getItemCount() > state.topPosition;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        // RecyclerView's scroll delta runs opposite to the finger, so it is negated to move the
        // card with the finger; returning dx consumes the whole scroll, 0 refuses it.
        return drag(-dx, 0) ? dx : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        return drag(0, -dy) ? dy : 0;
    }

    private boolean drag(float dx, float dy) {
        // Drags are ignored while a fly-out or spring-back animates.
        if (state.status != CardStackState.Status.Idle && state.status != CardStackState.Status.Dragging) {
            return false;
        }
        state.status = CardStackState.Status.Dragging;
        state.dx += dx;
        state.dy += dy;
        relayoutTop();
        if (listener != null) {
            listener.onCardDragging(state.getDirection(), state.getRatio(isVertical(state.getDirection())));
        }
        return true;
    }

    private static boolean isVertical(Direction direction) {
        return direction == Direction.Top || direction == Direction.Bottom;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // The swipe is judged once, when a drag ends and scrolling goes idle.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE || state.status != CardStackState.Status.Dragging) {
            return;
        }
        Direction direction = state.getDirection();
        // A drag flies out only in an allowed direction and at or past the threshold: threshold
        // 0.3 with ratio 0.35 flies out, 0.25 springs back.
        if (directions.contains(direction) && state.getRatio(isVertical(direction)) >= swipeThreshold) {
            flyOut(direction, Duration.Normal.duration, new DecelerateInterpolator(),
                    CardStackState.Status.ManualSwipeAnimating);
        } else {
            springBack();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State rvState, int position) {
        // Only a request for the next card, while idle and with automatic swipes allowed, animates
        // a swipe; any other position jumps there.
        if (position == state.topPosition + 1 && position <= getItemCount()
                && swipeableMethod.canSwipeAutomatically() && state.status == CardStackState.Status.Idle) {
            flyOut(swipeAnimationSetting.getDirection(), swipeAnimationSetting.getDuration(),
                    swipeAnimationSetting.getInterpolator(), CardStackState.Status.AutomaticSwipeAnimating);
        } else {
            scrollToPosition(position);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        cancelAnimator();
        // Positions are held in 0..item count; the item count itself means every card is gone.
        state.topPosition = Math.max(0, Math.min(position, getItemCount()));
        resetDrag();
        requestLayout();
    }

    private void flyOut(final Direction direction, int duration, Interpolator interpolator,
                        CardStackState.Status status) {
        cancelAnimator();
        final View top = getTopView();
        if (top == null) {
            resetDrag();
            return;
        }
        state.status = status;
        final float startX = state.dx;
        final float startY = state.dy;
        // The card ends 1.5 views away in the swipe direction and keeps its other offset: width
        // 400, Right, ends at x 600.
        float endX = direction == Direction.Left ? -getWidth() * 1.5f : direction == Direction.Right ? getWidth() * 1.5f : startX;
        float endY = direction == Direction.Top ? -getHeight() * 1.5f : direction == Direction.Bottom ? getHeight() * 1.5f : startY;
        animator = ValueAnimator.ofFloat(0f, 1f);
        // A negative duration becomes 0.
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            state.dx = startX + (endX - startX) * f;
            state.dy = startY + (endY - startY) * f;
            relayoutTop();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first, so a later cancelAnimator() does not touch a finished animator.
                animator = null;
                // onCardDisappeared gets the leaving card's position before the top moves on; then
                // onCardSwiped, and the new top is announced after the next layout.
                int gone = state.topPosition;
                if (listener != null) {
                    listener.onCardDisappeared(top, gone);
                }
                state.topPosition++;
                resetDrag();
                requestLayout();
                if (listener != null) {
                    listener.onCardSwiped(direction);
                    notifyAppeared = true;
                }
            }
        });
        animator.start();
    }

    private void springBack() {
        cancelAnimator();
        state.status = CardStackState.Status.CancelAnimating;
        final float startX = state.dx;
        final float startY = state.dy;
        // Runs from 1 down to 0, so the offset shrinks from where the finger left it back to zero.
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(Duration.Normal.duration);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            state.dx = startX * f;
            state.dy = startY * f;
            relayoutTop();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                resetDrag();
                // Redraws the cards at rest without a new layout.
                relayoutTop();
                if (listener != null) {
                    listener.onCardCanceled();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            // Listeners go first because cancel() would call onAnimationEnd, which would advance
            // the top card or report a cancel.
            running.removeAllListeners();
            running.cancel();
        }
    }

    private void resetDrag() {
        state.dx = 0f;
        state.dy = 0f;
        state.status = CardStackState.Status.Idle;
    }

    /** The top card's view, or null when the stack is empty. */
    public View getTopView() {
        int count = getChildCount();
        // onLayoutChildren adds the top card last, so it is the last child.
        return count == 0 ? null : getChildAt(count - 1);
    }

    /** Where the last touch went down, relative to the view. */
    public void updateTouchPosition(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    /**
     * Goes through scrollToPosition, so a running animation stops, the drag resets and the stack
     * is laid out again.
     */
    public void setTopPosition(int topPosition) {
        scrollToPosition(topPosition);
    }

    public CardStackState getCardStackState() {
        return state;
    }

    public CardStackListener getCardStackListener() {
        return listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        // A null side falls back to StackFrom.None; like the other setters here, it shows on the
        // next layout or drag.
        this.stackFrom = stackFrom == null ? StackFrom.None : stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        // Below 1 the stack would lay out no cards at all.
        if (visibleCount < 1) {
            throw new IllegalArgumentException("visibleCount must be at least 1");
        }
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public float getSwipeThreshold() {
        return swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        // Only these directions let a manual release fly out; smoothScrollToPosition uses the
        // direction in swipeAnimationSetting instead.
        this.directions = directions;
    }

    public List<Direction> getDirections() {
        return directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public SwipeableMethod getSwipeableMethod() {
        return swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        this.swipeAnimationSetting = setting;
    }

    public SwipeAnimationSetting getSwipeAnimationSetting() {
        return swipeAnimationSetting;
    }
}
