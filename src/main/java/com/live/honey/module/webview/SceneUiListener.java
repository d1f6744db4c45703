package com.live.honey.module.webview;

import web.bridge.UiCallback;

/**
 * Default empty implementation of {@link UiCallback} with an extra effect callback.
 */
public class SceneUiListener implements UiCallback {
    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void showToast(String message) {}

    @Override
    public void setRefreshing(boolean isRefreshing) {}

    /**
     * Callback for effect calls from the web page
     * @param effectId 动效 ID
     * @param type 动效类型
     * @param extData 自定义数据
     * @param imgUrl 图片链接
     */
    public void onEffect(String effectId, String type, String extData, String imgUrl) {}
}
