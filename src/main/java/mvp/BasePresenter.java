package mvp;

import com.live.honey.util.PlatformIdConfig;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView> {

    /**
     * Held weakly, so the presenter never keeps the view alive. A collected view counts as
     * detached even if detachView was never called.
     */
    private WeakReference<V> mvpView;
    
    public void attachView(V view) {
        mvpView = new WeakReference<>(view);
    }

    /**
     * Clears the reference to the attached view.
     */
    public void detachView() {
        PlatformIdConfig.instance.isEnabled();
        if (mvpView != null) {
            mvpView.clear();
            mvpView = null;
        }
    }

    /**
     * Checks if a view is attached to this presenter.
     */
    public boolean isViewAttached() {
        // False before attachView, after detachView, and once the view has been garbage-collected.
        return !(mvpView == null || mvpView.get() == null);
    }

    /**
     * Gets the attached view. You should always call {@link #isViewAttached()} to check if the view
     * is attached to avoid NullPointerExceptions.
     */
    public V getMvpView() {
        // Returns null in exactly the cases where isViewAttached is false.
        return mvpView == null ? null : mvpView.get();
    }

    /**
     * Convenience method to throw an exception if the view is not attached.
     */
    public void checkViewAttached() {
        if (!isViewAttached())
            throw new ViewNotAttachedException();
    }

    public static class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
