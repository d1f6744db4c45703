/*
 * Hosts a live room screen that shows one of three fragments: room creation, a room being created,
 * or an open room. The companion's launch helpers may first ask for microphone permission,
 * throttle repeated launches and pack the room details into intent extras. initOnCreate and
 * onNewIntent read those extras back into fields and call switchFragment, which rebuilds them as
 * fragment arguments. A shared 1 s throttle on mLastCreateTime guards every switch. Touch events
 * fall through to the hosted fragments and then to an optional listener, while back presses and
 * finish requests travel over the event bus.
 */
package com.live.honey.live

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.Subscribe
import app.dratalin.GiftProductCache
import app.imagecrop.ImagePickerHandler
import app.log.LoganLogger
import app.monitor.CrashReporter
import app.monitor.TraceReporter
import analytics.ActivityTracker
import com.tortaria.svgaplayer.setting.SVGAEntityCacheLoader
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.live.base.AbsLiveComponentFragment
import com.live.honey.live.bean.CreateRoomBean
import com.live.honey.live.component.keyboard.OnRootUnhandledTouchEventListener
import com.live.honey.live.event.CloseLiveEvent
import com.live.honey.live.event.FinishLiveActivityEvent
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PermissionHelper
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper as EventBus

import org.greenrobot.eventbus.ThreadMode
import permission.PermissionHelper as PermissionManager
import eventbus.EventBusHelper
class LiveActivity : FragmentContainerActivity() {

    companion object {
        /**
         * Despite its name, this key carries the integer fragment type: 1 for create, 2 for
         * creating, 3 for an existing room. The same keys also name the fragment arguments built
         * in switchFragment.
         */
        const val EXTRA_KEY_IS_CREATE = "EXTRA_KEY_IS_CREATE"
        const val EXTRA_KEY_ROOM_ID = "EXTRA_KEY_ROOM_ID"
        const val EXTRA_KEY_SRC = "EXTRA_KEY_SRC"
        const val EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE"
        const val EXTRA_KEY_ROOM_INFO = "EXTRA_KEY_ROOM_INFO"
        const val EXTRA_KEY_ROOM_BG_URL = "EXTRA_KEY_ROOM_BG_URL"
        const val EXTRA_KEY_STATUS = "EXTRA_KEY_STATUS"
        const val EXTRA_KEY_ONLINE_NUM = "EXTRA_KEY_ONLINE_NUM"
        const val EXTRA_KEY_DRAMA_ID = "EXTRA_KEY_DRAMA_ID"
        /**
         * Kept in the companion, so a single timestamp throttles every launch from every caller in
         * the process.
         */
        private var lastStartActivityTime = 0L

        @JvmStatic
        fun startForCreate(context: Context?) {
            // Type 1 only ever puts the type and src extras on the intent, so the empty room id
            // and the status and count values given here never reach the activity.
            start(context,"", "", "create",
                -1,0,
                1,"")
        }

        @JvmStatic
        @JvmOverloads
        fun startForLive(context: Context?, roomID: String?, type: String?, src: String?, simpleRoomInfo:SimpleRoomInfo?=null) {
            // With no simpleRoomInfo, status and onlineNum are passed as null.
            start(context, roomID, type, src, simpleRoomInfo?.status, simpleRoomInfo?.onlineNum,
                3,"")
        }

        @JvmStatic
        fun startDramaForLive(context: Context?, roomID: String?, src: String?, dramaId: String?) {
            start(context, roomID, "reenter", src, -1, 0,
                3, dramaId)
        }

        private fun start(
            context: Context?, roomID: String? = "",
            type: String? = "",
            src: String? = "",
            status: Int?=-1,
            onlineNum: Int?=0,
            liveType: Int?,
            dramaId: String?=""
        ) {
            // The microphone check runs only for an Activity context; any other context launches
            // straight away without asking.
            if (context is Activity) {
                val hasAudioPermission = PermissionManager.isGranted(context, Manifest.permission.RECORD_AUDIO)
                if (!hasAudioPermission) {
                    val activity = context as? FragmentActivity
                    // If the permission request cannot be shown, the launch is dropped without any
                    // message.
                    if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
                        return
                    }
                    PermissionManager.init(activity)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .onForwardToSettings { invoker, denied -> PermissionHelper.openAppDetailsSettings() }
                        .request { allGranted, _, deniedList ->
                            if (allGranted) {
                                startLiveActivity(
                                    context = context,
                                    roomID = roomID,
                                    type = type,
                                    src = src,
                                    status = status,
                                    onlineNum = onlineNum,
                                    liveType = liveType,
                                    dramaId = dramaId
                                )
                            } else {
                                val topActivity = ActivityTracker.getInstance().currentActivity
                                MaterialDialogFactory.createConfirmCancelDialog(topActivity)
                                    ?.apply {
                                        message(R.string.text_apply_audio_permission_tip)
                                        positiveButton(R.string.text_open_audio) {
                                            PermissionHelper.openAppDetailsSettings()
                                        }
                                        negativeButton(R.string.btn_cancel) {
                                            startLiveActivity(
                                                context = context,
                                                roomID = roomID,
                                                type = type,
                                                src = src,
                                                status = status,
                                                onlineNum = onlineNum,
                                                liveType = liveType,
                                                dramaId = dramaId
                                            )
                                        }
                                    }?.show()
                            }
                        }
                } else {
                    startLiveActivity(
                        context = context,
                        roomID = roomID,
                        type = type,
                        src = src,
                        status = status,
                        onlineNum = onlineNum,
                        liveType = liveType,
                        dramaId = dramaId
                    )
                }
            } else {
                startLiveActivity(
                    context = context,
                    roomID = roomID,
                    type = type,
                    src = src,
                    status = status,
                    onlineNum = onlineNum,
                    liveType = liveType,
                    dramaId = dramaId
                )
            }
        }

