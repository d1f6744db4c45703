/*
 * View side of a call screen, as driven by its presenter.
 */
package app.contract;

import java.util.List;

public interface CallView {
    CallPresenter getPresenter();

    void showLoading();

    void finish();

    PermissionRequest2 getCallManager();

    void showTags(List<String> tags);
}
