/*
 * Keeps at most one ProductPanelDialog for this view. showGiftPanel creates and shows a dialog
 * only when none is currently showing. closeGiftPanel, onReset and onDetach all tear it down
 * through destroyGiftPanelDialog. The held reference is cleared both there and by the dialog's
 * dismiss listener, so the next show call always starts from a fresh dialog.
 */
package com.live.honey.live.component.productpanel;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelStoreOwner;

import com.live.honey.bean.User;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.OnlineUserBean;

import java.util.List;

import app.log.LoganLogger;

public class ProductIView extends OrderIView implements IProductView {
    private ProductPanelDialog mGiftPanelDialog;

    public ProductIView(FrameLayout frameLayout, int type) {
        super(frameLayout, type);
    }


    @Override
    public void onDetach() {
        destroyGiftPanelDialog();
        logger("onDetach");
    }

    @Override
    public void onReset() {
        destroyGiftPanelDialog();
        logger("onReset");
    }

    private void logger(String opt) {
        LoganLogger.INSTANCE.debug("ProductIView", "opt=" + opt);
    }

    /**
     * resetData runs before dismiss, and the field is nulled even when the dialog was already
     * hidden, so a leftover dialog cannot block a later show.
     */
    private void destroyGiftPanelDialog() {
        if (mGiftPanelDialog != null) {
            mGiftPanelDialog.resetData();
            if (mGiftPanelDialog.isShowing()){
                mGiftPanelDialog.dismiss();
            }
            mGiftPanelDialog = null;
        }
    }

    @Override
    public void closeGiftPanel() {
        destroyGiftPanelDialog();
        logger("closeGiftPanel");
    }

    @Override
    public void showGiftPanel(User mineUser, User user, List<LinkDataBean> linkList, List<OnlineUserBean> onlineUserBeans, String entryEffect, String windowMessage) {
        // A second request while the panel is on screen is ignored rather than stacking a new
        // dialog.
        if (mGiftPanelDialog != null && mGiftPanelDialog.isShowing()) {
            return;
        }
        ProductPanelDialog dialog = new ProductPanelDialog();
        ViewModelStoreOwner viewModelStoreOwner = mIComponent.getViewModelStoreOwner();
        // Without a ViewModelStoreOwner nothing is shown and the field keeps its old value; the
        // log line still runs.
        if (viewModelStoreOwner != null) {
            dialog.showInLifecycle(viewModelStoreOwner);
            mGiftPanelDialog = dialog;
            dialog.setOnDismissListener(() -> {
                mGiftPanelDialog = null;
            });
        }
        logger("showGiftPanel");
    }
}
