/*
 * Drives the registration step where the user picks hobby tags: once attached to a
 * RegisterActivity, `loadData` copies that activity's `data_tags` into `allTags` and binds them to
 * the flow layout through `HobbiesTagAdapter`. Each tag click adds or removes the tag in
 * `selectedTags` according to the tag view's checked state, then `updateSaveButton` refreshes the
 * next button's enabled state and counter. The next button hands the selection to
 * `resultCallback`, and skip hands it an empty list. Clicks are ignored until `initOnCreateView`
 * has wired the views and set `viewReady`.
 */
package com.live.honey.module.regist.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.binding.FragmentHobbiesBinding
import callback3.Callback
import app.log.LoganLogger as AppLogger
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.Tag
import com.live.honey.module.regist.RegisterActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagFlowLayout
import com.live.honey.view.flowlayout.TagView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ResourceStrings
import java.util.Locale

class HobbiesFragment :
    BaseLazyFragment<FragmentHobbiesBinding>(FragmentHobbiesBinding::inflate),
    View.OnClickListener {

    /**
     * Set in `onAttach` only when the host is a RegisterActivity; otherwise null, and `loadData`
     * then leaves the tag list empty.
     */
    private var registerActivity: RegisterActivity? = null
    private var viewReady = false
    /**
     * Backs the adapter, so a click position from the flow layout indexes straight into this list.
     */
    private val allTags = ArrayList<Tag>()
    /**
     * Kept in click order, and it is the list object that the next button passes to
     * `resultCallback`.
     */
    private val selectedTags = ArrayList<Tag>()

    var resultCallback: Callback<ArrayList<Tag>>? = null

    private val tagClickListener = object : TagFlowLayout.OnTagSelectListener {
        override fun canSelect(position: Int): Boolean = true

        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
            val tag = allTags[position]
            // The view's checked state has already flipped by the time this runs, so it says
            // whether this click selected or cleared the tag.
            val isChecked = (view as TagView).isChecked
            if (isChecked) {
                selectedTags.add(tag)
            } else {
                selectedTags.remove(tag)
                // A tag left unchecked while the selection is full means the limit was hit
                if (selectedTags.size == 5) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_select_max_length))
                }
            }
            AppLogger.debug(TAG, "mTags:${selectedTags.size}")
            updateSaveButton()
            return true
        }
    }

    companion object {
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.registerHobbies.setOnClickListener(this)
        mBinding.registerHobbies.setOnTagClickListener(tagClickListener)
        mBinding.hobbiesNextBtn.setOnClickListener(this)
        mBinding.hobbiesSkipBtn.setOnClickListener(this)
        viewReady = true
    }

    override fun loadData() {
        // Stops when the host activity is gone, so no tags or button state are written after it
        // has finished.
        if (!ActivityUtils.isActivityAlive(registerActivity)) return
        allTags.clear()
        // Without `data_tags` no adapter is set, but the button below is still refreshed to show
        // zero selected.
        registerActivity?.data_tags?.let {
            allTags.addAll(it)
            refreshData()
        }
        updateSaveButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerActivity = context as? RegisterActivity
    }

    private fun updateSaveButton() {
        val saveBtn = mBinding.hobbiesNextBtn
        saveBtn.isSelected = selectedTags.isNotEmpty()
        // The button is enabled only while at least one tag is chosen, e.g. after clearing the
        // only tag it reads 0 of 5 and is disabled.
        saveBtn.isEnabled = saveBtn.isSelected
        val stringRes = ResourceStrings.getString(R.string.text_save_count)
        // An English locale keeps the counter digits in Western form whatever the device language
        // is.
        val text = String.format(Locale.ENGLISH, stringRes, selectedTags.size, 5)
        saveBtn.text = text
    }

    private fun refreshData() {
        mBinding.registerHobbies.adapter = HobbiesTagAdapter(allTags)
    }

    override fun onClick(v: View) {
        if (!viewReady) return
        when (v.id) {
            R.id.hobbiesNextBtn -> {
                resultCallback?.onSucceed(selectedTags)
            }
            R.id.hobbiesSkipBtn -> {
                // Skipping reports a fresh empty list, not the current selection.
                resultCallback?.onSucceed(ArrayList())
            }
        }
    }

    private class HobbiesTagAdapter(list: ArrayList<Tag>) : TagAdapter<Tag>(list) {
        override fun getView(parent: FlowLayout?, position: Int, data: Tag?): View {
            // Inflated with no parent, and a null tag leaves the text empty.
            val tv = View.inflate(parent?.context, R.layout.layout_register_hobbies_tag_view, null) as TextView
            tv.text = data?.title
            return tv
        }
    }
}
