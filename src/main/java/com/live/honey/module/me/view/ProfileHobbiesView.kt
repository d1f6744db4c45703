/*
 * Shows a user's hobby tags in a flow layout, or a guide text with a fixed 50dp area when there
 * are none. setHobbiesData picks between the two states through setListVisible and puts a new
 * TagAdapter on the flow layout whenever the list is not empty.
 */
package com.live.honey.module.me.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.bean.Tag
import com.live.honey.util.AndroidUtils
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honeylite.R
import app.ui.binding.ProfileHobbiesBinding

class ProfileHobbiesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileHobbiesBinding.inflate(LayoutInflater.from(context), this, true)

    fun setListVisible(visible: Boolean) {
        // When shown, the tag container wraps its content; when hidden, it is fixed at 50dp so the
        // guide text has a set amount of space.
        if (visible) {
            binding.profileGuideTv.visibility = View.GONE
            binding.profileEditHobbies.visibility = View.VISIBLE
            // The cast relies on hobbiesView sitting directly inside this ConstraintLayout.
            val params = binding.hobbiesView.layoutParams as LayoutParams
            params.height = LayoutParams.WRAP_CONTENT
            binding.hobbiesView.layoutParams = params
        } else {
            binding.profileGuideTv.visibility = View.VISIBLE
            binding.profileEditHobbies.visibility = View.GONE
            val params = binding.hobbiesView.layoutParams as LayoutParams
            params.height = AndroidUtils.dpToPx(50)
            binding.hobbiesView.layoutParams = params
        }
    }

    fun setHobbiesData(tags: ArrayList<Tag>) {
        with(binding) {
            // An empty list becomes null, and run switches to the guide state and returns from
            // setHobbiesData itself, so no adapter is set and the old adapter stays in place.
            val hobbiesList = tags.ifEmpty { null } ?: run {
                setListVisible(false)
                return
            }
            setListVisible(true)
            // A new adapter is made on every call rather than updating the old one.
            binding.profileEditHobbies.adapter = TagAdapter(hobbiesList)
        }
    }

    /**
     * Each tag is inflated from its own layout with no parent, and its title is used as the text;
     * a null tag leaves the text empty.
     */
    class TagAdapter(list: ArrayList<Tag>) : com.live.honey.view.flowlayout.TagAdapter<Tag>(list) {
        @SuppressLint("InflateParams")
        override fun createView(parent: FlowLayout?, position: Int, t: Tag?): View {
            val tv = View.inflate(parent?.context, R.layout.layout_register_hobbies_tag_view,
                null) as TextView
            tv.text = t?.title
            return tv
        }
    }
}
