/*
 * Receives the outcome of one product lookup: the product item, or an error code and message.
 */
package app.dratalin;

import com.live.honey.gift.giftdata.bean.ProductListItem;

public interface ProductCallback {

    void onSucceed(ProductListItem.ProductItem data);

    void onError(int code, String msg);

}
