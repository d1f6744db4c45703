/*
 * Shows one ImageFile per pager page in a big-image view and remembers it for later save and
 * lookup calls. shareImage and getCurrentImg only have something to work with after setImageFile.
 * recycleImage cancels loading, recycles the view and forgets the file, after which both behave as
 * if no image was set. Tapping the image finishes the host Activity with its exit transition, and
 * save results from the image view are reported as toasts.
 */
package com.live.honey.module.feed.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.live.honey.bean.ImageFile
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.widget.mediapicker.MediaSaveHelper
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityHelper
import app.ui.binding.ViewPagerImageViewBinding
import com.github.piasy.biv.view.ImageSaveCallback

class ViewPagerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewPagerImageViewBinding
    /**
     * Set by setImageFile and cleared by recycleImage. Null means no image.
     */
    private var imageFile: ImageFile? = null

    init {
        binding = ViewPagerImageViewBinding.inflate(LayoutInflater.from(context), this)
        // This callback is installed once, so every save result from bigImage is shown through the
        // same two toasts.
        binding.bigImage.setImageSaveCallback(SaveImageCallback())
        // A tap closes the page by casting the view's context to Activity and finishing it with
        // its transition.
        binding.bigImage.setOnClickListener { view: View? ->
            if (context == null) return@setOnClickListener
            (context as Activity).finishAfterTransition()
        }
    }

    /**
     * Does nothing unless an image is set and the context resolves to a FragmentActivity that is
     * still alive. The URL is then passed to MediaSaveHelper.saveImageWithPermission with a null
     * third argument.
     */
    fun shareImage() {
        if (imageFile != null && context != null) {
            val activity = ActivityHelper.getFragmentActivity(context)
            if (activity != null && ActivityHelper.isAlive(activity)) {
                MediaSaveHelper.saveImageWithPermission(activity, imageFile?.url, null)
            }
        }
    }


    /**
     * Cancels the pending load, recycles the view using this class's simple name as the tag,
     * removes the child views and forgets the file. An exception from any of these steps is
     * swallowed.
     */
    fun recycleImage() {
        try {
            binding.bigImage.cancel()
            ViewRecycledHelper.recycle(binding.bigImage, ViewPagerImageView::class.java.simpleName)
            binding.bigImage.removeAllViews()
            imageFile = null
        } catch (ignore: Exception) {
        }
    }

    /**
     * Returns an empty string instead of null when no image or URL is set.
     */
    fun getCurrentImg(): String {
        return imageFile?.url ?: ""
    }

    fun setImageFile(imgFile: ImageFile?) {
        imageFile = imgFile
        binding.bigImage.showImage(Uri.parse(imgFile?.url))
    }


    /**
     * Nested rather than inner, so it holds no reference to the view. It only shows a success or
     * failure toast.
     */
    class SaveImageCallback : ImageSaveCallback {
        override fun onSuccess(path: String) = Toaster.show(R.string.tips_msg_save_photo_succeed)
        override fun onFail(throwable: Throwable) = Toaster.show(R.string.tips_msg_save_photo_failure)
    }
}
