/*
 * Binds user label beans into one of four row layouts, chosen by the item type the multi-item base
 * adapter reports, or into one larger custom view when isUseLarge is set. convert picks a bind
 * method. The four styles load the bean's image and size it through getLabelLayoutParams, so the
 * image keeps the bean's w:h ratio at labelHeight. Styles two to four add the title text, styled
 * with a font colour, a rounded background colour, or a widened container with left padding.
 * labelHeight, labelTextSize and labelTextStartMargin are read at bind time, so changing them only
 * affects rows bound afterwards.
 */
package com.live.honey.live.view.label

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.User.LabelsBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class UserLabelAdapter : BaseMultiItemQuickAdapter<LabelsBean, BaseViewHolder> {

    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_TWO = 2
        private const val TYPE_THREE = 3
        private const val TYPE_FOUR = 4
    }

    /**
     * Passes null data to the base adapter. Type -404 and the default layout both inflate the
     * type-one layout, but convert has no branch for those types, so their views are left as
     * inflated.
     */
    constructor() : super(null) {
        addItemType(TYPE_ONE, R.layout.holder_label_type_one_view)
        addItemType(TYPE_TWO, R.layout.holder_label_type_two_view)
        addItemType(TYPE_THREE, R.layout.holder_label_type_three_view)
        addItemType(TYPE_FOUR, R.layout.holder_label_type_four_view)

        addItemType(-404, R.layout.holder_label_type_one_view)
        setDefaultViewTypeLayout(R.layout.holder_label_type_one_view)
    }

    /**
     * When true, convert ignores the item type and fills frame_layout with a LargeLabelItemView.
     */
    var isUseLarge :Boolean = false

    /**
     * Pixel height given to every image with a non-zero ratio, and the scale its width is derived
     * from.
     */
    var labelHeight = AndroidUtils.dpToPx(16)

    /**
     * In sp; applied only to the type-two and type-three text.
     */
    var labelTextSize = 9f

    /**
     * Pixels of left padding on the type-two text; the other three paddings are set to zero.
     */
    var labelTextStartMargin = AndroidUtils.dpToPx(17);

    private fun bindFourStyle(holder: BaseViewHolder?, bean: LabelsBean?) {
        if (bean != null) {
            val imageView: ImageView? = holder?.getView(R.id.image_view)
            ImgLoadUtil.loadIntoViewNone(mContext, imageView, bean.url)
            // Reassigning the mutated params makes the view request a new layout with the new
            // size.
            imageView?.layoutParams = getLabelLayoutParams(imageView, bean)
            val textView: TypeCompatTextView? = holder?.getView(R.id.text_view)
            textView?.text = bean.title
            // A non-empty fontColor must be a string Color.parseColor accepts, such as #RRGGBB, or
            // parsing throws.
            if (!TextUtils.isEmpty(bean.fontColor)) {
                textView?.setTextColor(Color.parseColor(bean.fontColor))
            }
        }
    }

    private fun bindOneStyle(holder: BaseViewHolder?, bean: LabelsBean?) {
        if (bean != null) {
            val imageView: ImageView? = holder?.getView(R.id.image_view)
            ImgLoadUtil.loadIntoViewNone(mContext, imageView, bean.url)
            imageView?.layoutParams = getLabelLayoutParams(imageView, bean)
        }
    }

    private fun bindThreeStyle(holder: BaseViewHolder?, bean: LabelsBean?) {
        if (bean != null) {
            val imageView: ImageView? = holder?.getView(R.id.image_view)
            ImgLoadUtil.loadIntoViewNone(mContext, imageView, bean.url)
            imageView?.layoutParams = getLabelLayoutParams(imageView, bean)
            val textView: TypeCompatTextView? = holder?.getView(R.id.text_view)
            textView?.text = bean.title
            if (!TextUtils.isEmpty(bean.bgColor)) {
               val gd  = GradientDrawable().apply {
                    setColor(Color.parseColor(bean.bgColor)) // 设置背景颜色
                    cornerRadius = AndroidUtils.dpToPx(8).toFloat()
                }
                textView?.background= gd
            } else {
                // Clearing the background stops a recycled holder from keeping the previous bean's
                // colour.
                textView?.background = null
            }
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,labelTextSize)
            if (!TextUtils.isEmpty(bean.fontColor)) {
                textView?.setTextColor(Color.parseColor(bean.fontColor))
            }
        }
    }

    private fun bindTwoStyle(holder: BaseViewHolder?, bean: LabelsBean?) {
        if (bean != null) {
            val imageView: ImageView? = holder?.getView(R.id.image_view)
            ImgLoadUtil.loadIntoViewNone(mContext, imageView, bean.url)
            imageView?.layoutParams = getLabelLayoutParams(imageView, bean)

            val frameLayout : RelativeLayout? = holder?.getView(R.id.frame_layout)
            val params = frameLayout?.layoutParams
            // Same ratio as the image. For example, w=60, h=20 and labelHeight=48 px give 60/20*48
            // = 144 px.
            val w =   (bean.w.toFloat() /bean.h * labelHeight).toInt()
            // If the result truncates to 0 or below, the container keeps the width it already had.
            if (w > 0) {
                params?.width = w
            }

            frameLayout?.layoutParams = params
            val textView: TypeCompatTextView? = holder?.getView(R.id.text_view)
            textView?.text = bean.title
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,labelTextSize)
            textView?.setPadding(labelTextStartMargin,0,0,0)
        }
    }

    private fun bingLargeStyle(holder: BaseViewHolder?, bean: LabelsBean?) {
        if (bean != null) {
            val layout = holder?.getView<RelativeLayout>(R.id.frame_layout)
            // The holder may be recycled, so old large views are removed before one is added.
            layout?.removeAllViews()
            val largeView = LargeLabelItemView(mContext)
            largeView.setData(bean)
            // Fixed 24 dp height, width wraps the view's content.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AndroidUtils.dpToPx(24))
            layout?.addView(largeView, params)
        }
    }

    /**
     * 获取只需要等比设置高即可
     */
    private fun getLabelLayoutParams(imageView: ImageView?, bean: LabelsBean): RelativeLayout.LayoutParams {

        // Width scales to labelHeight by the bean's ratio. For example, w=30, h=10 and
        // labelHeight=48 give 144. A result of 0, for example w=0, falls back to wrap_content on
        // both sides.
        val w =   (bean.w.toFloat() /bean.h * labelHeight).toInt()

        val params = imageView?.layoutParams
        if (w == 0) {
            params?.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            params?.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params?.width = w
            params?.height = labelHeight
        }
        // Mutates and returns the image's existing params. The cast requires image_view to exist
        // and sit inside a RelativeLayout, or it throws.
        return params as RelativeLayout.LayoutParams
    }


    override fun convert(holder: BaseViewHolder?, bean: LabelsBean?) {

        if (isUseLarge) {
            bingLargeStyle(holder,bean)
        } else {
            // Uses the type the holder was inflated for, so it matches the layout registered for
            // that type in the constructor.
            when(holder?.itemViewType) {
                TYPE_ONE -> {
                    bindOneStyle(holder,bean)
                }
                TYPE_TWO -> {
                    bindTwoStyle(holder,bean)
                }
                TYPE_THREE -> {
                    bindThreeStyle(holder,bean)
                }
                TYPE_FOUR -> {
                    bindFourStyle(holder,bean)
                }
            }
        }
    }
}
