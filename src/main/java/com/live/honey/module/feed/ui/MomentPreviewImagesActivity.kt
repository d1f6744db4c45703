/*
 * Shows a moment's images in a swipeable pager with a like button and a download menu. When it
 * closes, it returns the last viewed position to the caller. initBeforeOnCreate first derives uid,
 * momentId and imageList from momentBean. initOnCreate then restores the selected page, wires the
 * like button and pager, and starts observing like results. currentIndex is shared by the page
 * listener, the download action and finish. Like clicks go out through LikeLogic, and results come
 * back through the view model's LiveData, which patches momentBean locally before the button is
 * redrawn.
 */
package com.live.honey.module.feed.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.log.LoganLogger
import app.moment.MomentAdapter
import app.ui.binding.MultiLargerImageBinding
import account.AccountManager2
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.ImageFile
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.feed.MomentMoreOperateHelper
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.viewmodel.MomentViewModel
import com.live.honey.module.feed.viewmodel.ViewModelFactory
import com.live.honey.module.hot.view.like.LikeLogic
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.lang.LocalManageUtil
import com.live.honeylite.R
import imageviewer.ImagePagerAdapter
import java.util.Locale

class MomentPreviewImagesActivity : KtxToolbarActivity<MultiLargerImageBinding>() {

    companion object {

    }

    /**
     * The source of the user, uid, moment id and image list read in initBeforeOnCreate.
     */
    @JvmField
    var momentBean: MomentBean? = null
    /**
     * When set, this is used instead of momentBean's own user.
     */
    @JvmField
    var user: User? = null
    var uid: String? = null
    var momentId: String? = null
    var imageList: List<ImageFile>? = null //大图列表
    @JvmField
    var selectedImage: ImageFile? = null //选中的大图出处
    @JvmField
    var pendingPosition: Int = 0

    private val adapter: ImagePagerAdapter by lazy { ImagePagerAdapter(this) }
    private val viewModel: MomentViewModel by viewModels { ViewModelFactory() }

    /**
     * Zero-based page index. It is set from selectedImage before the pager exists and then kept
     * current by the page listener.
     */
    private var currentIndex: Int = 0

    /**
     * Shares the image view cached for the visible page, but only when currentIndex is below the
     * adapter's page count. The lookup can yield null when that page has no view yet, and then
     * nothing is shared, although the tracking event is still sent.
     */
    private val downloadClickListener: MomentAdapter = object : MomentAdapter() {
        override fun download() {
            if (adapter.count > currentIndex) {
                val imageView = adapter.imageViews[currentIndex]
                imageView?.shareImage()
                MomentTracker.send("click_momentpicture_download")
            }
        }
    }

