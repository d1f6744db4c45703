/*
 * Pairs an integer sort type with the name shown for it.
 */
package com.live.honey.module.hot.view

data class FavoriteSortOption(val type: Int, val name: String)
