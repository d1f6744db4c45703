/*
 * Fills a debug screen with remote images, GIFs, WebP files and SVGA animations, each loaded
 * through a different loader helper or set of options, so the results can be compared side by
 * side. onViewCreated starts six loading groups. Each group writes only to its own views in the
 * binding, and several groups send the same URL down different paths. Two nested tasks fetch
 * avatars as Bitmaps through ThreadUtils.executeByIo and write the result into their own image
 * views from onSuccess. levelUpgradeJson supplies the layout text that loadSvgaAnimations passes
 * to the JSON-driven SVGA view.
 */
package app.debug

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.ui.binding.DebuggerImageLevelBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.CachedApplier
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.MomentImageLoader
import com.live.honey.util.glide.Options
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.util.glide.UiWidgetSvgaLoader
import com.live.honey.util.glide.UserImageLoader
import com.welvavik.core.util.utilcode.util.ThreadUtils

class ImageLevelDebugFragment : BaseLazyFragment<DebuggerImageLevelBinding>(DebuggerImageLevelBinding::inflate) {

    override fun initOnCreateView() {
        super.initOnCreateView()
    }

    override fun loadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each group reads mBinding, so all of them are started only after super.onViewCreated has
        // returned. The groups share no state, so changing their order only changes which requests
        // are started first.
        loadBanners()
        loadCoverImages()
        loadFeedImages()
        loadOriginImages()
        loadDebugGifs()
        loadSvgaAnimations()
    }

    fun loadBanners() {
        // The same PNG and GIF URLs are later given to TopAvatarBitmapTask and
        // BottomAvatarBitmapTask. That way each avatar is shown twice, once loaded straight into a
        // view and once decoded into a Bitmap.
        VoiceAvatarLoader.loadAvatarUrl(
            this@ImageLevelDebugFragment, mBinding.imageAvatar,
            "https://s3.media-cdn.example/app/D5/DB/D5DB9325-85F7-5394-A561-52D8104177EE20220324.png"
        )
        VoiceAvatarLoader.loadAvatarUrl(
            this@ImageLevelDebugFragment, mBinding.gifAvatar,
            "https://img.soogif.com/irduIqCVt0Xh01lP2lhdDJb3SLnUCrHg.gif"
        )
        // These views load through their own loadImage method with the fragment passed in, rather
        // than through VoiceAvatarLoader, so both avatar paths can be compared.
        mBinding.scImageAvatar
            .loadImage(
                this@ImageLevelDebugFragment,
                "https://s1.media-cdn.example/album/A1/9D/150x150/A19D12A8-5E1D-0FB2-2574-258579E4D6E620241217.png"
            )
        mBinding.scGifAvatar
            .loadImage(
                this@ImageLevelDebugFragment,
                "https://5b0988e595225.cdn.sohucs.com/images/20191108/bcecd971f67346609c4acd09a805e199.gif"
            )
        mBinding.scGifAvatar2
            .loadImage(
                this@ImageLevelDebugFragment,
                "https://i0.hdslb.com/bfs/article/38aad4e7c4ca2048b95aa6659fb1fcaf43d0f597.gif"
            )
        // Load the avatars as bitmaps off the main thread and show them when done
        ThreadUtils.executeByIo(
            TopAvatarBitmapTask(
                "https://s3.media-cdn.example/app/D5/DB/D5DB9325-85F7-5394-A561-52D8104177EE20220324.png",
                this@ImageLevelDebugFragment
            ),
            10
        )
        // Passes the GIF URL to a Bitmap task, so gifAvatarAsBitmap shows whatever still image
        // avatarAsBitmap returns for an animated source.
        ThreadUtils.executeByIo(
            BottomAvatarBitmapTask(
                "https://img.soogif.com/irduIqCVt0Xh01lP2lhdDJb3SLnUCrHg.gif",
                this@ImageLevelDebugFragment
            ),
            10
        )
    }

    fun loadCoverImages() {
        // The same cover URL goes to imageRoomCover and imageRoomCover2, and the GIF goes to
        // gifRoomCover and gifRoomCover2. Only the last argument differs within each pair (4 dp
        // against 8 dp, then 0 against 8 dp, converted by AndroidUtils.dpToPx), so any visible
        // difference comes from that value.
        RoomImageLoader.cover(
            this@ImageLevelDebugFragment,
            mBinding.imageRoomCover,
            "https://s1.media-cdn.example/album/1C/54/300x300/1C546BD9-85B0-A94A-9A4F-DB480A30B0C120241214.png",
            AndroidUtils.dpToPx(4)
        )
        RoomImageLoader.cover(
            this@ImageLevelDebugFragment,
            mBinding.imageRoomCover2,
            "https://s1.media-cdn.example/album/1C/54/300x300/1C546BD9-85B0-A94A-9A4F-DB480A30B0C120241214.png",
            AndroidUtils.dpToPx(8)
        )
        RoomImageLoader.cover(
            this@ImageLevelDebugFragment,
            mBinding.gifRoomCover,
            "https://i0.hdslb.com/bfs/article/38aad4e7c4ca2048b95aa6659fb1fcaf43d0f597.gif",
            0
        )
        RoomImageLoader.cover(
            this@ImageLevelDebugFragment,
            mBinding.gifRoomCover2,
            "https://i0.hdslb.com/bfs/article/38aad4e7c4ca2048b95aa6659fb1fcaf43d0f597.gif",
            AndroidUtils.dpToPx(8)
        )
        // Loads the same GIF as gifRoomCover and gifRoomCover2, but through the view's own
        // loadImage, to contrast with RoomImageLoader.cover.
        mBinding.gifRoomCover3
            .loadImage(
                this@ImageLevelDebugFragment,
                "https://i0.hdslb.com/bfs/article/38aad4e7c4ca2048b95aa6659fb1fcaf43d0f597.gif"
            )
        // Uses a separate RoomImageLoader entry point with no final size argument, unlike cover.
        RoomImageLoader.itemBackground(
            this@ImageLevelDebugFragment,
            mBinding.imageRoomCoverItemBackground,
            "https://s1.media-cdn.example/scstore/1F/85/1F852C3F-3FDD-D3E4-7028-9D81001009CF20220808.png"
        )
    }

    fun loadFeedImages() {
        MomentImageLoader.feedList(
            this@ImageLevelDebugFragment,
            mBinding.imageFeedCover,
            "https://s1.media-cdn.example/feed/39/3A/393A9F20-38BE-8EEC-1BFC-41B58F9517A320241213.jpg"
        )
        // The JPEG given to feedList above goes through the view's own loader here, and through
        // OriginImageLoader.origin in loadOriginImages.
        mBinding.imageFeedCover2
            .loadImage(
                this@ImageLevelDebugFragment,
                "https://s1.media-cdn.example/feed/39/3A/393A9F20-38BE-8EEC-1BFC-41B58F9517A320241213.jpg"
            )
    }

    fun loadOriginImages() {
        OriginImageLoader.origin(
            this@ImageLevelDebugFragment,
            mBinding.imageWebp,
            "https://s1.media-cdn.example/2024102502/09/85/09856891-54A0-8775-6563-CE39E429012120241025.webp"
        )
        // The same feed JPEG again, this time through origin, giving three views of one file from
        // three loaders.
        OriginImageLoader.origin(
            this@ImageLevelDebugFragment,
            mBinding.imageFeedJpeg,
            "https://s1.media-cdn.example/feed/39/3A/393A9F20-38BE-8EEC-1BFC-41B58F9517A320241213.jpg"
        )
    }

    /**
     * Returns a raw string that keeps its source indentation, so the caller must call trimIndent
     * before use. It holds five items, each with a key: one type 2 entry with an imageUrl, and
     * four type 1 entries with text, colour, size, bold and alignment fields. A templateUrl points
     * at an .svga file.
     */
    fun levelUpgradeJson(): String {
        return """
            {
                "itemslist": [
                    {
                        "imageUrl": "https://s1.media-cdn.example/level/A3/CB/A3CB92B4-5EF1-B595-551E-5B063C09C98720240130.png",
                        "key": "LV-BG-1",
                        "type": 2
                    },
                    {
                        "ellipsize": 0,
                        "isBold": true,
                        "key": "biaoti",
                        "singleLine": true,
                        "text": "Congratulations",
                        "textAlignType": 0,
                        "textColor": "#f8e71c",
                        "textSize": 40,
                        "type": 1
                    },
                    {
                        "ellipsize": 0,
                        "isBold": false,
                        "key": "fubiaoti",
                        "singleLine": true,
                        "text": "Wealth level has upgrade To Lv.10",
                        "textAlignType": 0,
                        "textColor": "#f8e71c",
                        "textSize": 30,
                        "type": 1
                    },
                    {
                        "ellipsize": 0,
                        "isBold": true,
                        "key": "Tag-Level",
                        "singleLine": true,
                        "text": "10",
                        "textAlignType": 1,
                        "textColor": "#FFF500",
                        "textSize": 34,
                        "type": 1
                    },
                    {
                        "ellipsize": 0,
                        "isBold": true,
                        "key": "Tag-Name",
                        "singleLine": true,
                        "text": "Wealth",
                        "textAlignType": 1,
                        "textColor": "#FFFFFF",
                        "textSize": 20,
                        "type": 1
                    }
                ],
                "positionType": 0,
                "templateUrl": "https://s1.media-cdn.example/upload/33/30/33308913-BC5B-7A4E-21BD-0621E8ADE57D20240123.svga"
            }
        """
    }

    fun loadDebugGifs() {
        // Builds Options from CachedApplier.applier under a string key, then changes the applier
        // inside apply before applyOptions receives it. This first set only turns on the
        // size-multiplier strategy.
        val options0 = Options.applyOptions(
            CachedApplier.applier("applier.debugger.gif.forever")
                .apply {
                    setApplySizeMultiplierStrategy(true)
                }
        )
        ImgLoadUtil.show(
            this@ImageLevelDebugFragment, mBinding.gifImageForever,
            "https://5b0988e595225.cdn.sohucs.com/images/20191108/bcecd971f67346609c4acd09a805e199.gif",
            options0
        )
        // Shows the same GIF URL as options0, but also turns on the animation strategy and sets
        // targetTransformations to an empty list. Any difference between gifImageForever and
        // gifImageLevel therefore comes from those two settings.
        val options1 = Options.applyOptions(
            CachedApplier.applier("applier.debugger.gif.level")
                .apply {
                    applyAnimationStrategy = true
                    setApplySizeMultiplierStrategy(true)
                    targetTransformations = ArrayList()
                }
        )
        ImgLoadUtil.show(
            this@ImageLevelDebugFragment, mBinding.gifImageLevel,
            "https://5b0988e595225.cdn.sohucs.com/images/20191108/bcecd971f67346609c4acd09a805e199.gif",
            options1
        )
        // options1 to options4 all ask for the key applier.debugger.gif.level. Each block sets
        // every flag it relies on itself, instead of counting on what an earlier block left on
        // that applier.
        val options2 = Options.applyOptions(
            CachedApplier.applier("applier.debugger.gif.level")
                .apply {
                    applyAnimationStrategy = true
                    setApplySizeMultiplierStrategy(true)
                    targetTransformations = ArrayList()
                }
        )
        ImgLoadUtil.show(
            this@ImageLevelDebugFragment, mBinding.imageLevelWebp,
            "https://s1.media-cdn.example/2024102502/09/85/09856891-54A0-8775-6563-CE39E429012120241025.webp",
            options2
        )
        // Adds DiskCacheStrategy.DATA on infraOptions. In Glide this writes the fetched source
        // data to the disk cache rather than the decoded resource. Only options3 and options4 set
        // it, and they load two WebP URLs that differ from the one used with options2.
        val options3 = Options.applyOptions(
            CachedApplier.applier("applier.debugger.gif.level")
                .apply {
                    applyAnimationStrategy = true
                    setApplySizeMultiplierStrategy(true)
                    infraOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
                    targetTransformations = ArrayList()
                }
        )
        ImgLoadUtil.show(
            this@ImageLevelDebugFragment, mBinding.imageLevelWebpAnim0,
            "https://s1.media-cdn.example/app/C9/BF/C9BF13D5-C8D1-05DF-5A70-83163D2AD42020241028.webp",
            options3
        )
        val options4 = Options.applyOptions(
            CachedApplier.applier("applier.debugger.gif.level")
                .apply {
                    applyAnimationStrategy = true
                    setApplySizeMultiplierStrategy(true)
                    infraOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
                    targetTransformations = ArrayList()
                }
        )
        ImgLoadUtil.show(
            this@ImageLevelDebugFragment, mBinding.imageLevelWebpAnim,
            "https://s1.media-cdn.example/app/67/F0/67F0AF0F-7BDB-6323-A5E4-B46F8A6C7C1C20241028.webp",
            options4
        )
    }

    fun loadSvgaAnimations() {
        // Each SVGA view is paired with a Level view. The plain view starts with no applier set
        // here, while its partner has setSvgaApplier called before startSVGAAnim on that same
        // view.
        mBinding.svgaAvatarFrame
            .startSVGAAnim(
                "https://s1.media-cdn.example/scstore/7F/EA/7FEA59C3-FAB0-A811-E558-DA12454E8F2120210901.svga",
                0
            )
        mBinding.svgaAvatarFrameLevel
            .setSvgaApplier(UiWidgetSvgaLoader.defaultApplier().apply {
                setApplyScaleStrategy(true)
            })
        mBinding.svgaAvatarFrameLevel
            .startSVGAAnim(
                "https://s1.media-cdn.example/scstore/75/16/75167301-FB6A-96DE-BD2E-153230F9B35420230717.svga",
                0
            )
        mBinding.svgaCoverFrame
            .startSVGAAnim(
                "https://s1.media-cdn.example/scstore/50/6F/506FBFFE-62C5-3F9A-DCC6-CF3251A64B7520220808.svga",
                0
            )
        mBinding.svgaCoverFrameLevel
            .setSvgaApplier(UiWidgetSvgaLoader.coverFrame())
        mBinding.svgaCoverFrameLevel
            .startSVGAAnim(
                "https://s1.media-cdn.example/scstore/F3/72/F372FDB8-5966-5221-9283-7CF4E9D73E0220220808.svga",
                0
            )
        mBinding.svgaMedal
            .startSVGAAnim(
                "https://s1.media-cdn.example/scstore/D5/76/D576F0F5-8A23-5B5D-1F24-9E002BF055F720241205.svga",
                0
            )
        mBinding.svgaMedalLevel
            .setSvgaApplier(UiWidgetSvgaLoader.defaultApplier())
        mBinding.svgaMedalLevel
            .startSVGAAnim(
                "https://s1.media-cdn.example/scstore/E7/B1/E7B116E7-F14A-4933-8288-5593C886668520240201.svga",
                0
            )
        // trimIndent removes the common leading indentation and the blank first and last lines of
        // the raw string.
        val json = levelUpgradeJson().trimIndent()
        mBinding.svgaImageJson
            .setSvgaApplier(UiWidgetSvgaLoader.jsonApplier())
        mBinding.svgaImageJson
            .startSVGAAnimWithLayJson(json, 0, null, null)
    }

    /**
     * Holds the fragment so that onSuccess can reach mBinding. doInBackground returns a Bitmap,
     * which onSuccess puts into imageAvatarAsBitmap.
     */
    private class TopAvatarBitmapTask(
        private val url: String,
        private val fragment: ImageLevelDebugFragment
    ) : ThreadUtils.SimpleTask<Bitmap>() {

        override fun doInBackground(): Bitmap? {
            // Passes the task itself as the first argument to avatarAsBitmap, together with the
            // URL.
            return UserImageLoader.avatarAsBitmap(this, url)
        }

        override fun onSuccess(bitmap: Bitmap) {
            fragment.mBinding
                .imageAvatarAsBitmap
                .setImageBitmap(bitmap)
        }

        /**
         * Cancellation and failure have empty handlers, so in either case imageAvatarAsBitmap
         * keeps whatever it showed before.
         */
        override fun onCancel() {

        }

        override fun onFail(e: Throwable) {

        }
    }

    /**
     * Works the same way as TopAvatarBitmapTask, but writes into gifAvatarAsBitmap and receives
     * the GIF URL from loadBanners.
     */
    private class BottomAvatarBitmapTask(
        private val url: String,
        private val fragment: ImageLevelDebugFragment
    ) : ThreadUtils.SimpleTask<Bitmap>() {

        override fun doInBackground(): Bitmap? {
            return UserImageLoader.avatarAsBitmap(this, url)
        }

        override fun onSuccess(bitmap: Bitmap) {
            fragment.mBinding
                .gifAvatarAsBitmap
                .setImageBitmap(bitmap)
        }

        /**
         * Cancellation and failure have empty handlers, so in either case gifAvatarAsBitmap keeps
         * whatever it showed before.
         */
        override fun onCancel() {

        }

        override fun onFail(e: Throwable) {

        }
    }

    companion object
}
