package com.live.honey.module.webview;

import web.bridge.UiCallback;

/**
 * Turns the page's UI calls ({@link UiCallback}, as SceneUiBridge makes them) into the screen's
 * hooks, which do nothing unless overridden.
 */
public class SceneUiListener implements UiCallback {
    /** The page's "close". */
    @Override
    public void showLoading() {
        onClose();
    }

    /** The page's "showNavBar". */
    @Override
    public void hideLoading() {
        onShowToolbar();
    }

    /** The page's "setTitle". */
    @Override
    public void showToast(String message) {
        onTitleChanged(message);
    }

    /** The page's "statusBar": light bars go with a hidden toolbar. */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        onToolbarVisibilityChanged(!isRefreshing);
    }

    /**
     * Callback for effect calls from the web page
     * @param effectId 动效 ID
     * @param type 动效类型
     * @param extData 自定义数据
     * @param imgUrl 图片链接
     */
    public void onEffect(String effectId, String type, String extData, String imgUrl) {
        onEffectSelected(effectId, type, extData, imgUrl);
    }

    public void onToolbarVisibilityChanged(boolean visible) {}

    public void onTitleChanged(String title) {}

    public void onShowToolbar() {}

    public void onClose() {}

    public void onEffectSelected(String effectId, String type, String effectExt, String imgURL) {}
}
