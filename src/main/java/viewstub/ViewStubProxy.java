package viewstub;

import android.view.View;
import android.view.ViewStub;

/**
 * Inflates a ViewStub on first use and keeps the inflated view. Every getter inflates the stub
 * if that has not happened yet and returns the inflated view (null without a stub).
 *
 * @param <T> the kind of view the stub stands for (a tag only; the getters return View)
 */
public class ViewStubProxy<T> {

    private ViewStub mViewStub;
    private View mInflatedView;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
    }

    public View inflate() {
        if (mInflatedView == null && mViewStub != null && mViewStub.getParent() != null) {
            mInflatedView = mViewStub.inflate();
            mViewStub = null;
        }
        return mInflatedView;
    }

    public boolean isInflated() {
        return mInflatedView != null;
    }

    public View getInflatedView() {
        return inflate();
    }

    public View inflatedView() {
        return inflate();
    }

    public View getView() {
        return inflate();
    }

    public View getRoot() {
        return inflate();
    }
}
