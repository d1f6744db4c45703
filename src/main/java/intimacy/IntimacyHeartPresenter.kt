/*
 * Drives an intimacy heart view that is inflated lazily from a ViewStub. load and open record the
 * target uid and source, register on the event bus once (guarded by isRegistered), and pass data
 * to applyData. load reads the local record and, when showRemote is set, also a remote copy; any
 * result whose uid no longer equals targetUid is dropped. Bus updates for the same uid also go
 * through applyData, and release blocks all of these until the next load or open. Clicking the
 * heart opens a build dialog for level zero or below, otherwise a web page.
 */
package intimacy

import android.view.ViewStub
import com.live.honey.bean.im.IntimacyData
import com.live.honey.bean.im.reddot.ImIntimacyUpdate
import com.live.honey.module.intimacy.IntimacyHeartView
import com.live.honey.module.webview.WebViewActivity
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.config3.AppConfigManager
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import intimacy2.IntimacyDialog
import life.LifeHoldable
import org.greenrobot.eventbus.ThreadMode

class IntimacyHeartPresenter(private val viewStub: ViewStub?) {
    private var heartView: IntimacyHeartView? = null
    private var targetUid: String? = null
    private var source: String? = null
    private var remark: String? = null
    private var isRegistered = false
    private var isReleased = false
    private var externalListener: ((IntimacyData?) -> Unit)? = null

    /**
     * Returns the cached heartView, or inflates the stub only while it still has a parent. A
     * failed inflate, or a root that is not an IntimacyHeartView, leaves heartView null. A stub
     * that has already inflated has no parent, so later calls get null too.
     */
    private fun inflateHeartView(): IntimacyHeartView? {
        if (heartView == null) {
            val stub = viewStub ?: return null
            heartView = try {
                val root = if (stub.parent != null) stub.inflate() else null
                root as? IntimacyHeartView
            } catch (_: Exception) {
                null
            }
            // The listener is attached only on the call that inflates the view, so it is set once
            // per view.
            heartView?.setOnIntimacyClickListener {
                onLevelClicked(it.toInt())
            }
        }
        return heartView
    }

    fun setRemark(remark: String?) {
        this.remark = remark
    }

    fun load(uid: String?, source: String?, holdable: LifeHoldable? = null, showRemote: Boolean = true) {
        this.targetUid = uid
        this.source = source
        isReleased = false
        if (!isRegistered) {
            EventBusHelper.register(this)
            isRegistered = true
        }
        if (!uid.isNullOrEmpty()) {
            IntimacyManager.loadIntimacy(uid) { intimacy ->
                if (uid == targetUid) {
                    // When a remote fetch follows, refreshState forces isShow to false, so local
                    // data alone never inflates the heart; the remote result decides.
                    applyData(intimacy, refreshState = showRemote)
                }
            }
            if (showRemote) {
                IntimacyManager.fetchRemote(uid, source, holdable) { intimacy ->
                    if (uid == targetUid) {
                        applyData(intimacy, refreshState = false)
                    }
                }
            }
        } else {
            // An empty uid only clears a view that is already inflated; it never inflates one.
            heartView?.setData(null)
        }
    }

    /**
     * Delivered on the main thread. Only updates whose uid equals the current non-empty targetUid
     * are applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImIntimacyUpdate(imIntimacyUpdate: ImIntimacyUpdate?) {
        imIntimacyUpdate?.let {
            if (!targetUid.isNullOrEmpty()) {
                if (targetUid == it.uid) {
                    val intimacy = IntimacyManager.toIntimacyData(it)
                    applyData(intimacy, refreshState = false)
                }
            }
        } ?: return
    }

    fun release() {
        isReleased = true
        if (isRegistered) {
            EventBusHelper.unregister(this)
            isRegistered = false
        }
        externalListener = null
        // A later load or open clears isReleased and registers again. heartView is kept: the stub is
        // already inflated and cannot give the heart again.
    }

    fun setListener(listener: (IntimacyData?) -> Unit) {
        externalListener = listener
    }

    fun open(uid: String?, source: String?, intimacy: IntimacyData?) {
        this.targetUid = uid
        this.source = source
        isReleased = false
        if (!isRegistered) {
            EventBusHelper.register(this)
            isRegistered = true
        }
        applyData(intimacy, refreshState = false)
    }

    /**
     * isReleased makes late callbacks after release do nothing. The apply block changes the passed
     * object itself, so the listener also sees isShow set to false. Data with isShow true may
     * inflate the heart; any other data, or null, goes only to a view that already exists.
     */
    fun applyData(intimacy: IntimacyData?, refreshState: Boolean = false) {
        if (isReleased) return
        val displayData = intimacy?.apply {
            if (refreshState) {
                isShow = false
            }
        }
        externalListener?.invoke(intimacy)
        if (displayData?.isShow == true) {
            inflateHeartView()?.setData(displayData)
        } else {
            heartView?.setData(displayData)
        }
    }

    private fun onLevelClicked(level: Int) {
        // A level of zero or below means there is no intimacy yet, so a build dialog is offered
        // instead of the explanation page.
        if (level <= 0) {
            showBuildDialog()
            return
        }
        openWebPage()
    }

    private fun openWebPage() {
        // Uses the heart's context, falling back to the stub's context, and does nothing when
        // neither exists.
        val context = heartView?.context ?: viewStub?.context ?: return
        val url = AppConfigManager.getIntimacyExplanationUrl(targetUid, source)
        if (!url.isNullOrEmpty()) {
            WebViewActivity.LAUNCHER.launch(context, url)
        }
    }

    private fun showBuildDialog() {
        val context = heartView?.context ?: viewStub?.context ?: return
        val activity = ActivityUtils.asFragmentActivity(context) ?: return
        val fragmentManager = activity.supportFragmentManager
        // The tag lookup stops a second dialog from stacking on one that is already shown.
        if (fragmentManager.findFragmentByTag("BuildIntimacyDialog") == null) {
            // Maps source to a dialog type: "call" gives "1", "im" gives "2", and anything else,
            // including null, gives "0".
            val type = when {
                source == "call" -> "1"
                source == "im" -> "2"
                else -> "0"
            }
            IntimacyDialog().apply {
                setParams(targetUid, remark, type)
                show(fragmentManager, "BuildIntimacyDialog")
            }
        }
    }
}
