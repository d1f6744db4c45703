/*
 * A match-feed card view whose action button asks for fine and coarse location permission. A click
 * runs requestLocationPermission, which takes the current top activity and hands the request to
 * the permission library. On a full grant it removes a card from MatchRepository, starts location
 * setup and reports the enablement. Otherwise it opens the app's details settings.
 */
package com.live.honey.module.match.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import account.AccountManager2
import com.live.honey.module.main.LocationRepository
import com.live.honey.module.main.MainTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PermissionHelper
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.match.MatchRepository
import permission.PermissionHelper as PermissionRequester

class PermissionPerfectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSpecialCardView(context, attrs, defStyleAttr) {

    /**
     * Both permissions are requested together, and success needs every entry in this list.
     */
    val locationPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    override fun getImageRes(): Int = 0

    override fun isActionVisible(): Boolean = true

    override fun getButtonText(): String {
        return AndroidUtils.getString(R.string.text_other_card_allow_location_btn)
    }

    override fun onActionClick() {
        requestLocationPermission()
    }

    fun requestLocationPermission() {
        val activity = ActivityUtils.getTopActivity()
        // The permission library needs a FragmentActivity, so the click does nothing if the top
        // activity is missing, is not a FragmentActivity or is no longer alive.
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (!ActivityUtils.isActivityAlive(fragmentActivity)) return
        PermissionRequester.with(fragmentActivity)
            .permissions(locationPermissions)
            .onExplainRequestReason { _, _ ->
                // Denied permissions send the user to the app settings
                PermissionHelper.openAppDetailsSettings()
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // These three steps run only when every permission in locationPermissions was
                    // granted. A partial grant, for example coarse only, takes the else branch
                    // instead.
                    MatchRepository.removeCard(AccountManager2.getUid2(), 1)
                    LocationRepository.initLocation()
                    MainTracker.reportLocationEnabled(true)
                } else {
                    PermissionHelper.openAppDetailsSettings()
                }
            }
    }

}
