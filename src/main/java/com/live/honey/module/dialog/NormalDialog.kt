/*
 * Builds a generic dialog from a NormalDialogData payload. The close icon, background, icon,
 * title, description and button each appear only when their fields are set. newInstance keeps the
 * payload in a plain field. setupViews wires both clicks and applies each field in turn. When src
 * is present, it reports a show event. With a null payload, it dismisses at once. Colors come from
 * strings. A value that Color.parseColor rejects is caught and printed, and the layout's default
 * color stays in place. A button click routes the configured action, runs the confirm callback,
 * reports a click and closes the dialog.
 */
package com.live.honey.module.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.live.honey.bean.im.alert.NormalDialogData
import app.ui.binding.NormalDialogBinding as LayoutDialogNormalBinding
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import router.ActionRouter
import ui.DpUtil

class NormalDialog : ViewBindingFragment<LayoutDialogNormalBinding>(Inflater), View.OnClickListener {
    private var data: NormalDialogData? = null
    /**
     * Held only while the view exists, because onDestroyView sets it back to null.
     */
    private var onConfirm: (() -> Unit)? = null

    fun setData(data: NormalDialogData?) {
        this.data = data
    }

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    /**
     * The dialog is cancelable only when force is exactly false; a null payload or a null force
     * both make it non-cancelable.
     */
    override fun getCancelable() = data?.force == false

    override fun getDim() = 0.5f

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(DpUtil.dpToPx(requireContext(), 295f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int = R.layout.layout_dialog_normal

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.close_iv) {
            if (isShowing && isAdded) {
                dismiss()
            }
        } else if (viewId == R.id.button_tv) {
            // Order on confirm: route the action, then run the callback, then report the click,
            // then dismiss. All of these happen on one click.
            if (!TextUtils.isEmpty(data?.action)) {
                ActionRouter.route(context, data?.action)
            }
            onConfirm?.invoke()
            // 点击上报
            if (!TextUtils.isEmpty(data?.src)) {
                ClickUpdateTracker.send(data?.src) {
                    it["action_type"] = "click"
                }
            }
            if (isShowing && isAdded) {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onConfirm = null
    }

    override fun setupViews(rootView: View, savedInstanceState: Bundle?) {
        super.setupViews(rootView, savedInstanceState)

        mViewBinding.closeIv.setOnClickListener(this)
        mViewBinding.buttonTv.setOnClickListener(this)

        data?.apply {
            // 关闭按钮
            mViewBinding.closeIv.visibility = if ((TextUtils.isEmpty(closeIcon) && showClose != true)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(closeIcon)) {
                ImgLoadUtil.loadIntoViewNone(this@NormalDialog, mViewBinding.closeIv, closeIcon)
            } else {
                // Alpha and tint apply only to the bundled close image; a remote closeIcon skips
                // both.
                mViewBinding.closeIv.alpha = closeIvAlpha
                if (!TextUtils.isEmpty(closeIvColor)) {
                    try {
                        mViewBinding.closeIv.setColorFilter(Color.parseColor(closeIvColor))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // 背景大图
            if (!TextUtils.isEmpty(bgUrl)) {
                mViewBinding.bgIv.visibility = View.VISIBLE
                ImgLoadUtil.loadIntoViewNone(this@NormalDialog, mViewBinding.bgIv, bgUrl)
            } else if (bgResId != 0) {
                mViewBinding.bgIv.visibility = View.VISIBLE
                mViewBinding.bgIv.setImageResource(bgResId)
            } else {
                mViewBinding.bgIv.visibility = View.GONE
            }

            // 图标
            if (!TextUtils.isEmpty(icon)) {
                mViewBinding.iconIv.visibility = View.VISIBLE
                ImgLoadUtil.loadIntoViewNone(this@NormalDialog, mViewBinding.iconIv, icon)
            } else {
                mViewBinding.iconIv.visibility = View.GONE
            }

            // 标题文本
            if (!TextUtils.isEmpty(title)) {
                mViewBinding.titleTv.text = title
                mViewBinding.titleTv.visibility = View.VISIBLE
            } else {
                mViewBinding.titleTv.visibility = View.GONE
            }

            // The title color is applied even when the title is hidden, so the color and
            // visibility fields are independent.
            if (!TextUtils.isEmpty(titleColor)) {
                try {
                    mViewBinding.titleTv.setTextColor(Color.parseColor(titleColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 描述文本
            if (!TextUtils.isEmpty(desc)) {
                mViewBinding.descTv.text = desc
                mViewBinding.descTv.visibility = View.VISIBLE
            } else {
                mViewBinding.descTv.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(descColor)) {
                try {
                    mViewBinding.descTv.setTextColor(Color.parseColor(descColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 配置按钮
            button?.apply {
                mViewBinding.buttonTv.visibility = View.VISIBLE
                mViewBinding.buttonTv.text = text

                if (!TextUtils.isEmpty(textColor)) {
                    try {
                        mViewBinding.buttonTv.setTextColor(Color.parseColor(textColor))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // These two resource colors are used unless colors parses in full. For example,
                // ["#FF0000", "bad"] throws inside map before the assignment, so the defaults are
                // kept.
                var colorArray = intArrayOf(
                    AndroidUtils.getColor2(R.color.color_fec529),
                    AndroidUtils.getColor2(R.color.color_fd0294)
                )
                if (colors != null) {
                    try {
                        colorArray = colors!!.map {
                            Color.parseColor(it)
                        }.toIntArray()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Under RTL the gradient runs right to left, so the first color stays at the start
                // edge of the text.
                val oritention = if (AndroidUtils.isRtl(context)) GradientDrawable.Orientation.RIGHT_LEFT
                else GradientDrawable.Orientation.LEFT_RIGHT
                // The same 30dp radius goes on all four corners, giving the button its pill shape.
                val radius = AndroidUtils.dpToPx(30).toFloat()
                val gradientDrawable = DrawableUtils.createGradientOriented(
                    colorArray,
                    oritention,
                    radius, radius, radius, radius
                )
                mViewBinding.buttonTv.background = gradientDrawable

                // A value of 0 or below keeps the layout's text size; positive values are set in
                // sp by the TextView textSize property.
                if (textSize > 0) {
                    mViewBinding.buttonTv.textSize = textSize
                }
            } ?: run {
                mViewBinding.buttonTv.visibility = View.GONE
            }

            // 弹窗曝光上报
            if (!TextUtils.isEmpty(src)) {
                ClickUpdateTracker.send(src) {
                    it["action_type"] = "show"
                }
            }
        } ?: run {
            // Reached when the payload is null, for example in an instance the system recreates
            // through the no-argument constructor, since newInstance stores the payload only in a
            // field.
            dismiss()
        }
    }

    companion object {
        fun newInstance(data: NormalDialogData?) = NormalDialog().apply {
            setData(data)
        }

        object Inflater : Function3<LayoutInflater, ViewGroup?, Boolean, LayoutDialogNormalBinding> {
            override fun invoke(inflater: LayoutInflater, container: ViewGroup?, setContent: Boolean): LayoutDialogNormalBinding {
                return LayoutDialogNormalBinding.inflate(inflater, container, setContent)
            }
        }
    }
}
