/*
 * Lets the user pick hobby tags in a flow layout and passes the picks to a callback when the next
 * button is tapped. Tags come from the PersonalInfoViewModel shared with the activity. loadData
 * asks it to load them and observes tagsResult, and each result replaces allTags and rebuilds the
 * layout, checking any tag already in selectedTags. Tag clicks keep selectedTags in step with each
 * TagView's checked state and refresh the button's count out of 5.
 */
package com.live.honey.module.me.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import callback3.Callback
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.Tag
import app.ui.binding.ProfileHobbiesFragmentBinding as FragmentProfileHobbiesBinding
import com.live.honey.util.AndroidUtils
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagFlowLayout
import com.live.honey.view.flowlayout.TagView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ResourceStrings
import app.log.LoganLogger
import app.profile2.PersonalInfoViewModel
import java.util.Locale

class HobbiesEditFragment :
    BaseLazyFragment<FragmentProfileHobbiesBinding>(FragmentProfileHobbiesBinding::inflate),
    View.OnClickListener {
    companion object

    /**
     * These JVM accessor names keep the property's getter and setter from clashing with the public
     * setCallback method.
     */
    @get:JvmName("callbackValue") @set:JvmName("callbackValue")
    private var callback: Callback<ArrayList<Tag>>? = null
    /**
     * This holds the tags in display order, and the positions reported by the flow layout index
     * into it.
     */
    private val allTags = arrayListOf<Tag>()
    /**
     * Holds the current picks, matched against allTags by Tag equality in contains and remove.
     */
    private val selectedTags = arrayListOf<Tag>()

    override fun needSupportActionBar() = true

    /**
     * Scoped to the activity, so the loaded tags are shared with other screens of the same
     * activity.
     */
    private val viewModel = activityViewModels<PersonalInfoViewModel>()
    private fun getViewModel() = viewModel.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_hobbies_edit_title))
    }

    private val tagClickListener: TagFlowLayout.OnTagSelectListener =
        object : TagFlowLayout.OnTagSelectListener {
            override fun canSelect(position: Int): Boolean {
                // Returns true for every position, so this listener never blocks a selection
                // itself.
                return true
            }

            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                val tag = allTags[position]
                // The checked state is read after the click has toggled it, so checked means the
                // tag was just picked and unchecked means it was dropped or refused.
                if ((view as TagView).isChecked) {
                    selectedTags.add(tag)
                } else {
                    // With 5 picks and a click on a sixth tag that stays unchecked, remove finds
                    // nothing, so the size stays 5 and the toast below fires.
                    selectedTags.remove(tag)
                    // Still at the limit after a click means the tag could not be checked
                    if (selectedTags.size == 5) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_select_max_length))
                    }
                }

                LoganLogger.debug(TAG, "ids:${selectedTags.size}")
                updateCountText()
                return true
            }
        }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.registerHobbiesFlow.setOnTagClickListener(tagClickListener)
        mBinding.hobbiesNextButton.setOnClickListener(this)
    }

    override fun loadData() {
        // The load starts first, and the observer is attached after it so each result rebuilds the
        // layout through applyTags.
        getViewModel().loadRegisterTags()
        getViewModel().tagsResult.observe(viewLifecycleOwner, ::applyTags)
        // The count is drawn at once from selectedTags, before any tags arrive.
        updateCountText()
    }

    private fun applyTags(list: ArrayList<Tag>) {
        allTags.clear()
        allTags.addAll(list)
        refreshData()
    }

    private fun refreshData() {
        // A new adapter is set on each result, and then the child at index i is assumed to be the
        // view for allTags[i].
        mBinding.registerHobbiesFlow.adapter = HobbiesTagAdapter(allTags)
        allTags.forEachIndexed { i, tag ->
            if (selectedTags.contains(tag)) {
                val v = mBinding.registerHobbiesFlow.getChildAt(i) as? TagView
                mBinding.registerHobbiesFlow.setChildChecked(i, v)
            }
        }

    }

    /**
     * Only fills the list, and nothing is redrawn until the next refreshData or updateCountText,
     * so picks added after tags are shown appear unchecked.
     */
    fun addSelectedTags(list: ArrayList<Tag>?) {
        list?.let {
            selectedTags.addAll(it)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.hobbiesNextBtn -> {
                // Passes the live selectedTags list, so later clicks change the list the callback
                // was handed.
                callback?.onSucceed(selectedTags)
            }
        }
    }

    fun setCallback(callback: Callback<ArrayList<Tag>>?) {
        this.callback = callback
    }

    fun updateCountText() {
        // The count and the limit of 5 fill the format string, so 3 picks give the arguments 3 and
        // 5; Locale.ENGLISH keeps the digits in Western form.
        mBinding.hobbiesNextButton.text = String.format(
            Locale.ENGLISH, ResourceStrings.getString(R.string.text_save_count), selectedTags.size, 5
        )
    }

    /**
     * Inflates one TextView per tag with its title as the text, and a null tag leaves the text
     * null.
     */
    class HobbiesTagAdapter(datas: ArrayList<Tag>) : TagAdapter<Tag>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: Tag?): View {
            return (View.inflate(parent?.context, R.layout.layout_register_hobbies_tag_view, null) as TextView).apply {
                text = t?.title
            }
        }
    }
}
