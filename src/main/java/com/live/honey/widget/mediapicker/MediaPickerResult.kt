/*
 * Builds the result Intent for picked media. It holds one Item per URI, plus the URI list, the
 * cache path list and a disabled original flag, all under fixed extra keys. The three input lists
 * must line up index by index.
 */
package com.live.honey.widget.mediapicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.immomo.image.imagepicker.internal.entity.Item

fun createResultIntent(
    context: Context,
    uris: List<Uri>,
    mimeTypes: List<String>,
    paths: List<String?>?
): Intent {
    // A null paths list becomes one empty string per URI, and null entries become empty strings;
    // for example, [null, "/a"] gives ["", "/a"].
    val safePaths = paths?.map { it ?: "" }?.toMutableList()?.let { ArrayList(it) }
        ?: ArrayList(List(uris.size) { "" })

    // After both size checks every index is in range, so the getOrElse defaults below are never
    // used.
    if (uris.size != safePaths.size) {
        throw IllegalArgumentException("uris.size != paths.size")
    }
    if (uris.size != mimeTypes.size) {
        throw IllegalArgumentException("uris.size != mimeTypes.size")
    }

    val items = ArrayList<Item>(uris.size)
    uris.forEachIndexed { index, uri ->
        val displayName = uri.path?.takeIf { it.isNotEmpty() } ?: "item_$index"
        val mimeType = mimeTypes.getOrElse(index) { "image/*" }
        val item = Item(
            index.toLong(),
            mimeType,
            0,
            0,
            displayName,
            true
        )
        item.uri = uri
        val path = safePaths.getOrElse(index) { "" }
        item.setCachePath(path)
        items.add(item)
    }

    return Intent().apply {
        putParcelableArrayListExtra(
            "extra_result_selection",
            ArrayList(uris)
        )
        putStringArrayListExtra(
            "extra_result_selection_path",
            safePaths
        )
        putParcelableArrayListExtra(
            "extra_result_item",
            ArrayList(items)
        )
        putExtra("extra_result_original_enable", false)
    }
}
