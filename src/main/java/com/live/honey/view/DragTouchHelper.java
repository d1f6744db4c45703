package com.live.honey.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper for reordering a list by long-press drag; the callback decides what moves.
 */
public class DragTouchHelper extends ItemTouchHelper {

    public DragTouchHelper(@NonNull Callback callback) {
        super(callback);
    }
}
