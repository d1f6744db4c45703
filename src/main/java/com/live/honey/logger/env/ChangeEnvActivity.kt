/*
 * Debug screen that shows the current domain environment on a switch and flips it through
 * SwitchDomainAction when toggled. It also offers an entry that opens DebugActivity. Views are
 * looked up and wired in initOnCreate, and every click routes through the activity's single
 * onClick.
 */
package com.live.honey.logger.env

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.action.SwitchDomainAction
import app.ui.binding.ActivityChangeEnvBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.module.debug.DebugActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.itemcontainer.SingleItemContainer
import com.live.honeylite.R

class ChangeEnvActivity : KtxToolbarActivity<ActivityChangeEnvBinding>(),
    View.OnClickListener {

    private lateinit var debugView: View
    private lateinit var debugSwitch: SwitchCompat

    /**
     * One action instance is kept for the activity's lifetime, so its data reflects the latest
     * execute() call when the switch label is refreshed.
     */
    private val envManager = SwitchDomainAction("")

    private var selectLogsDate: SingleItemContainer? = null

    override fun getViewBinding(): ActivityChangeEnvBinding {
        return ActivityChangeEnvBinding.inflate(layoutInflater)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(AndroidUtils.getString(R.string.text_change_env))

        selectLogsDate = findViewById(R.id.select_logs_date)
        selectLogsDate?.setOnClickListener(this)

        // The !! makes a layout missing this view fail at once with a NullPointerException.
        debugView = findViewById<View>(R.id.setting_debug)!!
        debugSwitch = findViewById<SwitchCompat>(R.id.switch_debug)!!
        debugSwitch.text = SwitchDomainAction("").data
        debugSwitch.isChecked = SwitchDomainAction.isDevDomain()
        // The listener is attached after isChecked is set, so the initial state does not fire
        // execute(). Each later toggle runs the action and refreshes the label from its data.
        debugSwitch.setOnCheckedChangeListener { _, _ ->
            envManager.execute()
            debugSwitch.text = envManager.data
        }
        debugView.setOnClickListener(this)
        findViewById<View>(R.id.debug_google)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only debug_google is acted on; the other views registered with this listener fall
        // through with no effect.
        when (v.id) {
            R.id.debug_google -> {
                DebugActivity.start(this)
            }
        }
    }


    companion object {
    }
}
