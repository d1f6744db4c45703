/*
 * Drives a location chip in a title bar, based on the location permissions. At construction, if
 * fine or coarse location is granted, the chip shows the country from LocationRepository and is
 * dimmed; otherwise it shows a prompt on a tinted background. Tapping the chip while both
 * permissions are not granted opens a dialog. Confirming the dialog requests both permissions
 * through the top activity. When all are granted, initLocation asks LocationRepository for a
 * location and, from its callback, switches the chip into the enabled state on the main thread.
 */
package com.live.honey.module.voice.list.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import click.findLifecycleOwner
import ui.setDebouncedClickListener
import com.live.honey.bean.im.alert.GetLocationData
import com.live.honey.module.dialog.LocationPermissionDialog
import com.live.honey.module.main.LocationRepository
import com.live.honey.module.main.MainTracker
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PermissionHelper
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.VoiceCallListTitleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionHelper as PermissionManager
import androidx.core.content.ContextCompat

class VoiceCallListTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :  RelativeLayout(context, attrs, style) {

    private val binding = VoiceCallListTitleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Requested together, so the result reports allGranted only when fine and coarse are both
     * granted.
     */
    private val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    init {
        binding.locationView.setDebouncedClickListener {
            if (PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            } else {
                showLocationDialog()
                VoiceCallStatReporter.send("click_enablelocation_entrance")
            }
        }

        // Holding either permission counts as enabled here. The click handler needs both, so with
        // only coarse granted the chip shows the country but a tap still opens the dialog.
        if (PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showEnabledState()
        } else {
            // Full opacity marks the prompt state, in contrast to the 0.4 alpha that
            // showEnabledState sets.
            binding.locationView.alpha = 1f
            binding.locationView.background = ContextCompat.getDrawable(context, R.drawable.bg_s_26000000_b_19000000_bar)
            binding.locationTv.text = AndroidUtils.getString2(R.string.text_guild_location)
        }
    }

    private fun initLocation() {
        LocationRepository.initLocation {
            val context = context
            // When the view's context yields a lifecycle owner, the update runs in that owner's
            // lifecycleScope and is cancelled along with it.
            val owner = context.findLifecycleOwner()
            val scope = owner?.lifecycleScope
            if (owner != null && scope != null) {
                scope.launch(CoroutineErrorHandler(-1, "")) {
                    showEnabledState()
                }
            } else {
                // No lifecycle owner found: run on a plain main-thread scope
                CoroutineScope(Dispatchers.Main).launch {
                    // Nothing in this view cancels this scope, so the update runs even if the view
                    // is gone by then.
                    showEnabledState()
                }
            }
        }
    }

    private fun showEnabledState() {
        // The chip text becomes whatever country LocationRepository currently reports, and the
        // background and padding of the prompt are removed.
        binding.locationTv.text = LocationRepository.getCountry()
        binding.locationView.alpha = 0.4f
        binding.locationView.background = null
        binding.locationView.setPadding(0, 0, 0, 0)
    }

    private fun requestPermissions() {
        // Uses the top activity rather than this view's context. It silently does nothing if that
        // activity is not a FragmentActivity or is no longer alive.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        PermissionManager
            .request(activity)
            .permissions(permissions)
            .onForwardToSettings { scope, deniedList ->
                PermissionHelper.openAppDetailsSettings()
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    initLocation()
                    MainTracker.reportLocationEnabled(true)
                }
            }
    }

    /**
     * Fills the dialog's title, subtitle and button text from string resources. The only action on
     * confirm is the permission request.
     */
    private fun showLocationDialog() {
        val alertDialog = LocationPermissionDialog()
        val getLocationData = GetLocationData()
        getLocationData.apply {
            title = AndroidUtils.getString2(R.string.text_guild_location_dialog_title)
            subTitle = AndroidUtils.getString2(R.string.text_guild_location_dialog_desc)
            buttonText = AndroidUtils.getString2(R.string.text_guild_location_dialog_btn)
        }
        alertDialog.locationData = getLocationData
        alertDialog.onConfirm = {
            requestPermissions()
        }
        // This is null when the view's context is not a FragmentActivity, and it is passed to show
        // as is.
        val activity = context as? FragmentActivity
        alertDialog.show(activity)
    }
}
