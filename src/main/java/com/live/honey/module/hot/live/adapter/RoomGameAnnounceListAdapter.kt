/*
 * Binds announcement rows: each row shows a user avatar with an animated border, then builds a
 * styled announce text off the main thread. convert starts an Rx chain. In that chain TextLoader
 * attaches bitmaps to the item's image pieces and TextBuilder turns the pieces into a spannable,
 * which is set on the main thread. The pendingText map tracks each holder's running chain, so a
 * rebind or recycle disposes it before a late result can land on a reused row. setType switches
 * both the item count rule and whether the announce text wraps its content.
 */
package com.live.honey.module.hot.live.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.roomlistgame.RoomGameAnnounceData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import task.TaskExecutor

class RoomGameAnnounceListAdapter(
    layoutResId: Int
) : BaseQuickAdapter<RoomGameAnnounceData, BaseViewHolder>(layoutResId) {

    /**
     * Read once when the adapter is built; TextBuilder reads it to pick the separator appended
     * after each piece.
     */
    internal var rtl = AndroidUtils.isRtl(mContext)

    private var type = 0

    /**
     * Holds at most one in-flight text job per holder; an entry is removed when its job emits,
     * fails or is disposed.
     */
    private val pendingText = HashMap<BaseViewHolder, Disposable>()

    internal val itemContext: Context
        get() = mContext

    override fun getItemCount(): Int {
        // With type 0 the count is fixed at 5 whatever the data size; otherwise it is data plus
        // headers, e.g. 3 items and 1 header give 4.
        return if (type == 0) 5 else data.size + headerLayoutCount
    }

    override fun convert(
        holder: BaseViewHolder,
        item: RoomGameAnnounceData?
    ) {
        // The previous job is disposed before the null check, so even a null item stops an older
        // text from overwriting this row.
        pendingText.remove(holder)?.dispose()
        item ?: return

        holder.addOnClickListener(R.id.avatar_rl)
        holder.addOnClickListener(R.id.announce_tv)

        VoiceAvatarLoader.loadUserAvatar(
            mContext,
            holder.getView<ImageView>(R.id.avatar_iv),
            item.user
        )

        // Without the border view the method stops here, so no announce text is built or cleared
        // for this row.
        val slotView = holder.getView<AnimationSlotView>(R.id.slot_avatar_border) ?: return

        AvatarSlots.showAvatar(
            slotView,
            slotView,
            item.user,
            SlotConfigs.createPauseResumeConfig()
        )

        val announceTv = holder.getView<TypeCompatTextView>(R.id.announce_tv)
        // Only type 1 switches the text to wrap its content; other types keep the width from the
        // layout.
        if (type == 1) {
            announceTv.layoutParams = announceTv.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // TextLoader fills each image piece with a bitmap and TextBuilder reads those bitmaps, so
        // the loader stage must stay first. On error the announce text is cleared.
        Observable.just(1)
            .map(TextLoader(item, this))
            .map(TextBuilder(item, this))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(TaskExecutor.executor()))
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SpannableStringBuilder> {
                override fun onNext(result: SpannableStringBuilder) {
                    // The job has already emitted, so only the map entry is dropped, not disposed.
                    pendingText.remove(holder)
                    bindText(holder, result)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    pendingText.remove(holder)
                    bindText(holder, SpannableStringBuilder())
                }

                override fun onSubscribe(d: Disposable) {
                    // Storing the handle as soon as the chain subscribes lets convert and
                    // onViewRecycled cancel it even before any result arrives.
                    pendingText[holder] = d
                }
            })
    }

    private fun bindText(holder: BaseViewHolder, result: SpannableStringBuilder) {
        val announceTv = holder.getView<TypeCompatTextView>(R.id.announce_tv)
        if (type == 1) {
            announceTv.layoutParams = announceTv.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        announceTv.text = result
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        ViewRecycledHelper.failedRecycle("RoomGameAnnounceListAdapter")
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Disposing here keeps a pending text job from writing into a holder that is about to show
        // another item.
        pendingText.remove(holder)?.dispose()
        AvatarSlots.clear(holder.getView(R.id.slot_avatar_border))
        ViewRecycledHelper.recycle(holder.getView(R.id.avatar_iv), "RoomGameAnnounceListAdapter")
    }

    companion object
}
