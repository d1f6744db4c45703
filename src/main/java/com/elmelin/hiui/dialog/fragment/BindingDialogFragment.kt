/*
 * A generic base for dialog fragments that inflates its content through a supplied ViewBinding
 * factory and shapes its window from overridable hooks. onCreate applies the no-title style with
 * the FadeDialog theme, onCreateDialog calls setup to push gravity, size, offset and dim onto the
 * window, and onCreateView inflates the binding. onViewCreated then creates the LifeHolder,
 * applies cancelability, and runs setupViews followed by loadData. onDestroyView pauses Glide
 * requests, drops the dismiss listener and releases the LifeHolder. The show overloads add the
 * fragment under a class-name tag.
 */
package com.elmelin.hiui.dialog.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.live.honeylite.R
import life.LifeHoldable
import life.LifeHolder
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

/**
 * Subclasses pass a generated binding inflate function; it is called with attachToParent false, so
 * the returned root is handed to the fragment unattached.
 */
abstract class BindingDialogFragment<V : ViewBinding> (
    private val bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : UiDialogFragment(), LifeHoldable {

    private var mOnCancelListener: DialogCancelListener? = null

    private var mOnDismissListener: DialogDismissListener? = null

    private lateinit var _binding: V
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException, because the
     * lateinit field is only assigned there.
     */
    open val mViewBinding: V get() = _binding

    /**
     * Non-null only between onViewCreated and onDestroyView; getLifeHolder returns null outside
     * that window.
     */
    private var mLifeHolder: LifeHolder? = null

    /**
     * 背景变暗程度
     */
    open fun getDim(): Float = 0f

    /**
     * 对齐方式
     */
    open fun getGravity(): Int = Gravity.CENTER

    /**
     * 窗口高度
     */
    open fun getHeight(): Int = 0

    /**
     * 是否支持Cancel
     */
    open fun getCancelable(): Boolean = true

    /**
     * x y 偏移量
     */
    open val offset: IntArray get() = IntArray(2){0}

    /**
     * 窗口的宽和高
     */
    open fun getWidthAndHeight(): IntArray = IntArray(2) {
        // Width is always MATCH_PARENT. Height is getHeight() when positive, otherwise
        // WRAP_CONTENT: getHeight() = 600 gives [MATCH_PARENT, 600], and the default 0 gives
        // [MATCH_PARENT, WRAP_CONTENT].
        when(it){
            0-> ViewGroup.LayoutParams.MATCH_PARENT
            else-> if (getHeight() > 0) getHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    open fun setupViews(view: View, savedInstanceState: Bundle?) {
    }

    open fun replaceChildFragment(containerId: Int, fragment: Fragment, tag: String? = null) {
        // childFragmentManager throws IllegalStateException on a fragment that is not attached, so
        // the call is skipped instead.
        if (!isAdded) return

        try {
            childFragmentManager
                .beginTransaction()
                .replace(containerId, fragment, tag ?: fragment.javaClass.canonicalName)
                .commit()
        } catch (e: Exception) {
            // commit can throw, for example after the host state is saved; the error is caught and
            // reported here so the dialog keeps running.
            TrackerRegistry.forModule(LogModule.WIDGET).logError(e, "replaceChildFragment.dialog")
        }
    }

    fun isActivityDead() = !com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(activity)

    open fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes getTheme(), so every subclass gets R.style.FadeDialog unless it overrides
        // getTheme.
        setStyle(STYLE_NO_TITLE, this.theme)
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogFragment").log(LogLevel.DEBUG, "onCreate: $this")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogFragment").log(LogLevel.DEBUG, "onViewCreated: $this")
        // A fresh holder is created each time the view is created, so a recreated view never
        // reuses a released one.
        mLifeHolder = LifeHolder()

        // The same flag controls back-key cancel, dialog cancel and outside-touch cancel, so all
        // three stay consistent.
        isCancelable = getCancelable()
        mDialog?.setCancelable(getCancelable())
        mDialog?.setCanceledOnTouchOutside(getCancelable())

        // setupViews runs before loadData, so views are configured by the time data loading
        // starts.
        setupViews(view, savedInstanceState)
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogFragment").log(LogLevel.DEBUG, "onCreateView: $this")
        // attachToParent false leaves adding the root to the dialog to the DialogFragment
        // machinery.
        _binding = bindingBlock(inflater, container, false)
        return _binding.root
    }

    override fun getTheme(): Int {
        return R.style.FadeDialog
    }

    override fun onStart() {
        try {
            super.onStart()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogFragment").log(LogLevel.DEBUG, "onStart: $this")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ret = super.onCreateDialog(savedInstanceState)
        // setup runs after super has built the dialog; it returns early when mWindow is null.
        setup()
        return ret
    }

    override fun onDestroy() {
        super.onDestroy()
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogFragment").log(LogLevel.DEBUG, "onDestroy: $this")

    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    fun setOnCancelListener(listener: DialogCancelListener?) {
    }

    fun setOnDismissListener(listener: DialogDismissListener?) {
        mOnDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.onDismiss()
    }
    abstract fun layoutId(): Int

    override fun onDestroyView() {
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogFragment").log(LogLevel.DEBUG, "onDestroyView: $this")
        // Pauses the Glide requests tied to this fragment before its views are torn down.
        Glide.with(this).pauseRequests()
        super.onDestroyView()

        // Cleared so the caller's listener is not kept after the view is gone; a later
        // setOnDismissListener is needed to receive dismissals again.
        mOnDismissListener = null
        mLifeHolder?.release()
        mLifeHolder = null
    }

    fun setup() {
        val window = mWindow ?: return
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        window.setGravity(getGravity())
        val attributes = window.attributes
        // Width and height overwrite the window's layout attributes with the values from
        // getWidthAndHeight.
        getWidthAndHeight()?.also {
            attributes.width = it[0]
            attributes.height = it[1]
        }
        // x and y are offsets measured from the gravity edge: with Gravity.BOTTOM, an offset of
        // [0, 100] places the window 100 px above the bottom.
        offset?.also {
            attributes?.x = it[0]
            attributes?.y = it[1]
        }
        attributes?.dimAmount = getDim()
        window.attributes = attributes
        // With the default dim of 0f, FLAG_DIM_BEHIND is cleared and nothing behind the dialog
        // darkens; any positive value such as 0.5f adds the flag.
        if (attributes.dimAmount > 0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    fun show(fragment: Fragment) {
        // Shows the dialog inside the given fragment's child fragment manager, so it belongs to
        // that fragment rather than to the activity.
        fragment.childFragmentManager?.apply {
            // canonicalName is null for anonymous and local classes, so the binary name is used as
            // the tag instead.
            show(this, this@BindingDialogFragment.javaClass.canonicalName ?: this@BindingDialogFragment.javaClass.name)
        }
    }

    open fun show(context: FragmentActivity?) {
        // A null activity shows nothing.
        context?.supportFragmentManager?.apply {
            show(this, this@BindingDialogFragment.javaClass.canonicalName ?: this@BindingDialogFragment.javaClass.name)
        }
    }

    /** For a plain Activity: shown only when it is a FragmentActivity, which has the fragment manager. */
    fun show(activity: Activity?) {
        show(activity as? FragmentActivity)
    }

    override fun getLifeHolder(): LifeHolder? {
        return mLifeHolder
    }
}
