/*
 * A bottom-sheet dialog that hosts four child fragments in a ViewPager with tabs: room background,
 * seat background, list item background and cover frame. Each child reports the user's choice
 * through listener callbacks, and this dialog stores it in fields. Save takes one of two paths. If
 * a cropped custom image still needs uploading, it goes ImageUploader, then the custom-background
 * id request, then the room setting request; otherwise it calls the room setting request directly.
 * EventBus delivers crop results, custom background data and a refresh trigger, so subscription
 * begins in setupViews and ends in onDestroyView.
 */
package com.live.honey.live.component.setting

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.binding.CoverSettingsDialogBinding
import com.live.honey.base.ktx.BaseBindingFragment
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.bean.EmptyResult
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.bean.CustomBackgroundIdBean
import com.live.honey.live.component.bottombar.listener.OnRoomCoverClickListener
import com.live.honey.live.event.CustomRoomBgDataEvent
import com.live.honey.live.event.RoomSettingSaveSucceedEvent
import com.live.honey.live.request.LiveRoomSaveCustomBackgroundIdRequest
import com.live.honey.live.request.LiveRoomSettingRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import dialog.LoadingDialog
import eventbus.EventBusHelper
import eventbus.EventBusHelper as EventPoster
import app.follow.ImageUploader
import app.follow.ResultCallback
import app.imagecrop.CropSucceedEvent
import app.log.LoganLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pager.TabPagerAdapter

/**
 * Implements the room-cover listener, View.OnClickListener and ChangeStatusListener so the child
 * fragments, the Save button and the change button all call back into this one object.
 */