    /**
     * Runs before onCreate so the derived fields exist before any view setup reads them. If
     * momentBean is null, uid, momentId and imageList all stay null.
     */
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        if (user == null) {
            user = momentBean?.user
        }
        uid = user?.uid
        momentId = momentBean?.moment?.momentId
        imageList = momentBean?.moment?.imgList
        LoganLogger.debug(TAG, "selectedImageFile = $selectedImage")
        LoganLogger.debug(TAG, "imageList = $imageList")
        setDark(false)
    }

    /**
     * restoreSelectedPosition must run before setupViewPager, because setupViewPager reads
     * currentIndex for the pager's starting item.
     */
    override fun initOnCreate(bundle: Bundle?) {
        super.initOnCreate(bundle)
        setToolbarBackgroundColor(AndroidUtils.getColor2(R.color.transparent))
        restoreSelectedPosition()
        initView()
        updateLikeView()
        setupViewPager()
        observeLikeState()
    }

    override fun getViewBinding(): MultiLargerImageBinding {
        return MultiLargerImageBinding.inflate(layoutInflater)
    }

    /**
     * Reports the last viewed index as "currentPosition". For example, after swiping to the third
     * image the caller receives 2.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("currentPosition", currentIndex)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_large_image, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Recycles every cached image bitmap and detaches the adapter. Any exception during teardown
     * is caught and ignored, so destruction always completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.unRegister()
        //释放多图的bitmap
        try {
            mBinding.viewPager.clearOnPageChangeListeners()
            val imageViews = adapter.imageViews
            val size = imageViews.size()
            for (i in 0 until size) {
                val iv = imageViews.valueAt(i)
                iv?.recycleImage()
            }
            imageViews.clear()
            mBinding.viewPager.removeAllViews()
            mBinding.viewPager.adapter = null
        } catch (e: Exception) {
        }
    }

    /**
     * hasUid() is true when the moment's uid is not the current account's uid.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ic_action_more -> {
                MomentMoreOperateHelper.showDownloadDialog(
                    hasUid(), uid,
                    momentBean?.moment, downloadClickListener
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        mBinding.likeButton.setDarkMode(true)
        // Requests the opposite of the current like state, passing the moment's type as the source
        // type, or 0 when it is missing.
        mBinding.likeButton.setOnLikeButtonClickListener {
            LikeLogic.setSourceId(5)
                .setSourceType(momentBean?.moment?.type ?: 0)
                .likeFeed(momentBean, ((momentBean?.isLike == 1)).not())
        }
    }

    /**
     * 观察点赞、取消赞
     */
    private fun observeLikeState() {
        // This is paired with unRegister in onDestroy.
        viewModel.register()
        viewModel.likeResultLiveData.observe(this) {
            // it.second is the new like state. On a like the count goes up by one. On an unlike it
            // goes down only while it is positive, so 4 becomes 3 but 0 stays 0. A null count
            // stays null and is shown as 0.
            momentBean?.isLike = if (it.second) 1 else 0
            momentBean?.likeCount = if (it.second) {
                momentBean?.likeCount?.plus(1)
            } else {
                momentBean?.likeCount?.minus(if (momentBean?.likeCount ?: 0 > 0) 1 else 0)
            }
            updateLikeView()
        }
    }

    /**
     * 设置ViewPager
     */
    private fun setupViewPager() {
        // Keeps currentIndex and the one-based title in step with swipes.
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                updateToolbarTitle(position + 1)
            }
        })
        adapter.setData(imageList)
        mBinding.viewPager.adapter = adapter
        // Keeps up to three pages on each side of the current one instantiated.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.currentItem = currentIndex
    }

    /**
     * 恢复选中的图片索引
     */
    private fun restoreSelectedPosition() {
        // Matches selectedImage by equality. For example, if it is the third of five images, the
        // title becomes "3/5" and currentIndex becomes 2. With no match, currentIndex stays 0 and
        // no title is set.
        if (!CollectionUtils.isListEmpty(imageList)) {
            val index = imageList?.indexOfFirst {
                it == selectedImage
            }
            if (index == -1) {
                return
            }
            updateToolbarTitle((index ?: 0) + 1)
            currentIndex = index ?: 0
        }
    }

    /**
     * 点赞UI
     */
    private fun updateLikeView() {
        mBinding.likeButton.setLike((momentBean?.isLike == 1))
        mBinding.likeButton.setLikeNum(momentBean?.likeCount ?: 0)
    }

    private fun hasUid(): Boolean {
        return (!AccountManager2.isCurrentUser(uid))
    }


    /**
     * Takes a one-based position. With one image or none, the title is hidden. For Arabic, the
     * arguments are swapped, so the third of five reads "5/3". Locale.ENGLISH keeps the digits
     * ASCII.
     */
    private fun updateToolbarTitle(index: Int) {
        val size = (imageList?.size ?: 0)
        if (size <= 1) {
            setToolbarTitleVisibility(View.GONE)
            return
        }
        if (LocalManageUtil.languageIsAR()) {
            setToolbarTitle(
                String.format(
                    Locale.ENGLISH,
                    "%2\$d/%1\$d",
                    index,
                    imageList?.size
                )
            )
        } else {
            setToolbarTitle(
                String.format(
                    Locale.ENGLISH,
                    "%1\$d/%2\$d",
                    index,
                    imageList?.size
                )
            )
        }
    }
}
