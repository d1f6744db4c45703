/*
 * Callbacks that receive the picked recipient uids and the send scope; the multi-select change
 * callback is optional.
 */
package com.live.honey.live.component.productpanel;

import java.util.List;

public interface OnSelectUserListener {
    void onSelectUser(List<String> uidList);
    void onSendGiftScope(int scope);

    default void onMultiSelectUserChanged(List<String> uidList, int scope) {
    }
}
