/*
 * Base presenter type that binds presenters to a HotRoomView.
 */
package com.live.honey.module.hot.live.hot;

import mvp.ViewBoundPresenter;

public abstract class HotRoomBasePresenter extends ViewBoundPresenter<HotRoomView> {

}
