package mvp;

import life.LifeHoldable;

import java.lang.ref.WeakReference;

/**
 * Presenter that additionally keeps a weak reference to a {@link LifeHoldable}, which is
 * cleared in {@link #detachView()}.
 *
 * @param <V> the View type shared with the UI layer.
 */
public abstract class ViewBoundPresenter<V extends BaseView> extends BasePresenter<V> {

    public WeakReference<LifeHoldable> viewRef;

    /**
     * Releases the MVP view first and then the LifeHoldable reference. Both are null-checked, so
     * calling this more than once does no harm.
     */
    @Override
    public void detachView() {
        // super.detachView() releases the MVP view reference.
        super.detachView();

        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
