/*
 * Shows the signed-in user's own profile inside ProfileHost, acting as the UserInfoView of a
 * PersonalProfilePresenter. setupOwnerViews creates, attaches and starts the presenter,
 * clearFragmentState detaches and drops it, and user reads through it. setupHeader hides the
 * bottom buttons and opens the editor from the edit button, and onActivityResult feeds the
 * backgrounds returned for request 531 into updateBackgrounds. The collapse listener switches the
 * toolbar, status bar and back icon between two looks, with updateBackIcon remembering the last
 * choice in statusBarDark and firstUpdate.
 */
package com.live.honey.module.me.ui

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import account.AccountManager2
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import app.profile.PersonalProfilePresenter
import app.profile3.UserInfoView
import app.ui.binding.MeFragmentBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.User
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class PersonalInfoFragment : ProfileHost(), UserInfoView {
    private var presenter: PersonalProfilePresenter? = null

    private var statusBarDark = false
    private var firstUpdate = true

    override fun getSecondaryUid(): String? = "2"

    /**
     * Own uid from AccountManager2, the same uid the presenter is built with.
     */
    override val profileUid: String?
        get() = AccountManager2.getUid2()

    /**
     * Null before setupOwnerViews and after clearFragmentState, since it reads through the
     * presenter.
     */
    override val user: User?
        get() = presenter?.getUser()


    override fun setupHeader() {
        val bottomButtons = (mBinding as MeFragmentBinding).bottomButtonsView
        bottomButtons.root.visibility = View.GONE

        val editButton = (mBinding as MeFragmentBinding).personInfoHeaderTwo.editView
        // The local copy lets the null check smart-cast; with no tab info the edit button stays
        // visible.
        val tabInfo = tabInfo
        editButton.setVisibility(if (tabInfo == null || tabInfo.isEditButtonVisible) View.VISIBLE else View.GONE)
        (mBinding as MeFragmentBinding).personInfoHeaderTwo.editView.setOnClickListener { v: View? ->
            ProfileEditActivity.startEdit(
                getActivity(), 1, backgrounds
            )
        }
    }

    override fun setupOwnerViews() {
        // The presenter is built for the own uid; profileSrc is null when tabInfo is null.
        presenter = PersonalProfilePresenter(requireActivity(), AccountManager2.getUid2(), tabInfo?.profileSrc)
        presenter!!.setSpecialMode(true)
        presenter?.attachView(this)
        presenter?.start()
    }

    override fun setupOtherViews() {
        // The back icon is only touched inside PersonalInfoActivity; the hidden title and
        // transparent toolbar match the expanded state that the collapse listener restores.
        if (isInPersonalInfoActivity()) setToolBarNavigationIcon(if (isInPersonalInfoActivity()) R.drawable.icon_back_dark else R.drawable.icon_back_light)
        super.setToolbarTitleVisibility(View.GONE)
        super.setToolbarBackgroundAlpha(0f)
        super.setToolbarTitleColor(AndroidUtils.getColor2(R.color.color_161822))
        super.setToolbarTitleSize(20f)

        if (getToolbarContainer() != null) {
            ImmersionSystemUiDelegate.applyTopBarDecor(getToolbarContainer()!!)
        }
    }

    override fun setCoverScrollEnabled(specialMode: Boolean) {
        // Skipped when no presenter exists yet or after clearFragmentState.
        presenter?.setSpecialMode(specialMode)
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        configuration.forceNavigationLightAppearance = true
        // Status bar insets are applied only when immersion is off.
        configuration.applyStatusBarWindowInsets = !ImmersionSystemUiDelegate.isImmersive()
        return configuration
    }

    override fun loadData() {
        // Only enables the options menu; profile data arrives through the presenter started in
        // setupOwnerViews.
        setHasOptionsMenu(true)
    }


    /**
     * Detaches before clearing the reference; afterwards presenter?. calls are skipped and
     * currentUser is null.
     */
    // The own profile shows no follow state.
    override fun setFollowed(setFollowed: Boolean) {
    }

    override fun clearFragmentState() {
        presenter?.detachView()
        presenter = null
    }

    override fun createOffsetListener(): AppBarCollapseListener {
        return object : AppBarCollapseListener(getBackgroundHeight()) {
            override fun onCollapseChanged(isCollapseState: Boolean, refreshType: Int) {
                super.onCollapseChanged(isCollapseState, refreshType)
                // Collapsed gives an opaque toolbar and edge view, a shown title, a dark status
                // bar and a dark back icon; expanded reverses each.
                if (isCollapseState) {
                    val statusBarEdgeView = getStatusBarEdgeView()
                    if (statusBarEdgeView != null) {
                        statusBarEdgeView.alpha = 1f
                    }
                    setToolbarBackgroundAlpha(1f)
                    updateBackIcon(false)
                    setToolbarTitleShown(true)
                    setStatusBarDark(true)
                } else {
                    val statusBarEdgeView = getStatusBarEdgeView()
                    if (statusBarEdgeView != null) {
                        statusBarEdgeView.alpha = 0f
                    }
                    setToolbarBackgroundAlpha(0f)
                    updateBackIcon(true)
                    setToolbarTitleShown(false)
                    setStatusBarDark(false)
                }

                // Runs after setStatusBarDark in either branch, so the activity recomputes its
                // text color from the new state; other activity types are skipped.
                val activity = getActivity()
                if (activity is KtxBaseActivity<*>) {
                    ((activity as KtxBaseActivity<*>).changeStatusBarTextColor())
                }
            }
        }
    }

    fun isInPersonalInfoActivity(): Boolean {
        return getActivity() is PersonalInfoActivity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 531 is handled; a missing "data" bundle leaves the
        // backgrounds unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 531) {
            val bundle = data?.getBundleExtra("data")
            if (bundle != null) {
                val imgDataArray = bundle.getParcelableArrayList<Parcelable?>("imgData")

                // Nulls and non-Background items are dropped, and a missing "imgData" list becomes
                // an empty list; for example, [bg, null] passes just bg.
                updateBackgrounds(imgDataArray?.filterIsInstance<PersonalInfo.Background>() ?: ArrayList(), true)
            }
        }
    }

    private fun updateBackIcon(isDark: Boolean) {
        // Skips repeat calls with the same value, but the first call always runs: isDark false
        // with statusBarDark false still sets the icon while firstUpdate is true.
        if (statusBarDark == isDark && !firstUpdate) {
            return
        }
        if (isInPersonalInfoActivity()) setToolBarNavigationIcon(if (isDark) R.drawable.icon_back_dark else R.drawable.icon_back_light)
        statusBarDark = isDark
        firstUpdate = false
    }
}