        private fun startLiveActivity(
            context: Context?, roomID: String? = "",
            type: String? = "",
            src: String? = "",
            status: Int?=-1,
            onlineNum: Int?=0,
            liveType: Int?,
            dramaId: String?=""
        ) {
            // Ignore repeated launches within 500 ms
            val currentTime = System.currentTimeMillis()
            // The timestamp is updated before the busy-call and null-context checks, so even a
            // rejected attempt opens a new 500 ms window. For example, a call at 1000 ms refused
            // because a call is active still causes a retry at 1300 ms to be ignored.
            if (currentTime - lastStartActivityTime < 500) {
                LoganLogger.fatal("LiveActivity", "startLiveActivity called too frequently, ignored.")
                return
            }
            lastStartActivityTime = currentTime
            if (VoiceCallEngine.isBusy()) {
                Toaster.show(AndroidUtils.getString(R.string.text_in_call_start_voice_call))
                return
            }
            if (context != null) {
                val reqIntent = Intent(context, LiveActivity::class.java)
                // NEW_TASK is needed when context is not an Activity, such as an application
                // context.
                reqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                reqIntent.putExtra(EXTRA_KEY_IS_CREATE, liveType)
                if (!TextUtils.isEmpty(src)) {
                    reqIntent.putExtra(EXTRA_KEY_SRC, src)
                }
                // Only type 3 needs a room id. When it is empty the launch is abandoned with a
                // toast, although the throttle timestamp was already updated.
                when (liveType) {
                    3 -> {
                        if (TextUtils.isEmpty(roomID)) {
                            Toaster.show(R.string.tips_msg_room_not_exist)
                            return
                        }
                        reqIntent.putExtra(EXTRA_KEY_ROOM_ID, roomID)
                        if (!TextUtils.isEmpty(type)) {
                            reqIntent.putExtra(EXTRA_KEY_TYPE, type)
                        }
                        reqIntent.putExtra(EXTRA_KEY_STATUS, status)
                        reqIntent.putExtra(EXTRA_KEY_ONLINE_NUM, onlineNum)
                        reqIntent.putExtra(EXTRA_KEY_DRAMA_ID, dramaId)

                    }
                }

                context.startActivity(reqIntent)
            }
        }
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
    }

    /**
     * These fields mirror the last accepted intent, and switchFragment reads them when it builds
     * RoomFragment arguments.
     */
    private var mRoomId: String? = null
    private var mSrc: String? = null
    private var mType: String? = null
    private var mStatus: Int? = -1
    private var mOnlineNum: Int? = 0
    private var mDramaId: String? = null
    /**
     * Shared by switchFragment and onNewIntent to enforce the 1 s gap between fragment switches.
     * It starts at 0, so the first switch always passes.
     */
    private var mLastCreateTime: Long = 0
    private var createType: Int = 1
    private var addFragment: AbsLiveComponentFragment<*>? = null

    /**
     * Read on every activity result and passed as the crop ratio, so it has to be set before the
     * picker returns.
     */
    var targetAspectRatio: Float = 1.0f

    /**
     * Called only for an ACTION_UP that neither the activity nor any live fragment consumed.
     */
    private var onUnhandledListener: OnRootUnhandledTouchEventListener? = null

    fun setOnUnhandledListener(onUnhandledListener: OnRootUnhandledTouchEventListener?) {
        this.onUnhandledListener = onUnhandledListener
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        CrashReporter.logMessage("${TAG}.initOnCreate")
        // This works even though onBackPressedCallback is declared lower in the file, because
        // property initializers run during construction, before onCreate. Passing this as the
        // owner ties the callback to the activity lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        intent?.let {
            // A missing type extra defaults to 1, so an intent with no extras opens the create
            // fragment.
            createType = it.getIntExtra(EXTRA_KEY_IS_CREATE, 1)
            mRoomId = it.getStringExtra(EXTRA_KEY_ROOM_ID)
            mSrc = it.getStringExtra(EXTRA_KEY_SRC)
            mType = it.getStringExtra(EXTRA_KEY_TYPE)
            mStatus = it.getIntExtra(EXTRA_KEY_STATUS, -1)
            mOnlineNum = it.getIntExtra(EXTRA_KEY_ONLINE_NUM, 0)
            mDramaId = it.getStringExtra(EXTRA_KEY_DRAMA_ID)
            LoganLogger.debug(
                TAG,
                "mRoomId = $mRoomId, mSrc = $mSrc, mType = $mType"
            )
            // Float-window handling runs before the fragment switch.
            handleFloatView(mRoomId)
            switchFragment(createType, mRoomId)
        }
        // Registration comes last, so event handlers never run before the fragment is in place.
        EventBusHelper.register(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its requestCode. The handler is set up to crop to
        // targetAspectRatio and to post the outcome as an event.
        ImagePickerHandler.create(this)
            .setDefaultRequestCode()
            .setNeedCrop(true)
            .setPostEvent(true)
            .setTargetAspectRatio(targetAspectRatio)
            .onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceReporter.startTrace("t_Ui_LiveActivity_onCreate")
        super.onCreate(savedInstanceState)
        TraceReporter.stopTrace("t_Ui_LiveActivity_onCreate")
    }

    override fun onDestroy() {
        // Teardown order: stop listening for touches and events, detach the fragment's root
        // component, then free the gift and SVGA caches.
        super.onDestroy()
        TraceReporter.startTrace("t_Ui_LiveActivity_onDestroy")
        mLastCreateTime = 0
        onUnhandledListener = null
        EventBusHelper.unregister(this)
        clearFragmentData()
        // The cache cleanup is wrapped so that an exception is only printed and destroy still
        // reaches the end trace.
        try {
            GiftProductCache.getDefault().destroy()
            SVGAEntityCacheLoader.get().clearMemory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TraceReporter.stopTrace("t_Ui_LiveActivity_onDestroy")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFinishLive(event: FinishLiveActivityEvent) {
        // The event is delivered on the main thread. The check skips finish once the activity is
        // already destroyed.
        if (!isDestroyed) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CrashReporter.logMessage("${TAG}.onNewIntent")

        // Replacing the stored intent means later calls to getIntent see the newest launch even
        // when no switch takes place.
        setIntent(intent)
        val roomId = intent.getStringExtra(EXTRA_KEY_ROOM_ID)
        // Only a different, non-empty room id switches, and not within 1 s of the last switch.
        // createType, status, online count and drama id are read again from the new intent.
        if (!TextUtils.equals(mRoomId, roomId) && !TextUtils.isEmpty(roomId)
            && System.currentTimeMillis() - mLastCreateTime >= 1000) {
            // The current type stays in place when the new intent has no type extra.
            createType = intent.getIntExtra(EXTRA_KEY_IS_CREATE, createType)
            mRoomId = roomId
            mSrc = intent.getStringExtra(EXTRA_KEY_SRC)
            mType = intent.getStringExtra(EXTRA_KEY_TYPE)
            mStatus = intent.getIntExtra(EXTRA_KEY_STATUS, -1)
            mOnlineNum = intent.getIntExtra(EXTRA_KEY_ONLINE_NUM, 0)
            mDramaId = intent.getStringExtra(EXTRA_KEY_DRAMA_ID)
            // The 1 s window is checked above, so mRoomId is only stored when the switch runs.
            switchFragment(createType, mRoomId)
        }

    }

    override fun onStart() {
        super.onStart()
        TraceReporter.startTrace("t_Ui_LiveActivity_onStart")
        // Any screen float window is closed each time the activity becomes visible, including a
        // return from the background.
        ScreenFloatManager.getInstance().close()
        TraceReporter.stopTrace("t_Ui_LiveActivity_onStart")
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The activity's own handling comes first, then the fragments. The || short-circuits, so
        // fragments are skipped once the activity has handled the event.
        var handled = super.onTouchEvent(ev);
        handled = handled || foreachTouchEvent(ev);
        if (!handled && ev?.action == MotionEvent.ACTION_UP) {
            onUnhandledListener?.onUnhandledEvent()
        }
        return handled;
    }

    /**
     * Detaches the root component of whatever fragment currently sits in the container before it
     * is replaced or the activity goes away.
     */
    private fun clearFragmentData() {
        val fragment = supportFragmentManager.findFragmentById(getFragmentContainerViewId())
        if (fragment is AbsLiveComponentFragment<*>) {
            fragment.detachRootComponentIfExist()
        }
        addFragment = null
    }

    private fun foreachTouchEvent(event: MotionEvent?): Boolean {
        // Stops at the first fragment that consumes the event. Fragments that are not live
        // component fragments count as not handling it.
        for (item in supportFragmentManager.fragments) {
            val result = (item as? AbsLiveComponentFragment<*>)?.onTouchEvent(event) ?: false
            if (result) {
                return true
            }
        }
        return false
    }

    /**
     * Public so callers can pass roomBean and roomBg. Only type 2 uses roomBean, while types 2 and
     * 3 both pass roomBg.
     */
    fun switchFragment(liveType: Int?, roomId: String?, roomBean: CreateRoomBean? = null, roomBg: String? = null) {
        // Ignore switches within 1 second of the previous one
        val currentTime = System.currentTimeMillis()
        if (currentTime - mLastCreateTime < 1000) {
            return
        }
        mLastCreateTime = currentTime

        // The old fragment is detached before the new one is chosen, so even the empty-room exit
        // below starts from a cleared container.
        clearFragmentData()
        when (liveType) {
            1 -> addFragment = RoomCreateFragment()
            2 -> {
                addFragment = RoomCreatingFragment()
                addFragment?.arguments = Bundle().apply {
                    putSerializable(EXTRA_KEY_ROOM_INFO, roomBean)
                    putString(EXTRA_KEY_ROOM_BG_URL, roomBg)
                }
            }

            3 -> {
                // An empty room id closes the whole activity. The throttle timestamp was already
                // set, so any switch within the next second is ignored as well.
                if (TextUtils.isEmpty(roomId)) {
                    Toaster.show(R.string.tips_msg_room_not_exist)
                    finish()
                    return
                }
                addFragment = RoomFragment()
                addFragment?.arguments = Bundle().apply {
                    putString(EXTRA_KEY_ROOM_ID, roomId)
                    putString(EXTRA_KEY_SRC, mSrc)
                    putString(EXTRA_KEY_TYPE, mType)
                    putString(EXTRA_KEY_ROOM_BG_URL, roomBg)
                    // A null status or count becomes -1 or 0, the same defaults used when the
                    // extras are read.
                    putInt(EXTRA_KEY_STATUS, mStatus?:-1)
                    putInt(EXTRA_KEY_ONLINE_NUM, mOnlineNum?:0)
                    putString(EXTRA_KEY_DRAMA_ID, mDramaId)

                }
            }

            else -> addFragment = RoomCreateFragment()
        }
        addFragment?.let {
            CrashReporter.logMessage("${TAG}.fragments.switch[${it.javaClass.name}].commitAllowingStateLoss")
            // The transaction commits with state loss allowed, as the log message above records.
            replaceFragment(getFragmentContainerViewId(), it)
        }
    }

    private fun handleFloatView(roomId: String?) {
        // If the float window holds the same room being opened, it is only closed. Otherwise it is
        // released, for example when room "B" is opened while "A" is floating. In every case close
        // is called afterwards.
        if (ScreenFloatManager.getInstance().getFullBean() != null && !TextUtils.isEmpty(roomId)) {
            if (roomId == ScreenFloatManager.getInstance().getFullBean()?.roomId) {
                ScreenFloatManager.getInstance().close()
            } else {
                ScreenFloatManager.getInstance().release()
            }
        } else {
            ScreenFloatManager.getInstance().release()
        }
        ScreenFloatManager.getInstance().close()
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Back is always intercepted while the callback is enabled, so the activity never finishes
        // on back by itself. A report is logged and a CloseLiveEvent is posted instead.
        override fun handleOnBackPressed() {
            LiveReport.send("click_roompage_android_back")
            EventBus.post(CloseLiveEvent(true, true))
        }
    }

}
