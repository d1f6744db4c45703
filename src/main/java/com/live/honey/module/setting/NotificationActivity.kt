/*
 * Shows the push notification settings as a list: one switch row per push type fetched from the
 * server, then one final row that opens the system app settings. initOnCreate must call initView
 * before loadPushSettings, because the result of the request is handed to the adapter created in
 * initView. Toggling a switch sends a set request for that push type right away and updates the
 * row's subtitle. The list itself is not fetched again.
 */
package com.live.honey.module.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NotificationBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.PushSettingBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DeviceUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import app.net.setting.PushSwitchAllRequest
import app.net.setting.SetPushSwitchRequest

class NotificationActivity : KtxToolbarActivity<NotificationBinding>() {
    override fun getViewBinding(): NotificationBinding {
        return NotificationBinding.inflate(layoutInflater)
    }

    /**
     * Both are created in initView and are null before it runs.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: NotificationAdapter? = null

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        adapter = NotificationAdapter()

        recyclerView!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView!!.adapter = adapter
    }

    fun loadPushSettings() {
        PushSwitchAllRequest().holdBy(this).executeSingleFirst(object : ApiCallback<PushSettingBean?>() {
            override fun onSuccess(code: Int, result: PushSettingBean?) {
                super.onSuccess(code, result)
                // A result that arrives after the screen starts finishing is dropped, and so is a
                // null result.
                if (!isFinishing && adapter != null && result != null) {
                    adapter!!.setSwitches(result.pushSwitchs)
                }
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
            }
        })
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(R.string.text_notification)
        initView()
        loadPushSettings()
    }

    open class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val viewTypeSwitch = 1
        private val viewTypeSystem = 2

        /**
         * Null until the first settings response arrives. While it is null the item count is 0,
         * and RecyclerView asks for view types only within the item count, so the dereference in
         * getItemViewType is not reached.
         */
        private var switches: List<PushSettingBean.PushSwitch?>? = null

        override fun getItemViewType(position: Int): Int {
            // Example: with three switches, positions 0 to 2 are switch rows and position 3 is the
            // system row.
            return if (position < switches!!.size) viewTypeSwitch else viewTypeSystem
        }

        override fun getItemCount(): Int {
            // One extra row is added for the system-settings entry. A null list shows nothing, not
            // even that row, while an empty list shows only the system row.
            return if (switches == null) 0 else switches!!.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == viewTypeSwitch) {
                // Inflated without a parent, so the layout params are set by hand: a
                // MATCH_PARENT width, with a fixed height in dp.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_switch, null)
                view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(64f))
                return SwitchViewHolder(view)
            } else {
                val systemView = LayoutInflater.from(parent.context).inflate(R.layout.item_system_notification_switch, null)
                systemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(74f))
                return SystemViewHolder(systemView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == viewTypeSwitch) {
                val subView = holder.itemView.findViewById<TextView>(R.id.title_view)
                val subtitleView = holder.itemView.findViewById<TextView>(R.id.subtitle_view)
                val switchView = holder.itemView.findViewById<SwitchCompat>(R.id.switch_view)

                subView.text = switches!![position]!!.title
                subtitleView.text = switches!![position]!!.subTitle
                // The old listener is removed before the checked state is set, so rebinding a
                // recycled row does not send a request for the item it showed before.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = switches!![position]!!.isOpen
                // When toggled, the listener reads the push type from switches at this position.
                // The subtitle text is changed locally without waiting for the server's reply.
                switchView.setOnCheckedChangeListener { _, isChecked ->
                    // 1 turns the push type on, -1 turns it off
                    val action = (if (isChecked) 1 else -1)
                    subtitleView.setText(if (isChecked) R.string.text_notification_on else R.string.text_notification_off)
                    SetPushSwitchRequest(switches!![position]!!.type, action).executeSingleLast(ApiCallback<BaseApiBean>())
                }
            } else {
                // The system row opens the app's system settings page; a click whose view has no
                // context does nothing.
                holder.itemView.setOnClickListener { view ->
                    val context = view?.context ?: return@setOnClickListener
                    DeviceUtils.launchAppSetting(context)
                }
            }
        }

        fun setSwitches(list: List<PushSettingBean.PushSwitch?>?) {
            this.switches = list
            // The whole list is redrawn, because both the row count and the row types depend on
            // the new list.
            notifyDataSetChanged()
        }

        class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }

        class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }
    }

    companion object {
        /**
         * A plain intent with no extras; the screen loads everything it shows by itself.
         */
        fun start(context: Context) {
            val intent = Intent(context, NotificationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