class RoomCoverSettingsDialogFragment :
    BottomDialogBase<CoverSettingsDialogBinding>(CoverSettingsDialogBinding::inflate),
    OnRoomCoverClickListener, View.OnClickListener, ChangeStatusListener {

    /**
     * The tab label currently drawn in fake bold; setTextStatus clears it before bolding the next
     * one.
     */
    private var mCurrentTextView: TextView? = null
    /**
     * Created only when progressDialogShow finds it null, and nulled on every dismiss, so each
     * save shows a fresh instance.
     */
    private var progressDialog: LoadingDialog? = null

    private var fragmentPagerAdapter: TabPagerAdapter? = null
    private var mRoomBgDialogFragment: RoomBackgroundDialogFragment? = null
    private var mRoomSeatBgFragment: RoomSeatBgFragment? = null
    private var mRoomListItemBgFragment: RoomListItemBgFragment? = null
    private var mRoomCoverBorderFragment: RoomCoverBorderFragment? = null

    // 房间背景图ID
    private var selectRoomBgId: String? = null
    /**
     * Choices reported by the child fragments; their ids, null when nothing was picked, are what
     * updateBackground sends.
     */
    private var selectRoomBg: BackgroundList.Background? = null
    private var selectRoomSeatBg: BackgroundList.Background? = null
    private var selectRoomListItemBg: BackgroundList.Background? = null
    private var selectRoomCoverBg: BackgroundList.Background? = null
    /**
     * Set from CustomRoomBgDataEvent; its tip and thumbnail decide the VIP label and the change
     * button text.
     */
    private var customRoomBg: BackgroundList.Background? = null
    /**
     * The cropped image waiting for upload; being non-null is the first condition for the upload
     * path on Save.
     */
    private var mRoomCustomBgUri: Uri? = null
    private var mRoomCustomBgUrl: String? = null
    /**
     * Id returned for the uploaded custom image; it also becomes selectRoomBgId.
     */
    private var mCustomSelectBgId: String? = null
    /**
     * Copy of mCustomSelectBgId kept after a failed setting request, so isUploadCustomBg can skip
     * a second upload on retry.
     */
    private var mLastCustomSelectBgId: String? = null
    private var mRoomBgType: String? = null // image, gif, custom
    /**
     * Section inside the room background page, reported through notifyShowFragment; value 2 is
     * treated as the custom section.
     */
    private var currentRoomBgPosition = 0

    /**
     * Selected ViewPager page, read by refreshData to choose which child to reload.
     */
    private var mCurrentPosition = 0

    // 自定义背景上传
    private val mUpdateCustomBgHelper: ImageUploader by lazy {
        // Built on first use, which is the setCallback call in setupViews, so it takes the context
        // available at that moment.
        ImageUploader(context)
    }

    /**
     * Filled in setupViews in the same order as titleList, so page index i always matches title i.
     */
    private val fragmentList = ArrayList<BaseBindingFragment<*>>()
    private val titleList = arrayListOf(
        AndroidUtils.getString2(R.string.text_room_bg),
        AndroidUtils.getString2(R.string.text_wheat_bg),
        AndroidUtils.getString2(R.string.text_room_cover),
        AndroidUtils.getString2(R.string.text_cover_frame)
    )

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Needed for the crop, custom background and IM subscribers below; balanced by unregister
        // in onDestroyView.
        EventBusHelper.register(this)

        fragmentPagerAdapter = TabPagerAdapter(childFragmentManager, titleList)
        mRoomBgDialogFragment = RoomBackgroundDialogFragment()
        mRoomBgDialogFragment?.onClickListener = this
        mRoomBgDialogFragment?.changeBtnStatusListener = this
        mRoomBgDialogFragment?.let { fragmentList.add(it) }

        mRoomSeatBgFragment = RoomSeatBgFragment()
        mRoomSeatBgFragment?.onClickListener = this
        mRoomSeatBgFragment?.let { fragmentList.add(it) }

        mRoomListItemBgFragment = RoomListItemBgFragment()
        mRoomListItemBgFragment?.onClickListener = this
        mRoomListItemBgFragment?.let { fragmentList.add(it) }

        mRoomCoverBorderFragment = RoomCoverBorderFragment()
        mRoomCoverBorderFragment?.onClickListener = this
        mRoomCoverBorderFragment?.let { fragmentList.add(it) }

        fragmentPagerAdapter?.setData(fragmentList)
        mViewBinding.viewPager.adapter = fragmentPagerAdapter
        // Keeping every page offscreen keeps all four children alive, so their selections and
        // refreshData targets are not torn down by paging.
        mViewBinding.viewPager.offscreenPageLimit = fragmentList.size
        mViewBinding.tabLayout.setViewPager(mViewBinding.viewPager)
        mViewBinding.viewPager.addOnPageChangeListener(onPageChangeListener)

        // On success the URL is stored and the background id is requested; on failure the
        // loading dialog closes and Save is enabled again.
        mUpdateCustomBgHelper.setCallback(object : ResultCallback<String> {
            override fun onSucceed(data: String?) {
                mRoomCustomBgUrl = data
                getCustomBgId()
            }

            override fun onFailed() {
                progressDialogDismiss()
                updateSaveBtn(true)
            }
        })
        // Bolds the first tab, since the pager opens on page 0.
        setTextStatus(0)
        mViewBinding.saveBtn.setOnClickListener(this)
        mViewBinding.changeBtn.setOnClickListener(this)
        // Called with the default false, so Save stays disabled until a child reports a selection.
        updateSaveBtn()
    }

    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            mCurrentPosition = position
            setTextStatus(position)
            // The change button shows only on page 0 while the custom section is active.
            updateChangeBtnStatus(position == 0 && currentRoomBgPosition == 2)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun uploadRoomCustomBg() {
        // The result arrives in the ResultCallback set in setupViews, which continues to
        // getCustomBgId or restores the Save button.
        mUpdateCustomBgHelper.upload(mRoomCustomBgUri, SliceUploadUtil.UploadScene.SCENE_ROOM_BACKGROUND)
    }

    /** 自定义背景，获取背景Id */
    private fun getCustomBgId() {
        // An upload that succeeded with an empty URL is treated as a failed save.
        if (mRoomCustomBgUrl.isNullOrEmpty()) {
            LoganLogger.debug(TAG, "getCustomBgId: mRoomCustomBgUrl is null")
            Toaster.show(R.string.tips_msg_save_failed)
            progressDialogDismiss()
            updateSaveBtn(true)
            return
        }
        // The returned backgroundId fills both the custom id and selectRoomBgId, so the following
        // updateBackground sends the uploaded image as the room background.
        LiveRoomSaveCustomBackgroundIdRequest(mRoomCustomBgUrl)
            .holdBy(this)
            .execute(object : ApiCallback<CustomBackgroundIdBean?>() {
                override fun onSuccess(code: Int, bean: CustomBackgroundIdBean?) {
                    super.onSuccess(code, bean)
                    mCustomSelectBgId = bean?.backgroundId
                    selectRoomBgId = bean?.backgroundId
                    updateBackground()
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    progressDialogDismiss()
                    updateSaveBtn(true)
                }
            })
    }

    /** 更新房间背景 */
    private fun updateBackground() {
        if (!ActivityUtils.isContextAlive(context)) return
        // Sends all four ids in one request; any slot the user did not touch goes as null.
        LiveRoomSettingRequest(selectRoomBgId, selectRoomListItemBg?.id, selectRoomCoverBg?.id, selectRoomSeatBg?.id)
            .holdBy(this)
            .execute(object : ApiCallback<EmptyResult>() {
                override fun onSuccess(code: Int, bean: EmptyResult) {
                    super.onSuccess(code, bean)
                    // The save event is posted only when a cover frame or list item background was
                    // chosen.
                    if (!TextUtils.isEmpty(selectRoomCoverBg?.id) || !TextUtils.isEmpty(selectRoomListItemBg?.id)) {
                        EventPoster.post(RoomSettingSaveSucceedEvent())
                    }
                    progressDialogDismiss()
                    reportRoomCoverSave()
                    Toaster.show(R.string.text_room_design_saved)
                    dismiss()
                }

                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                    progressDialogDismiss()
                    updateSaveBtn(true)
                    // 记录已上传的自定义背景Id，重试时无需再次上传
                    mLastCustomSelectBgId = mCustomSelectBgId
                }
            })
    }

    private fun setTextStatus(index: Int) {
        mCurrentTextView?.paint?.setFakeBoldText(false)
        // The safe cast means a tab view that is not a TextView simply gets no bold label.
        mCurrentTextView = mViewBinding.tabLayout.getTabAt(index) as? TextView
        mCurrentTextView?.paint?.setFakeBoldText(true)
    }

    private fun progressDialogShow() {
        // The dialog is shown only while the activity is alive, and an instance that is already
        // showing is not shown twice.
        if (ActivityUtils.isActivityAlive(activity)) {
            if (progressDialog == null) {
                progressDialog = LoadingDialog()
            }
            if (progressDialog?.isShowing == false) {
                progressDialog?.show(requireActivity().supportFragmentManager, "MomentPublishPostingDialog")
            }
        }
    }

    private fun progressDialogDismiss() {
        // The dialog is dismissed only when showing and attached, but the reference is cleared
        // either way.
        if (progressDialog?.isShowing == true && progressDialog?.isAdded == true) {
            progressDialog?.dismiss()
        }
        progressDialog = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.saveBtn -> {
                progressDialogShow()
                // Save is disabled while a request is in flight; every failure path sets it back
                // to enabled.
                updateSaveBtn(false)
                // Upload only when a cropped image exists, its id was not already obtained by an
                // earlier failed save, and the user has not since chosen a server image or gif.
                // Example: crop, Save and a failed setting request leave mLast equal to mCustom,
                // so the retry goes straight to updateBackground with the stored id.
                if (mRoomCustomBgUri != null && !isUploadCustomBg() && !isSelectServerBg()) {
                    uploadRoomCustomBg()
                } else {
                    updateBackground()
                }
            }

            R.id.changeBtn -> {
                mRoomBgDialogFragment?.changeCustomBg()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImageCropResult(imageCropResultEvent: CropSucceedEvent) {
        // Clearing the earlier ids first means a new crop is always uploaded again, never matched
        // to an old id.
        resetCustomBg()
        mRoomCustomBgUri = imageCropResultEvent.uri
        // A null uri leaves the custom state cleared and the UI unchanged.
        mRoomCustomBgUri?.let {
            mRoomBgDialogFragment?.updateCustomBg(it)
            mRoomBgType = "custom"
            updateSaveBtn(true)
            refreshChangeBtnText(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCustomRoomBg(event: CustomRoomBgDataEvent?) {
        customRoomBg = event?.background
        refreshChangeBtnVip()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeVipRedDot(data: ImBaseTypeData?) {
        // Only IM messages of type 9 trigger a reload of the child lists.
        if (data?.type == 9) {
            refreshData()
        }
    }

    override fun onRoomBackgroundClick(
        type: String,
        selectRoomBg: BackgroundList.Background?,
    ) {
        mRoomBgType = type
        this.selectRoomBg = selectRoomBg
        // Choosing any background replaces selectRoomBgId, including one previously obtained for
        // an uploaded custom image.
        selectRoomBgId = this.selectRoomBg?.id
        mRoomBgDialogFragment?.setSelectItem(type, selectRoomBg?.id)
        updateSaveBtn(true)
    }

    override fun onRoomCoverFrameClick(selectRoomCoverBg: BackgroundList.Background?) {
        this.selectRoomCoverBg = selectRoomCoverBg
        updateSaveBtn(true)
    }

    override fun onRWheatBgClick(selectRoomSeatBg: BackgroundList.Background?) {
        this.selectRoomSeatBg = selectRoomSeatBg
        updateSaveBtn(true)
    }

    override fun onRoomListItemBgClick(selectRoomListItemBg: BackgroundList.Background?) {
        this.selectRoomListItemBg = selectRoomListItemBg
        updateSaveBtn(true)
    }

    override fun getHeight(): Int {
        // Height is 65% of the screen; for example, a 2000 px screen gives 1300 px.
        return (ScreenUtils.getScreenHeight() * 0.65f).toInt()
    }

    override fun getDim(): Float {
        return 0.5f
    }

    override fun layoutId(): Int {
        return R.layout.dialog_cover_settings
    }

    override fun notifyShowFragment(currentRoomBgPosition: Int) {
        this.currentRoomBgPosition = currentRoomBgPosition
        // Update the change button for the reported section.
        updateChangeBtnStatus(isCustomBg())
    }

    override fun onDestroyView() {
        // The page listener is removed before the view is destroyed. Afterwards any pending upload
        // is cancelled, the custom image state is dropped and the loading dialog is closed, so no
        // callback acts on a dead view.
        mViewBinding.viewPager.removeOnPageChangeListener(onPageChangeListener)
        super.onDestroyView()
        EventBusHelper.unregister(this)
        mUpdateCustomBgHelper.cancel()
        resetCustomBg()
        progressDialogDismiss()
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    private fun updateChangeBtnStatus(status: Boolean) {
        if (status) {
            mViewBinding.changeBtnView.visibility = View.VISIBLE
        } else {
            mViewBinding.changeBtnView.visibility = View.GONE
        }
    }

    private fun refreshChangeBtnVip() {
        // The VIP label shows only when a custom background exists and has a non-empty tip.
        customRoomBg?.let { bg ->
            if (!TextUtils.isEmpty(bg.tip)) {
                mViewBinding.vipCoverTv.visibility = View.VISIBLE
                mViewBinding.vipCoverTv.text = bg.tip
            } else {
                mViewBinding.vipCoverTv.visibility = View.GONE
            }
        } ?: run {
            mViewBinding.vipCoverTv.visibility = View.GONE
        }
        refreshChangeBtnText(!TextUtils.isEmpty(customRoomBg?.thumbnail))
    }

    private fun refreshChangeBtnText(status: Boolean) {
        // Text is text_change_avatar when an image is present and text_room_cover_upload
        // otherwise.
        mViewBinding.changeBtn.text = AndroidUtils.getString2(if (status) R.string.text_change_avatar else R.string.text_room_cover_upload)
    }

    private fun isCustomBg(): Boolean {
        return currentRoomBgPosition == 2
    }

    private fun isSelectServerBg(): Boolean {
        return mRoomBgType == "image" || mRoomBgType == "gif"
    }

    private fun isUploadCustomBg(): Boolean {
        // True only when a failed save recorded a non-empty id equal to the current one, meaning
        // the image is already on the server.
        return !TextUtils.isEmpty(mLastCustomSelectBgId) && TextUtils.equals(mCustomSelectBgId, mLastCustomSelectBgId)
    }

    /**
     * The nullable parameter treats null like false; disabled Save is drawn at 0.4 alpha.
     */
    private fun updateSaveBtn(status: Boolean? = false) {
        mViewBinding.saveBtn.isEnabled = status ?: false
        mViewBinding.saveBtn.alpha = if (status ?: false) 1f else 0.4f
    }

    private fun resetCustomBg() {
        mRoomCustomBgUri = null
        mCustomSelectBgId = null
        mLastCustomSelectBgId = null
        mRoomCustomBgUrl = null
    }

    private fun reportRoomCoverSave() {
        // Each flag is 1 when that slot has an id and 0 otherwise; for example, a room and seat
        // background alone give 1, 1, 0, 0.
        val roomBg = if (TextUtils.isEmpty(selectRoomBgId)) 0 else 1
        val seatBg = if (TextUtils.isEmpty(selectRoomSeatBg?.id)) 0 else 1
        val coverBg = if (TextUtils.isEmpty(selectRoomCoverBg?.id)) 0 else 1
        val listItemBg = if (TextUtils.isEmpty(selectRoomListItemBg?.id)) 0 else 1
        LiveReport.reportRoomCoverSave(getReportType(), roomBg, seatBg, coverBg, listItemBg)
    }

    private fun refreshData() {
        // 房间设置
        if (mRoomBgDialogFragment?.isAdded == true && mRoomBgDialogFragment?.isAlive() == true) {
            mRoomBgDialogFragment?.refreshData()
        }
        when (mCurrentPosition) {
            1 -> { // 麦位背景
                if (mRoomSeatBgFragment?.isAdded == true && mRoomSeatBgFragment?.isAlive() == true) {
                    mRoomSeatBgFragment?.refreshData()
                }
            }
            2 -> { // 列表背景
                if (mRoomListItemBgFragment?.isAdded == true && mRoomListItemBgFragment?.isAlive() == true) {
                    mRoomListItemBgFragment?.refreshData()
                }
            }
            3 -> { // 房间边框
                if (mRoomCoverBorderFragment?.isAdded == true && mRoomCoverBorderFragment?.isAlive() == true) {
                    mRoomCoverBorderFragment?.refreshData()
                }
            }
        }
    }

    private fun getReportType(): Int {
        // Maps the background type to a report code: image gives 1, gif gives 2, custom gives 3,
        // and null or anything else gives 0.
        return when (mRoomBgType) {
            "image" -> {
                1
            }

            "gif" -> {
                2
            }

            "custom" -> {
                3
            }

            else -> {
                0
            }
        }
    }

    companion object {
        private const val TAG = "RoomCoverSettingsDialogFragment"
        fun newInstance(): RoomCoverSettingsDialogFragment {
            return RoomCoverSettingsDialogFragment()
        }
    }
}
