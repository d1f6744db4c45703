/*
 * Shows a moment's pictures in nine ImageView slots taken from MomentImageViewBinding.
 * onMomentUserAction receives a moment and hides the whole view when there are no images.
 * Otherwise it stores the source and calls showImages. showImages resets every slot, then lays out
 * a single picture, a 2x2 grid of four, or a plain run of slots. Each slot's click opens the image
 * preview route and sends a tracking event, reading the stored source at tap time.
 */
package com.live.honey.module.feed.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.moment.MomentUserListener
import app.router.AppRouter
import app.ui.binding.MomentImageViewBinding
import com.live.honey.bean.ImageFile
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.feed.MomentTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.MomentImageLoader
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils

class MomentImagesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MomentUserListener {
    private val binding =
        MomentImageViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the source from the latest onMomentUserAction call, or 0 when that source is null;
     * click listeners read this field when tapped.
     */
    private var source = 0
    /**
     * Slot order matches binding indices 0 to 8; the four-image layout and the click index mapping
     * rely on this order.
     */
    val imageViews = arrayListOf<ImageView>()

    init {
        imageViews.addAll(
            listOf(
                binding.image0,
                binding.image1,
                binding.image2,
                binding.image3,
                binding.image4,
                binding.image5,
                binding.image6,
                binding.image7,
                binding.image8
            )
        )
    }

    override fun onMomentUserAction(bean: MomentBean?, user: User?, source: Int?) {
        this.source = source ?: 0
        // A null bean, moment or list, or an empty list, all end in GONE.
        val images = bean?.moment?.imgList?.takeIf { it.isNotEmpty() }
        if (images == null) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            showImages(images, bean, user)
        }
    }

    fun showImages(imageFiles: List<ImageFile>, bean: MomentBean?, momentUser: User?) {
        // Every slot is first hidden and set to grid size, so a reused view keeps nothing from the
        // previous moment; the single-image case then overrides slot 0's size.
        imageViews.forEachIndexed { index, image ->
            image.visibility = GONE
            setViewSize(image, gridImageSize, gridImageSize)
            image.setOnClickListener {
                // with four images the 2x2 grid uses the slots 0, 1, 3 and 4
                val selectIndex = when {
                    // For example, with four files, tapping slot 4 opens imageFiles[3].
                    imageFiles.size == 4 && (index == 3 || index == 4) -> index - 1
                    else -> index
                }
                AppRouter.route("/moment/image/preview")
                    .putSerializable("EXTRA_KEY_MOMENT", bean)
                    .putSerializable("EXTRA_KEY_USER", momentUser)
                    .putSerializable("EXTRA_KEY_SELECTED_IMAGE", imageFiles[selectIndex])
                    .putInt("EXTRA_KEY_SRC", source)
                    .navigate(context)
                MomentTracker.sendAction(
                    "click_moment_picture", bean?.moment?.type, source
                )
            }
        }
        when (imageFiles.size) {
            1 -> {
                // The picture fits a 200dp box: an 800x400 image gives 200dp by 100dp, and a
                // 300x600 one gives 100dp by 200dp; this case loads url rather than thumbUrl.
                var viewWidth = AndroidUtils.dpToPx(200)
                var viewHeight = AndroidUtils.dpToPx(200)
                //calculate width and height of image
                if (imageFiles.first().width > imageFiles.first().height) {//width>height
                    viewHeight =
                        ((imageFiles.first().height.toFloat() / imageFiles.first().width.toFloat()) * viewWidth).toInt()
                } else {//height>=width
                    viewWidth =
                        ((imageFiles.first().width.toFloat() / imageFiles.first().height.toFloat()) * viewHeight).toInt()
                }
                binding.image0.visibility = VISIBLE
                setViewSize(binding.image0, viewWidth, viewHeight)
                loadThumbnail(binding.image0, imageFiles.first().url)
            }
            4 -> {
                binding.run {
                    ViewVisibilityUtils.setVisible(
                        true, image0, image1, image3, image4
                    )
                }
                // List positions 2 and 3 fill slots 3 and 4, leaving slot 2 empty.
                loadThumbnail(binding.image0, imageFiles[0].thumbUrl)
                loadThumbnail(binding.image1, imageFiles[1].thumbUrl)
                loadThumbnail(binding.image3, imageFiles[2].thumbUrl)
                loadThumbnail(binding.image4, imageFiles[3].thumbUrl)
            }
            else -> {
                // Files past the ninth are skipped by the size check.
                imageFiles.forEachIndexed { index, imageFile ->
                    if (index < imageViews.size) {
                        imageViews[index].visibility = VISIBLE
                        loadThumbnail(imageViews[index], imageFile.thumbUrl)
                    }
                }
            }
        }
    }

    fun getImageViewList(): List<ImageView> = imageViews

    fun loadThumbnail(imageView: ImageView, thumbUrl: String?) {
        MomentImageLoader.feedList(context, imageView, thumbUrl)
    }

    /**
     * Changes the view's existing layoutParams, so the view must already have them, as inflated
     * slots do.
     */
    fun setViewSize(imageView: ImageView, w: Int, h: Int) {
        imageView.layoutParams = imageView.layoutParams.apply {
            this.width = w
            this.height = h
        }
    }
    /**
     * gridImageSize is computed once, when the companion is first used.
     */
    companion object{
        // side length of a grid cell: a third of the screen width minus 104dp
        val gridImageSize = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(104)) / 3
}
}
