/*
 * Receives a rebuilt product list with the ids that changed, or an error code and message, each
 * tagged with the key and type it belongs to.
 */
package app.dratalin;

import com.live.honey.gift.giftdata.bean.ProductListItem;

import java.util.List;

public interface ProductListListener {

    void onDataChanged(String key, String item, ProductListItem format, List<String> updateProductIds);

    void onError(String key, String item, int code, String msg);
}
