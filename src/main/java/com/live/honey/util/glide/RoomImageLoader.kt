/*
 * Static room image entry points: each pairs a RoomApplier configuration with the inherited show,
 * passing corner through as that applier's holder.
 */
package com.live.honey.util.glide

import android.widget.ImageView

object RoomImageLoader : ImageLoader() {

    override fun name() = "ImageLoader.Room"

    @JvmStatic
    fun seat(host: Any?, imageView: ImageView?, target: Any?) {
        show(host, imageView, target, RoomApplier.seat())
    }

    @JvmStatic
    fun cover(host: Any?, imageView: ImageView?, target: Any?, corner: Int) {
        // Width and height 0 mean no size override.
        cover(host, imageView, target, corner, 0, 0)
    }

    @JvmStatic
    fun cover(host: Any?, imageView: ImageView?, target: Any?, corner: Int, width: Int = 0, height: Int = 0) {
        show(host, imageView, target, RoomApplier.cover(corner, width, height))
    }

    @JvmStatic
    fun coverFrame(host: Any?, imageView: ImageView?, target: Any?, corner: Int, width: Int = 0, height: Int = 0) {
        // coverFrame and design have no shorter overload, so Java callers must pass width and
        // height.
        show(host, imageView, target, RoomApplier.coverFrame(corner, width, height))
    }

    @JvmStatic
    fun background(host: Any?, imageView: ImageView?, target: Any?) {
        show(host, imageView, target, RoomApplier.background())
    }

    @JvmStatic
    fun design(host: Any?, imageView: ImageView?, target: Any?, corner: Int, width: Int = 0, height: Int = 0) {
        show(host, imageView, target, RoomApplier.design(corner, width, height))
    }

    @JvmStatic
    fun gameCover(host: Any?, imageView: ImageView?, target: Any?) {
        // Corner 0 gives a center-cropped cover without rounding.
        gameCover(host, imageView, target, 0)
    }

    @JvmStatic
    fun gameCover(host: Any?, imageView: ImageView?, target: Any?, corner: Int) {
        show(host, imageView, target, RoomApplier.gameCover(corner))
    }

    @JvmStatic
    fun gameLabel(host: Any?, imageView: ImageView?, target: Any?, corner: Int) {
        show(host, imageView, target, RoomApplier.gameLabel(corner))
    }

    @JvmStatic
    fun itemBackground(host: Any?, imageView: ImageView?, target: Any?) {
        // Item backgrounds decode as RGB_565 through itemBackground, so transparency is not kept.
        show(host, imageView, target, RoomApplier.itemBackground())
    }
}
