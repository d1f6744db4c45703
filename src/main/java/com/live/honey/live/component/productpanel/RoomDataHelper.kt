package com.live.honey.live.component.productpanel

import android.text.TextUtils
import com.live.honey.gift.giftdata.bean.ProductListItem.ProductItem

/**
 * Gift data the room's gift panels share: the variants of each series gift (a gift listing other
 * gifts in childIds) and the coin type the panel pays with.
 */
object RoomDataHelper {
    /** Variants of each series gift, by the series gift's product id, in childIds order. */
    private val mSeriesMap = HashMap<String, List<ProductItem>>()

    private var coinType: Int = 0

    /** The coin type the gift panel pays with (0 coins). */
    val mCoinType: Int
        get() = coinType

    @JvmStatic
    fun setMCoinType(type: Int) {
        coinType = type
    }

    /**
     * Remembers the variants of productItem, looked up by id in productList.
     */
    fun constructSeriesGiftList(productItem: ProductItem?, productList: List<ProductItem>?) {
        val parentId = productItem?.productId ?: return
        val childIds = productItem.childIds
        if (childIds.isNullOrEmpty() || productList == null) return
        val children = childIds.mapNotNull { id -> productList.firstOrNull { it.productId == id } }
        mSeriesMap[parentId] = children
    }

    /**
     * The variant childId of the series gift parent; the parent itself when it has no such
     * variant.
     */
    fun getSeriesProduct(parent: ProductItem?, childId: String?): ProductItem? {
        if (parent == null) return null
        if (TextUtils.isEmpty(childId) || childId == parent.productId) return parent
        return mSeriesMap[parent.productId]?.firstOrNull { it.productId == childId } ?: parent
    }

    /**
     * Whether productId is a variant of the series gift original.
     */
    fun checkIsSeriesGift(original: ProductItem?, productId: String?): Boolean {
        if (original == null || productId == null) return false
        return original.childIds?.contains(productId) == true
    }

    /**
     * The series of the gift productId in itemList: the series gift followed by its variants;
     * null when it is no series gift.
     */
    fun getProductSeriesData(itemList: List<ProductItem>?, productId: String?): MutableList<ProductItem>? {
        if (itemList == null || productId == null) return null
        val parent = itemList.firstOrNull {
            it.productId == productId || it.childIds?.contains(productId) == true
        } ?: return null
        val children = mSeriesMap[parent.productId]
        if (children.isNullOrEmpty()) return null
        return ArrayList<ProductItem>(children.size + 1).apply {
            add(parent)
            addAll(children)
        }
    }

    /**
     * Index in list of the gift productId, or of the series gift it is a variant of; -1 when
     * there is none.
     */
    fun getProductPosition(list: List<ProductItem>?, productId: String?): Int {
        if (list == null || productId == null) return -1
        val index = list.indexOfFirst { it.productId == productId }
        if (index >= 0) return index
        return list.indexOfFirst { it.childIds?.contains(productId) == true }
    }

    /**
     * The gift productId in list, or the series gift it is a variant of.
     */
    fun getProductData(list: List<ProductItem>?, productId: String?): ProductItem? {
        val index = getProductPosition(list, productId)
        return if (index >= 0) list!![index] else null
    }

    /**
     * Forgets the series and the coin type, as after leaving the room.
     */
    fun release() {
        mSeriesMap.clear()
        coinType = 0
    }
}
