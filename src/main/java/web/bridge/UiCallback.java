/*
 * UI actions a bridge can request: loading indicator, toasts, and refresh state.
 */
package web.bridge;

public interface UiCallback {
    void showLoading();
    void hideLoading();
    void showToast(String message);
    void setRefreshing(boolean refreshing);
}
