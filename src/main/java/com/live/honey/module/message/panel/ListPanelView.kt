/*
 * Inflates a chat-operation panel into this ConstraintLayout and shows ChatOperateData entries as
 * text rows. Nothing appears until setupList runs. It stores the listener, passes row height and
 * text colour to the adapter, builds the layout manager, divider, size and optional height cap,
 * and binds the data last. A tapped row is passed to ChatOperateListener.onChatOperate. release
 * clears the listener, after which taps do nothing.
 */
package com.live.honey.module.message.panel

import android.content.Context
import android.graphics.drawable.Drawable
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChatOperateBinding
import com.live.honey.live.bean.ChatOperateData
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import decoration.DividerItemDecoration as ListDividerDecoration
import drawable.DrawableUtils
import app.popup.ChatOperateListener
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class ListPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),BaseQuickAdapter.OnItemClickListener
{
    private var listener:ChatOperateListener? = null;

    private var layoutManager: LinearLayoutManager? = null;

    private val mAdapter:OperateAdapter by lazy {
        OperateAdapter()
    }

    // Inflated with attachToRoot true, so the panel's views become children of this view when it
    // is constructed.
    private val binding:ChatOperateBinding = ChatOperateBinding.inflate(LayoutInflater.from(context),this,true);

    init
    {
        // Reading mAdapter here creates the lazy adapter during construction. Row clicks then
        // arrive in onItemClick.
        this.mAdapter.onItemClickListener = this;
    }

    fun setupList(
        list: List<ChatOperateData>,
        orientation: Int,
        listener: ChatOperateListener?,
        width: Int,
        height: Int,
        constraintMargin:Int,
        itemHeight: Int,
        textColorRes: Int
    )
    {
        this.listener = listener;
        // Colour and height are set before setNewData, so the first bind already uses them.
        mAdapter.setTextColorRes(textColorRes);
        mAdapter.setItemHeight(itemHeight);
        layoutManager = LinearLayoutManager(context, orientation, false);
        binding.recyclerView.layoutManager = layoutManager;
        var itemDecoration = ListDividerDecoration(context, orientation, false);
        var drawable: Drawable? = DrawableUtils.getDrawable(context, R.drawable.bg_recyclerview_divider);
        if (drawable != null)
        {
            itemDecoration.setDrawable(drawable);
        }
        binding.recyclerView.addItemDecoration(itemDecoration);
        var layoutParams = binding.recyclerView.layoutParams;
        // A width or height of 0 or less keeps the size from the layout XML.
        if(width > 0)layoutParams.width = width;
        if(height > 0) layoutParams.height = height;
        binding.recyclerView.layoutParams = layoutParams;
        // For a vertical list, constraintMargin is a maximum height in pixels. For example, 300
        // caps the list at 300 px and longer content scrolls. Horizontal lists ignore it.
        if(constraintMargin > 0 && orientation == LinearLayoutManager.VERTICAL){
            var cs = ConstraintSet()
            cs.clone(binding.contentLayout)
            cs.constrainMaxHeight(R.id.recycler_view,constraintMargin);
            // Calling this before applyTo animates the change to the new height cap.
            TransitionManager.beginDelayedTransition(binding.contentLayout);
            cs.applyTo(binding.contentLayout);
        }
        binding.recyclerView.adapter = mAdapter
        mAdapter.setNewData(list)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    {
        var item = this.mAdapter.getItem(position)
        // Without a listener, a tap does nothing.
        if(item!=null && listener!=null){
            listener!!.onChatOperate(item)
        }
    }

    inner class OperateAdapter:BaseQuickAdapter<ChatOperateData,
                BaseViewHolder>(R.layout.holder_message_operate_text_view)
    {
        /**
         * When the value is 0 or less, rows keep the height from their layout.
         */
        internal var itemHeight = 0;
        private var textColorRes:Int = R.color.color_161822

        override fun convert(holder: BaseViewHolder, item: ChatOperateData)
        {
            var tvContent = holder.getView(R.id.ll_view) as LinearLayout
            var layoutParams = tvContent.getLayoutParams();
            var marginLayoutParams: ViewGroup.MarginLayoutParams? = null;
            if (layoutParams is ViewGroup.MarginLayoutParams)
            {
                marginLayoutParams = layoutParams;
            }
            // Only a positive itemHeight changes the row. It sets that height, full width and a 5
            // dp start margin. Otherwise the existing params are passed back unchanged.
            if (itemHeight > 0)
            {
                marginLayoutParams?.height = itemHeight
                marginLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                marginLayoutParams?.marginStart = AndroidUtils.dpToPx(5);
            }
            tvContent.setLayoutParams(marginLayoutParams);
            holder.setText(R.id.text_view, item.content)
            // The colour resource is resolved on each bind, so a new setTextColorRes value applies
            // to rows bound afterwards.
            holder.setTextColor(R.id.text_view,AndroidUtils.getColor2(textColorRes))
        }

        fun setTextColorRes(res:Int) {
            this.textColorRes = res;
        }
        fun setItemHeight(height:Int){
            this.itemHeight = height
        }
    }

    // Drops the reference to the listener. The adapter and its data stay in place.
    fun release(){
        listener = null
    }
}
