/*
 * LinearLayout that collects toolbar actions and extra custom views, then inflates one child per
 * action when refresh is called. Actions and views are first registered through the chainable add
 * methods. populateActions then inflates an icon or text layout for each action, wires clicks to
 * the ToolbarActionListener, and appends the custom views. Later updates find an action by
 * actionType and rebind the child at the same index, which relies on children being in action
 * order. Detaching from the window clears both lists, every child and the listener.
 */
package com.live.honey.base.ktx

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.live.honeylite.R

class ToolbarActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var actionListener: ToolbarActionListener? = null

    /**
     * An action's index in this list is the child index its view is inserted at and later found
     * with getChildAt.
     */
    private val actions = mutableListOf<ToolbarAction>()
    private val customViews = mutableListOf<View>()

    fun addCustomView(view: View): ToolbarActionView {
        // Adding a view that is already present, by equals, is ignored; the same rule applies to
        // actions.
        if (!customViews.contains(view)) {
            customViews.add(view)
        }
        return this
    }

    fun addAction(action: ToolbarAction): ToolbarActionView {
        if (!actions.contains(action)) {
            actions.add(action)
        }
        return this
    }

    fun refresh() {
        // populateActions only adds children and never removes existing ones, so it is meant to
        // run once per set of actions.
        populateActions()
    }

    private fun populateActions() {
        val inflater = LayoutInflater.from(context)
        actions.forEachIndexed { index, action ->
            // Text actions use their background view as the click target.
            var clickView: View? = null
            val itemView = when (action) {
                is ToolbarAction.IconAction -> {
                    // Inflated with a null root, so layout params from the XML root are not
                    // applied before addView.
                    val view = inflater.inflate(R.layout.layout_toolbar_action_image, null)
                    bindImageAction(view!!, action)
                    clickView = view
                    view
                }

                is ToolbarAction.TextAction -> {
                    val view = inflater.inflate(R.layout.layout_toolbar_action_image_text, null)
                    bindTextAction(view!!, action)
                    clickView = view.findViewById(R.id.action_bg_view)
                    view
                }

                else -> null
            }

            clickView?.let { target ->
                actionListener?.onActionViewInflated(this, target, action)
                target.setOnClickListener {
                    actionListener?.onActionViewClicked(this, it, action)
                }
                // The tag goes on the click target, which for text actions is the background view
                // rather than the item root.
                target.tag = action.actionType
            }
            itemView?.let {
                // Inserted at the action's index so children follow the actions list; custom views
                // are then appended after them.
                addView(it, index)
            }
        }

        customViews.forEach {
            addView(it)
        }
    }

    fun findBgView(itemView: View): View? {
        return itemView.findViewById(R.id.action_bg_view)
    }

    fun findTextView(itemView: View): TextView? {
        return itemView.findViewById(R.id.action_text_view)
    }

    fun findImageView(itemView: View): ImageView? {
        return itemView.findViewById(R.id.action_image_view)
    }

    private fun bindTextAction(itemView: View, action: ToolbarAction.TextAction) {
        itemView.findViewById<TextView>(R.id.action_text_view)!!.text = action.text

        // iconRes becomes the background of the click-target view, and only when positive.
        if (action.iconRes > 0) {
            itemView.findViewById<View>(R.id.action_bg_view)!!
                .setBackgroundResource(action.iconRes)
        }

        val imageView = itemView.findViewById<ImageView>(R.id.action_image_view)!!
        // textColor is used as the image view's drawable resource; a non-positive value hides the
        // image.
        if (action.textColor > 0) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(action.textColor)
        } else {
            imageView.visibility = View.GONE
        }
        val multiStateTextView = itemView.findViewById<TextView>(R.id.action_text_view)
        multiStateTextView?.let {
            // textStyle is applied as the text color when positive; tintList is used only when
            // textStyle is not.
            if (action.textStyle > 0) {
                it.setTextColor(action.textStyle)
            } else if (action.tintList != null) {
                it.setTextColor(action.tintList!!)
            }
        }
    }

    private fun bindImageAction(itemView: View, action: ToolbarAction.IconAction) {
        val imageView = itemView.findViewById<ImageView>(R.id.action_image_view)!!
        imageView.setImageResource(action.iconRes)
    }

    fun updateActionIcon(actionType: String, iconRes: Int) {
        // For an IconAction this sets the icon; for a TextAction updateAction stores it in
        // textColor, which bindTextAction shows as the image.
        updateAction(actionType, iconRes = iconRes)
    }

    // The label is not applied; only the icon is updated.
    fun updateActionIconWithLabel(
        actionType: String,
        text: String?,
        iconRes: Int
    ) {
        updateAction(actionType, iconRes = iconRes)
    }

    private fun updateAction(
        actionType: String,
        text: String? = null,
        iconRes: Int = 0,
        textStyle: Int = 0,
        tintList: ColorStateList? = null,
        textIconRes: Int = 0
    ) {
        actions.forEachIndexed { index, action ->
            if (action.actionType == actionType) {
                // tintList is not counted, so for example updateAction("x", tintList = csl) stores
                // the tint but leaves the view unbound until a later rebind.
                val shouldUpdateView =
                    text?.isNotEmpty() == true || iconRes != 0 || textStyle != 0 || textIconRes != 0

                when (action) {
                    is ToolbarAction.IconAction -> {
                        if (iconRes != 0) {
                            action.iconRes = iconRes
                        }
                        if (shouldUpdateView) {
                            // Assumes the child at this index is still this action's view; if
                            // there is no such child, nothing is rebound.
                            getChildAt(index)?.let { bindImageAction(it, action) }
                        }
                    }

                    is ToolbarAction.TextAction -> {
                        if (text?.isNotEmpty() == true) {
                            action.text = text
                        }
                        if (textIconRes != 0) {
                            action.iconRes = textIconRes
                        }
                        if (iconRes != 0) {
                            action.textColor = iconRes
                        }
                        if (textStyle != 0) {
                            action.textStyle = textStyle
                        }
                        if (tintList != null) {
                            action.tintList = tintList
                        }
                        if (shouldUpdateView) {
                            getChildAt(index)?.let { bindTextAction(it, action) }
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Because the actions are cleared, a view that is attached again needs its actions added
        // again before refresh.
        customViews.clear()
        actions.clear()
        removeAllViews()
        actionListener = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setActionListener(listener: ToolbarActionListener) {
        actionListener = listener
    }

    companion object
}
