/*
 * Builds the fragment's view through a ViewBinding factory passed to the constructor, and holds
 * that binding only from onCreateView until onDestroyView. Logs every lifecycle callback through
 * LoganLogger. Also owns a LoadingDialog, created on first use and shown on the host activity's
 * supportFragmentManager, and a LifeHolder that is cleared when the view is destroyed. Subclasses
 * put view setup in initOnCreateView, which runs as soon as the binding exists.
 */
package com.live.honey.base.ktx

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.callbacks.ThreeArgCallback
import com.welvavik.core.util.utilcode.util.ActivityUtils
import dialog2.LoadingDialog
import life.LifeHoldable
import life.LifeHolder
import app.log.LoganLogger
import app.monitor.CrashReporter
import mvp.BaseView
import app.router.AppRouter

abstract class BaseBindingFragment<V : ViewBinding>(
    private val bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : tabs.BaseFragment(), LifeHoldable, BaseView {
    private var mLoadingDialog: LoadingDialog? = null

    private var _binding: V? = null
    var mContext: Context? = null

    private val mLifeHolder = LifeHolder()

    var TAG = javaClass.simpleName

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val mBinding: V
        get() = _binding!!

    override fun getLifeHolder(): LifeHolder {
        return mLifeHolder
    }

    private fun logLifecycle(method: String?) {
        LoganLogger.debug("Ui_Fragment", "$method: $this")
    }

    fun hideDialogLoading() {
        // Dismisses only when the dialog is both showing and added; otherwise the reference is
        // kept, so the next showDialogLoading reuses the same instance.
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing()) {
            if (mLoadingDialog != null && mLoadingDialog!!.isAdded()) {
                if (mLoadingDialog != null) mLoadingDialog!!.stopAnimation()
                if (mLoadingDialog != null) mLoadingDialog!!.dismiss()
                mLoadingDialog = null
            }
        }
    }

    open fun initOnCreateView() {
    }

    open fun isAlive(): Boolean {
        // True when the activity exists and is not finishing; otherwise the result falls back to
        // isAdded().
        return if (getActivity() != null && getActivity() != null && !getActivity()!!.isFinishing()) true else this.isAdded()
    }

    fun isDark(): Boolean {
        val activity: FragmentActivity? = getActivity()
        // A host that is not a KtxBaseActivity is treated as dark.
        return if (activity is KtxBaseActivity<*>) activity.isDark() else true
    }

    fun isUiAlive(): Boolean {
        // getView() is checked first because getViewLifecycleOwner throws when there is no view;
        // the check uses the view lifecycle, so it is false after onDestroyView.
        return isAdded() && getView() != null && getViewLifecycleOwner().lifecycle
            .currentState != Lifecycle.State.DESTROYED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        logLifecycle("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppRouter.inject(this)
        logLifecycle("onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the framework adds the returned root to the container
        // itself.
        _binding = bindingBlock.invoke(inflater, container, false)
        // Runs before the root is returned, so subclasses can already use mBinding here.
        initOnCreateView()
        logLifecycle("onCreateView")
        return this.mBinding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
        mLoadingDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("onDestroyView")
        // The binding and the LifeHolder are released with the view, while the fragment instance
        // itself may survive, for example on the back stack.
        _binding = null
        mLifeHolder.clear()
    }

    override fun onDetach() {
        super.onDetach()
        logLifecycle("onDetach")
        mContext = null
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logLifecycle("onViewCreated")
    }

    open fun replaceChildFragment(
        containerResId: Int,
        fragment: Fragment,
        tag: String? = null
    ) {
        // childFragmentManager throws when the fragment is not attached, so the call returns early
        // instead.
        if (!isAdded()) return
        try {
            childFragmentManager
                .beginTransaction()
                .replace(
                    containerResId,
                    fragment,
                    tag ?: fragment.javaClass.getCanonicalName()
                )
                .commitAllowingStateLoss()
        } catch (ex: Exception) {
            CrashReporter.recordException(ex)
        }
    }

    fun showDialogLoading() {
        val activity = ActivityUtils.getSafeActivity(getActivity())
        if (ActivityUtils.isActivityAlive(
                activity
            )
        ) {
            // The dialog is created once and shown again each time, using TAG as its fragment tag.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog()
            }
            if (mLoadingDialog != null) mLoadingDialog!!.show(
                (activity as FragmentActivity).supportFragmentManager,
                TAG
            )
        }
    }
}
