/*
 * Debug screen that lists developer actions in a RecyclerView. Each row shows an action's label,
 * and an action whose isEnabled is true also gets an input field whose text is handed to it before
 * it runs. The list is built once as a DebugItemList when the activity object is constructed, and
 * DebugAdapter reads it through the outer activity, so rows appear in the order of the add calls.
 * initOnCreate sets the toolbar title, finds the RecyclerView and only then attaches a vertical
 * layout manager and the adapter.
 */
package com.live.honey.module.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import action.ClearCacheAction
import app.action.ClearRoomAction
import app.action.ClearUserAction
import app.action.DebugAction
import app.action.DeleteAccountAction
import app.action.DeletePersonalInfoAction
import app.action.EnterRoomAction
import app.action.MockLoginAction
import app.action.OpenCircleCountdownAction
import app.action.OpenDramaListAction
import app.action.OpenGenderVerificationAction
import app.action.OpenHeartProgressDemoAction
import app.action.OpenNewRegisterAction
import app.action.OpenPageAction
import app.action.OpenRegisterAction
import app.action.OpenWebAction
import app.action.ResetGuildGuideAction
import app.action.ResetSettingsAction
import app.action.SaveGameModelPathAction
import app.action.SaveGameScaleAction
import app.action.SelectHometownAction
import app.action.SetMatchShowPathAction
import app.action.SetVoiceCallTimeAction
import app.action.SwitchDomainAction
import app.action.ToastSuccessAction
import app.action.UnlockAction

import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.module.main.LocationRepository
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ClickListener
import com.live.honeylite.R

import app.ui.binding.DebugBinding

class DebugActivity : KtxToolbarActivity<DebugBinding>() {
    /**
     * It is an inner class so it can read the enclosing activity's items; context is used only to
     * inflate rows.
     */
    inner class DebugAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class DebugViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Runs the action with no extra input.
         */
        inner class ActionClickListener(private val action: DebugAction) : ClickListener() {
            override fun OnClick(view: View?) {
                action.execute()
            }
        }

        inner class InputClickListener(private val action: DebugAction, private val input: EditText) : ClickListener() {
            override fun OnClick(view: View?) {
                // setExtra is called before execute so the action sees the text as typed at click
                // time, not at bind time.
                action.setExtra(input.getText().toString())
                action.execute()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflating with a null parent drops the root's XML layout params. The next line sets
            // them directly: width MATCH_PARENT and height 60dp.
            val view = LayoutInflater.from(context).inflate(R.layout.item_debug, null, false)
            view.setLayoutParams(RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(60f)))
            return DebugViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both views must exist in item_debug; the !! throws if either id is missing.
            val textView = holder.itemView.findViewById<TextView>(R.id.debug_view)!!
            val editText = holder.itemView.findViewById<EditText>(R.id.input)!!
            // Holders are recycled, so focus left on an input by an earlier row is cleared.
            editText.clearFocus()
            val items = this@DebugActivity.items
            val action = items!!.get(position)
            textView.setText(action.getData())
            // Only an OpenPageAction row is prefilled, with "longitude,latitude" from
            // LocationRepository; every other row is reset to empty so a recycled view never shows
            // another action's text.
            if (action is OpenPageAction) {
                val repository = LocationRepository.instance
                editText.setText(repository.getLongitude() + "," + repository.getLatitude())
            } else {
                editText.setText("")
            }
            // With isEnabled true the input is shown and a click reads it; otherwise the input is
            // hidden and a click runs the action directly. The early return keeps these two setups
            // apart.
            if (action.isEnabled) {
                editText.setVisibility(View.VISIBLE)
                textView.setOnClickListener(InputClickListener(action, editText))
                return
            }
            editText.setVisibility(View.GONE)
            textView.setOnClickListener(ActionClickListener(action))
        }

        override fun getItemCount(): Int {
            // items is assigned when the activity is constructed, so the count equals the number
            // of actions added in DebugItemList.
            return if (items == null) 0 else items.size
        }
    }

    override fun getViewBinding(): DebugBinding =
        DebugBinding.inflate(getLayoutInflater())

    var recyclerView: RecyclerView? = null

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // Appends a fixed suffix to the localized debug title.
        setToolbarTitle(AndroidUtils.getString(R.string.text_debug) + "  googleLite")
        // recyclerView must be found here before initRecyclerView, which dereferences it with !!.
        recyclerView = findViewById<RecyclerView?>(R.id.debug_recyclerview)
        initRecyclerView()
    }

    /**
     * DebugItemList's init block fills this when the activity object is created, before
     * initOnCreate runs.
     */
    val items: MutableList<DebugAction> = DebugItemList()

    /**
     * Row order follows these add calls, so a new debug entry appears wherever its add is placed.
     */
    internal class DebugItemList : java.util.ArrayList<DebugAction>() {
        init {
            add(SwitchDomainAction("Domain"))
            add(
                MockLoginAction("Mock Login", true)
            )
            add(ClearRoomAction("Clear Room"))
            add(
                OpenGenderVerificationAction("Face Recognition Model")
            )
            add(OpenDramaListAction("Video Player Model"))
            add(OpenRegisterAction("old Register"))
            add(OpenNewRegisterAction("new Register"))
            add(DeletePersonalInfoAction("Delete Personal information - Uid 不变"))
            add(
                DeleteAccountAction("Delete Personal Account - 新 Uid")
            )
            add(ClearCacheAction("Clear Cache"))
            add(
                EnterRoomAction("Search Room", true)
            )
            add(OpenWebAction("Search Profile", true))
            add(
                OpenPageAction("Location(经度,纬度)", true)
            )
            add(
                UnlockAction("Interface Test", true)
            )
            add(
                SaveGameModelPathAction("Room game model", true)
            )
            add(
                SaveGameScaleAction("Room game scale", true)
            )
            add(
                SetVoiceCallTimeAction("Voice call start time", true)
            )
            add(
                SetMatchShowPathAction("Match is show", true)
            )
            add(ToastSuccessAction("ToastText"))
            add(SelectHometownAction("CountrySet"))
            add(
                OpenCircleCountdownAction("Circle Countdown Test")
            )
            add(
                OpenHeartProgressDemoAction("Heart Progress View")
            )
            add(
                ResetGuildGuideAction("reset guild guide data")
            )
            add(
                ResetSettingsAction("reset voice call first remind data")
            )
            add(ClearUserAction("Delete database user", true))
        }
    }

    private fun initRecyclerView() {
        // Rows are stacked vertically in a single column.
        val layout = LinearLayoutManager(this)
        layout.setOrientation(RecyclerView.VERTICAL)
        recyclerView!!.setLayoutManager(layout)
        val adapter = DebugAdapter(this)
        recyclerView!!.setAdapter(adapter)
    }

    companion object {
        fun start(context: Context) {
            // The intent carries no extras or flags; starting it from a non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK on Android.
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }
}
