/*
 * Feeds a RecyclerView of live rooms and, for one display mode, a header row of followed
 * streamers. The display mode, chosen at construction, picks which layout each item type uses.
 * convert then sends each item to a single-row binder (types 1, 2, 3) or a two-row grid binder
 * (types 1 and 2). Small bind helpers are shared by both paths. Lifecycle callbacks run looping
 * shimmer animators on room rows in single-row mode only: they start on attach or when scrolling
 * stops, pause while scrolling, and are cancelled on detach or recycle. The header's horizontal
 * scroll position is saved when its holder is recycled and restored once at its next bind.
 */
package com.live.honey.module.hot.live.adapter;

import android.animation.ObjectAnimator;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.bean.FollowLivingData;
import com.live.honey.bean.SimpleRoomInfo;
import com.live.honey.live.bean.RoomHeat;
import com.live.honey.module.hot.view.CurrentPlayGameView;
import com.live.honey.module.hot.view.RoomListFollowingHeaderView;
import com.live.honey.util.CollectionUtils;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.OriginImageLoader;
import com.live.honey.util.glide.RoomImageLoader;
import com.live.honey.util.glide.ViewRecycledHelper;
import com.live.honey.util.lang.LocalManageUtil;
import com.live.honey.view.ModeTagView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.animation.RoomCoverSlots;
import app.animation.SlotConfigs;

import formatter.NameFormatter;

import config.AppConfig;

import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

/**
 * @Description 热门直播间列表适配器
 */
public class HotLiveRoomAdapter extends BaseMultiItemQuickAdapter<SimpleRoomInfo, BaseViewHolder> {
    // 是否显示房间号
    public boolean showRoomId = false;
    /**
     * Created lazily in onAttachedToRecyclerView and set back to null in
     * onDetachedFromRecyclerView, so each new attach builds a fresh listener.
     */
    public RecyclerView.OnScrollListener scrollListener;

    // 布局参数
    public int itemWidth = 0;
    /**
     * Only computed in two-row mode; in single-row mode it stays 0 and is never read.
     */
    public int coverWidth = 0;
    /**
     * Values other than 1 or 2 register no room layouts, and convert binds nothing for them.
     */
    public int displayMode = 1; // 1:单排; 2:双排

    /**
     * Types 1 and 2 are room rows and type 3 is the following header, so only room rows get
     * shimmer handling.
     */
    public static boolean isRoomItemType(int itemType) {
        return itemType == 2 || itemType == 1;
    }

    /**
     * A shared template that is never attached to a view; bindRankImage copies it for each row, so
     * changing one row's width does not leak into other rows.
     */
    public RelativeLayout.LayoutParams rankImageLayoutParams;
    /**
     * Pixel distance the top shimmer travels in one cycle, set in initRankLayoutParams.
     */
    public int topShimmerOffset = 0;
    public int bottomShimmerOffset = 0;
    /**
     * One list shared by all recycles; onViewRecycled clears and refills it on every call.
     */
    public final List<Integer> recycledViewIds = new ArrayList<>();
    public List<FollowLivingData> followingList;
    /**
     * Holds the header's scroll position from the moment its holder is recycled until the next
     * bindFollowingHeader applies it once.
     */
    public Parcelable savedHeaderScrollState;

    /**
     * setDisplayMode must run here, before any view holder is created, so every item type already
     * has its layout when the RecyclerView asks for one.
     */
    public HotLiveRoomAdapter(List<SimpleRoomInfo> data, int displayMode) {
        super(data);
        setDisplayMode(displayMode);
        initRankLayoutParams();
    }

    /**
     * Picks the binder by display mode first and item type second. Two-row mode has no case for
     * type 3, and neither mode binds the -404 fallback type, so those rows keep their inflated
     * layout untouched.
     */
    @Override
    public void convert(BaseViewHolder helper, SimpleRoomInfo item) {
        boolean isTwoRows = displayMode == 2;
        if (isTwoRows) {
            // 两行模式：简洁布局
            switch (item.getItemType()) {
                case 1:
                case 2:
                    bindGridItem(helper, item);
                    break;
            }
        } else if (displayMode == 1) {
            // 原有模式：详细布局
            switch (item.getItemType()) {
                case 1:
                    bindTypeOneItem(helper, item);
                    break;
                case 2:
                    bindTypeTwoItem(helper, item);
                    break;
                case 3:
                    bindFollowingHeader(helper, item);
                    break;
            }
        }
    }

    /**
     * 两行模式下的单个房间Item绑定
     */
    public final void bindGridItem(BaseViewHolder helper, SimpleRoomInfo item) {
        // 1. 设置Item宽度
        View llItemParent = helper.getView(R.id.ll_item_parent);
        // The cast assumes two-row mode uses a GridLayoutManager; any other layout manager's
        // params would throw here.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) llItemParent.getLayoutParams();
        boolean shouldSet = false;

        if (layoutParams.width != itemWidth) {
            layoutParams.width = itemWidth;
            shouldSet = true;
        }

        // A header row takes adapter position 0, so the position is shifted down by one. With a
        // header, adapter position 1 becomes 0, which counts as the first column.
        int position = helper.getAdapterPosition();
        if (containsHeader()) {
            position = position - 1;
        }
        int targetLeftMargin = 0;
        int targetRightMargin = 0;

        // Only even positions get a gap, 8dp on the start side (left in LTR, right in RTL). Odd
        // positions reset both margins to 0, so a recycled holder cannot carry over a margin from
        // its earlier column.
        if (position % 2 == 0) {
            // RTL 模式下，左侧Item需要在右侧有间隙；LTR 模式下，左侧Item需要在左侧有间隙
            if (AndroidUtils.isRtl(mContext)) {
                targetRightMargin = AndroidUtils.dpToPx(8);
            } else {
                targetLeftMargin = AndroidUtils.dpToPx(8);
            }
        }

        // Layout params are only written back when width or margins actually changed, which avoids
        // a layout request on every bind.
        if (layoutParams.leftMargin != targetLeftMargin || layoutParams.rightMargin != targetRightMargin) {
            layoutParams.leftMargin = targetLeftMargin;
            layoutParams.rightMargin = targetRightMargin;
            shouldSet = true;
        }

        if (shouldSet) {
            llItemParent.setLayoutParams(layoutParams);
        }

        // 2. 加载封面图（正方形，圆角8dp）
        RoomImageLoader.cover(mContext,
                helper.getView(R.id.cover),
                item.getCover(),
                AndroidUtils.dpToPx(8),
                coverWidth,
                coverWidth);

        // 2.1 房间动画边框
        AnimationSlotView roomCoverSlot = helper.getView(R.id.slot_room_cover);
        // Uses the same slot view for both view arguments. Passes the PAG and static border
        // sources with a pause/resume config; onViewRecycled clears the slot.
        RoomCoverSlots.showRoomCover(roomCoverSlot, roomCoverSlot, item.getRoomCoverBorderPag(), item.getRoomCoverBorder(), SlotConfigs.createPauseResumeConfig());

        // 3. 设置默认头像（空头像）显示状态
        boolean isCoverEmpty = TextUtils.isEmpty(item.getCover());
        // Shows the empty-avatar placeholder exactly when there is no cover URL.
        helper.setGone(R.id.avatar_empty_iv, isCoverEmpty);

        // 4. 设置顶部阴影显示状态
        boolean isGameLabelEmpty = CollectionUtils.isListEmpty(item.getGameLabels());
        RoomHeat heat = item.heat;
        boolean hasHeat = heat != null && heat.getValue() > 0;
        // In grid rows the top shadow also shows when heat is positive, unlike the single-row
        // binders, which use game labels only.
        boolean isTopShadowVisible = !isGameLabelEmpty || hasHeat;
        helper.setGone(R.id.top_shadow, isTopShadowVisible);

        // 5. 设置房间标题
        helper.setText(R.id.tv_room_name, item.getTitle());

        // 6. 设置锁定状态
        helper.setGone(R.id.iv_lock, item.isLock());

        // 7. 加载房主头像
        bindMasterAvatar(helper, item);

        // 8. 设置在线人数
        bindOnlineCount(helper, item);

        // 9. 设置房主国旗
        bindCountryFlag(helper, item);

        // 10. 绘制当前正在玩的游戏标签
        bindCurrentGame(helper, item);

        // 11. 设置灯牌号/ID
        bindLightNumber(helper, item);

        // 12. 设置人气值显示
        bindHeat(helper, item);

        // 13. 设置模式图标
        bindRoomModeIcon(helper, item);

        // 14. 设置模式标签
        bindModeTag(helper, item);
    }

    /**
     * Shows the mode icon only when a URL exists. Otherwise it hides the view, so a recycled row
     * never shows the previous room's icon.
     */
    public final void bindRoomModeIcon(BaseViewHolder helper, SimpleRoomInfo item) {
        String roomModeIcon = item.roomModeIcon;
        if (!TextUtils.isEmpty(roomModeIcon)) {
            ImageView roomModeIv = helper.getView(R.id.room_mode_iv);
            OriginImageLoader.origin(mContext, roomModeIv, roomModeIcon);
            helper.setGone(R.id.room_mode_iv, true);
        } else {
            helper.setGone(R.id.room_mode_iv, false);
        }
    }

    /**
     * Visibility is set on every bind in both branches, so recycled tag views never keep stale
     * content.
     */
    public final void bindModeTag(BaseViewHolder helper, SimpleRoomInfo item) {
        ModeTagView modeTagView = helper.getView(R.id.mode_tag_view);
        if (item.modeTag != null) {
            modeTagView.setVisibility(View.VISIBLE);
            modeTagView.bind(item.modeTag.getIcon(), item.modeTag.getTitle(), item.modeTag.getBgUrl());
        } else {
            modeTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Detailed layout for type 1. bindRoomInfo runs before bindRankImage on purpose: bindHeat may
     * show heat_view, and a present rank image then hides it again, so the rank wins over heat.
     */
    public final void bindTypeOneItem(BaseViewHolder helper, SimpleRoomInfo item) {

        RoomImageLoader.cover(mContext,
               helper.getView(R.id.avatar),
               item.getCover(),
               AndroidUtils.dpToPx(5));
        // 加载房间动画边框
        AnimationSlotView roomCoverSlot = helper.getView(R.id.slot_room_cover);
        RoomCoverSlots.showRoomCover(roomCoverSlot, roomCoverSlot, item.getRoomCoverBorderPag(), item.getRoomCoverBorder(), SlotConfigs.createPauseResumeConfig());
        //设置默认头像显示状态
        helper.setGone(R.id.avatar_empty_iv, TextUtils.isEmpty(item.getCover()));
        // 设置顶部阴影
        helper.setGone(R.id.top_shadow, !CollectionUtils.isListEmpty(item.getGameLabels()));
        // 绘制当前正在玩的游戏
        bindCurrentGame(helper, item);
        //设置主播和房间信息
        bindRoomInfo(helper, item);
        // 加载背景
        loadBackground(helper.getView(R.id.custom_bg), item.getBgUrl(), R.drawable.bg_hot_live_room_list_item);
        //国旗
        bindCountryFlag(helper, item);
        //靓号ID
        bindLightNumber(helper, item);
        // Must stay after bindRoomInfo; otherwise bindHeat would re-show heat_view over the rank
        // image.
        bindRankImage(helper, item);
    }
    /**
     * Shows either the animated light-number image or the plain room-id view, never both. When no
     * light number exists, the room id is only visible if showRoomId is true, though its text is
     * always set.
     */
    public final void bindLightNumber(BaseViewHolder helper, SimpleRoomInfo item) {
        if (item == null) {
            return;
        }
        SVGARVImageView ivRoomIdSvga = helper.getView(R.id.light_num_id_svga);
        if (item.getRoomLightNumber() == null) {
            helper.setGone(R.id.light_num_id_svga, false);
            helper.setGone(R.id.room_id_view, showRoomId);
            helper.setText(R.id.room_id_tv, item.getRoomId());
        } else {
            helper.setGone(R.id.room_id_view, false);
            helper.setGone(R.id.light_num_id_svga, true);
            ivRoomIdSvga.startSVGAAnim(item.getRoomLightNumber().getLightNumberImg(), 0);

            float ratio = item.getRoomLightNumber().getLightNumberImgWh();
            // Only the width is derived, and only for a positive ratio; the height keeps its
            // layout value. Example: a 60px dimension height with ratio 3.5 gives width (int)(60 ×
            // 3.5) = 210px.
            if (ratio > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRoomIdSvga.getLayoutParams();
                int newHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.room_info_light_id_large_height);
                int newWidth = (int) (newHeight * ratio);
                layoutParams.width = newWidth;
                ivRoomIdSvga.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * A null rank image only hides rank_iv and leaves heat_view as bindHeat set it.
     */
    public final void bindRankImage(BaseViewHolder helper, SimpleRoomInfo item) {
        if (item == null) {
            return;
        }
        ImageView ivRankImg = helper.getView(R.id.rank_iv);
        if (item.getRankImg() == null) {
            helper.setGone(R.id.rank_iv, false);
        } else {
            // The rank image replaces the heat badge in the same corner.
            helper.setGone(R.id.heat_view, false);
            helper.setGone(R.id.rank_iv, true);
            OriginImageLoader.origin(mContext, ivRankImg, item.getRankImg().getUrl());
            float ratio = item.getRankImg().getWhRatio();
            if (ratio > 0) {
                // Copying the template keeps its ALIGN_PARENT_END and ALIGN_PARENT_BOTTOM rules
                // and 8dp bottom margin. Width is 48dp times the ratio: at density 3, 144px × 2.0
                // = 288px.
                RelativeLayout.LayoutParams rankParams = new RelativeLayout.LayoutParams(rankImageLayoutParams);
                rankParams.width = (int) ((AndroidUtils.dpToPx(48)) * ratio);
                ivRankImg.setLayoutParams(rankParams);
            }
        }
    }
    /**
     * Builds the rank-image template and the shimmer travel distances once, from the screen width
     * at construction, so later screen-size changes are not picked up.
     */
    public final void initRankLayoutParams() {
        // The height is fixed at 48dp, matching the 48dp base that bindRankImage multiplies by the
        // width ratio.
        rankImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AndroidUtils.dpToPx(48)); 
        rankImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rankImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rankImageLayoutParams.bottomMargin = AndroidUtils.dpToPx(8);

        // These are already pixels, as startShimmerView takes them. The top travel is
        // ScreenUtils.getScreenWidth() + 86dp and the bottom travel is ScreenUtils.getScreenWidth() + 106dp, 20dp further.
        topShimmerOffset = ScreenUtils.getScreenWidth() + AndroidUtils.dpToPx(150) - AndroidUtils.dpToPx(64);
        bottomShimmerOffset = ScreenUtils.getScreenWidth() + AndroidUtils.dpToPx(170) - AndroidUtils.dpToPx(64);
    }

    /**
     * Shimmer only runs when this returns true; two-row grid rows never animate.
     */
    public final boolean isSingleRowMode() {
        return displayMode == 1 ;
    }

    /**
     * A missing RecyclerView counts as idle, so a holder attached before the adapter has a
     * RecyclerView can still start its shimmer.
     */
    public final boolean isRecyclerIdle() {
        RecyclerView rv = getRecyclerView();
        return rv == null || rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Attach starts the shimmer, but startShimmer still refuses while the list is scrolling; the
     * scroll listener starts it later when scrolling stops.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (isRoomItemType(type)) {
            startShimmer(holder);
        }
    }

    /**
     * Cancel rather than pause, so the off-screen animator is released and its view's translation
     * is reset.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int type = holder.getItemViewType();
        if (isRoomItemType(type)) {
            cancelShimmer(holder);
        }
    }

    /**
     * Removing before adding keeps a single registration when the adapter is attached to the same
     * RecyclerView again.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    // 停止滑动时播放动画，滑动中暂停
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Any non-idle state, dragging or settling, falls through to pause, so
                        // shimmers only run on a resting list.
                        HotLiveRoomAdapter.this.startAllShimmers();
                        return;
                    }
                    HotLiveRoomAdapter.this.pauseAllShimmers();
                }
            };
        }
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Clearing the field makes the next onAttachedToRecyclerView build a new listener instead of
     * reusing one bound to the old view.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.OnScrollListener listener = this.scrollListener;
        if (listener != null) {
            recyclerView.removeOnScrollListener(listener);
            this.scrollListener = null;
        }
    }

    /**
     * Reports the failure under this adapter's tag, then keeps the superclass's recycle decision.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
        ViewRecycledHelper.INSTANCE.failedRecycle("HotLiveRoomAdapter");
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // 保存竞友 Header 的滚动位置
        if (holder.getItemViewType() == 3) {
            // Saved before the holder is reused, so bindFollowingHeader can bring the header back
            // to the same horizontal position.
            RoomListFollowingHeaderView view = holder.getView(R.id.following_header_view);
            if (view != null) {
                savedHeaderScrollState = view.getScrollState();
            }
        }
        // These ids name the image, animation and slot views in both room layouts; the list is
        // rebuilt here because the field is shared across calls.
        recycledViewIds.clear();
        recycledViewIds.add(R.id.avatar);
        recycledViewIds.add(R.id.cover);
        recycledViewIds.add(R.id.custom_bg);
        recycledViewIds.add(R.id.slot_room_cover);
        recycledViewIds.add(R.id.user_avatar);
        recycledViewIds.add(R.id.light_num_id_svga);
        int type = holder.getItemViewType();
        // Cancelling resets translation and drops the stored animator, so a reused holder starts
        // from a fresh animator.
        if (isRoomItemType(type)) {
            cancelShimmer(holder);
        }
        // Runs for every view type. For a type 3 header the slot lookup may find no such view, and
        // the result goes straight to RoomCoverSlots.clear.
        AnimationSlotView roomCoverSlot = holder.getView(R.id.slot_room_cover);
        RoomCoverSlots.clear(roomCoverSlot);
        ViewRecycledHelper.INSTANCE.recycle(holder, recycledViewIds, "HotLiveRoomAdapter");
    }

    /**
     * Walks only the children currently laid out, which are the visible rows. Reused animators
     * resume from where they paused rather than restarting.
     */
    public void startAllShimmers() {
        if (getRecyclerView() == null) {
            return;
        }
        // Grid mode never creates animators, so there is nothing to start.
        if (!isSingleRowMode()) {
            return;
        }
        for (int i = 0; i < getRecyclerView().getChildCount(); i++) {
            View child = getRecyclerView().getChildAt(i);
            BaseViewHolder holder = (BaseViewHolder) getRecyclerView().getChildViewHolder(child);
            if (holder != null && isRoomItemType(holder.getItemViewType())) {
                startShimmer(holder);
            }
        }
    }

    /**
     * Pauses instead of cancelling so the shimmer can resume mid-sweep when scrolling stops.
     */
    public void pauseAllShimmers() {
        if (getRecyclerView() == null) {
            return;
        }
        if (!isSingleRowMode()) {
            return;
        }
        for (int i = 0; i < getRecyclerView().getChildCount(); i++) {
            View child = getRecyclerView().getChildAt(i);
            BaseViewHolder holder = (BaseViewHolder) getRecyclerView().getChildViewHolder(child);
            if (holder != null && isRoomItemType(holder.getItemViewType())) {
                pauseShimmer(holder);
            }
        }
    }

    /**
     * The guards run in order: single-row mode, the global animation switch, then an idle list.
     * Failing any of them leaves existing animators untouched.
     */
    public final void startShimmer(BaseViewHolder holder) {
        if (!isSingleRowMode()) {
            return;
        }
        if (!AppConfig.INSTANCE.isAnimationEnabled()) {
            return;
        }
        // 列表滑动的时候不播放动画
        if (!isRecyclerIdle()) {
            return;
        }
        // The bottom stripe uses a longer travel than the top one, so the two stripes sweep at
        // different speeds over the same 3-second cycle.
        startShimmerView((ImageView) holder.getView(R.id.iv_top_shimmer), topShimmerOffset);
        startShimmerView((ImageView) holder.getView(R.id.iv_bottom_shimmer), bottomShimmerOffset);
    }

    /**
     * Does not check display mode; pausing a view with no stored animator does nothing.
     */
    public final void pauseShimmer(BaseViewHolder holder) {
        pauseShimmerView((ImageView) holder.getView(R.id.iv_top_shimmer));
        pauseShimmerView((ImageView) holder.getView(R.id.iv_bottom_shimmer));
    }

    /**
     * Both shimmer views are cleared so a reused holder keeps no animator state.
     */
    public final void cancelShimmer(BaseViewHolder holder) {
        cancelShimmerView((ImageView) holder.getView(R.id.iv_top_shimmer));
        cancelShimmerView((ImageView) holder.getView(R.id.iv_bottom_shimmer));
    }

    /**
     * The animator is cached in the view's tag under tag_shimmer_animator, so each view owns at
     * most one. A cached animator is resumed if paused, started if never started, or left running;
     * a new one is only built when no tag exists.
     */
    public final void startShimmerView(ImageView shimmerView, int offsetPx) {
        if (shimmerView == null) {
            return;
        }
        Object tag = shimmerView.getTag(R.id.tag_shimmer_animator);
        if (tag instanceof ObjectAnimator) {
            ObjectAnimator animator = (ObjectAnimator) tag;
            // Resuming keeps the current translation, so a sweep paused by scrolling continues
            // instead of jumping back to 0.
            if (animator.isPaused()) {
                animator.resume();
                return;
            }
            if (!animator.isStarted()) {
                animator.start();
            }
            return;
        }

        ObjectAnimator animator;
        // Arabic moves the stripe toward negative X. The direction is fixed when the animator is
        // built, so a language change only shows up after cancelShimmerView drops the cached
        // animator.
        if (LocalManageUtil.languageIsAR()) {
            // 阿拉伯语：向左移动
            animator = ObjectAnimator.ofFloat(shimmerView, View.TRANSLATION_X, 0, -offsetPx);
        } else {
            // 其他语言：向右移动
            animator = ObjectAnimator.ofFloat(shimmerView, View.TRANSLATION_X, 0, offsetPx);
        }
        // Each cycle sweeps from 0 to the offset in 3 seconds, then jumps back to 0 and repeats
        // until cancelled.
        animator.setDuration(3000L);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        // The tag is stored before starting, so a later start, pause or cancel finds this instance
        // instead of creating a second one.
        shimmerView.setTag(R.id.tag_shimmer_animator, animator);
        animator.start();
    }

    /**
     * Only a running, unpaused animator is paused; pausing twice or pausing before start does
     * nothing.
     */
    public final void pauseShimmerView(ImageView shimmerView) {
        if (shimmerView == null) {
            return;
        }
        Object tag = shimmerView.getTag(R.id.tag_shimmer_animator);
        if (tag instanceof ObjectAnimator) {
            ObjectAnimator animator = (ObjectAnimator) tag;
            if (animator.isStarted() && !animator.isPaused()) {
                animator.pause();
            }
        }
    }

    /**
     * Clearing the tag forces the next start to build a new animator, so offset and direction are
     * picked up again.
     */
    public final void cancelShimmerView(ImageView shimmerView) {
        if (shimmerView == null) {
            return;
        }
        Object tag = shimmerView.getTag(R.id.tag_shimmer_animator);
        if (tag instanceof ObjectAnimator) {
            ObjectAnimator animator = (ObjectAnimator) tag;
            animator.cancel();
        }
        shimmerView.setTag(R.id.tag_shimmer_animator, null);
        // Cancel leaves the view at its last translation, so it is moved back to its resting place
        // here.
        shimmerView.setTranslationX(0f);
    }

    /**
     * Type 2 binds the same way as type 1, except for its default background drawable and no
     * separate country-flag call, since bindRoomInfo already sets the flag.
     */
    public final void bindTypeTwoItem(BaseViewHolder helper, SimpleRoomInfo item) {
        // 加载头像
        RoomImageLoader.cover(mContext,
                helper.getView(R.id.avatar),
                item.getCover(),
                AndroidUtils.dpToPx(5));
                // 加载房间动画边框
        AnimationSlotView roomCoverSlot = helper.getView(R.id.slot_room_cover);
        RoomCoverSlots.showRoomCover(roomCoverSlot, roomCoverSlot, item.getRoomCoverBorderPag(), item.getRoomCoverBorder(), SlotConfigs.createPauseResumeConfig());
        //设置默认头像显示状态
        helper.setGone(R.id.avatar_empty_iv, TextUtils.isEmpty(item.getCover()));
        // 设置顶部阴影
        helper.setGone(R.id.top_shadow, !CollectionUtils.isListEmpty(item.getGameLabels()));
        // 绘制当前正在玩的游戏
        bindCurrentGame(helper, item);
        //设置剩余的房间信息
        bindRoomInfo(helper, item);
        // 加载背景
        loadBackground(helper.getView(R.id.custom_bg), item.getBgUrl(), R.drawable.bg_room_list_item);
        //靓号ID
        bindLightNumber(helper, item);
        bindRankImage(helper, item);
    }

    /**
     * A null item, null heat or a value of 0 or less hides the whole heat badge.
     */
    public final void bindHeat(BaseViewHolder helper, SimpleRoomInfo item) {
        if (item == null || item.heat == null || item.heat.getValue() <= 0) {
            helper.setGone(R.id.heat_view, false);
            return;
        }
        helper.setGone(R.id.heat_view, true);
        helper.setText(R.id.heat_value_tv, AndroidUtils.formatCompactUpper(item.heat.getValue()));
        ImageView ivHeat = helper.getView(R.id.heat_iv);

        // The global animation switch picks an animated GIF or a static fire icon, so turning
        // animations off also stops this badge from moving.
        if (AppConfig.INSTANCE.isAnimationEnabled()) {
            ImgLoadUtil.loadIntoViewLocalGif(mContext, ivHeat, R.drawable.icon_room_hot_value);
        } else {
            ivHeat.setImageResource(R.drawable.icon_hot_fire_room_list);
        }
    }

    /**
     * Rows whose layout lacks this view are skipped; a null label list is passed on unchanged.
     */
    public final void bindCurrentGame(BaseViewHolder helper, SimpleRoomInfo item) {
        CurrentPlayGameView currentPlayGameView = helper.getView(R.id.current_play_game_view);
        if (currentPlayGameView != null) {
            currentPlayGameView.showGames(item.getGameLabels());
        }
    }

    /**
     * Shared by both single-row room types. bindHeat runs here, so callers that show a rank image
     * must call bindRankImage afterwards.
     */
    public final void bindRoomInfo(BaseViewHolder helper, SimpleRoomInfo item) {
        //是否被封麦
        helper.setGone(R.id.iv_lock, item.isLock());
        //人气值
        bindHeat(helper, item);
        //主播头像信息
        bindMasterAvatar(helper, item);
        //在线人数
        bindOnlineCount(helper, item);
        //直播间标题
        helper.setText(R.id.tv_room_name, item.getTitle());
        //房主国旗
        bindCountryFlag(helper, item);
        // 设置模式图标
        bindRoomModeIcon(helper, item);
        // 设置模式标签
        bindModeTag(helper, item);
    }

    /**
     * A missing country or empty flag URL hides the flag with GONE, so it takes no space. A
     * present flag is shown with setVisible.
     */
    public final void bindCountryFlag(BaseViewHolder helper, SimpleRoomInfo item) {
        if (item.getCountry() != null && !TextUtils.isEmpty(item.getCountry().getFlag())) {
            OriginImageLoader.origin(mContext, helper.getView(R.id.country_flag_iv), item.getCountry().getFlag());
            helper.setVisible(R.id.country_flag_iv, true);
        } else {
            helper.setGone(R.id.country_flag_iv, false);
        }
    }

    /**
     * The online count is always written, so the text never keeps a recycled value.
     */
    public final void bindOnlineCount(BaseViewHolder helper, SimpleRoomInfo item) {
        helper.setText(R.id.tv_people_count, AndroidUtils. formatInt(item.getOnlineNum()));
    }

    /**
     * The avatar is hidden when there is no master or no avatar URL, but the name text is always
     * set, empty for a missing master.
     */
    public final void bindMasterAvatar(BaseViewHolder helper, SimpleRoomInfo item) {
        if (item.getMaster() != null && !TextUtils.isEmpty(item.getMaster().avatar)) {
            helper.setVisible(R.id.user_avatar, true);
            helper.setAvatar(mContext, R.id.user_avatar, item.getMaster().avatar);
        } else {
            helper.setGone(R.id.user_avatar, false);
        }
        helper.setText(R.id.tv_user_name, getMasterDisplayName(item));
    }

    /**
     * 获取房主显示名称
     */
    public final String getMasterDisplayName(SimpleRoomInfo item) {
        // An empty string keeps the name text blank instead of showing the previous row's name.
        if (item.getMaster() == null) {
            return "";
        }
        return NameFormatter.format(item.getMaster().getName());
    }

    /**
     * 设置是否显示房间号
     *
     * @param show true 显示，false 不显示
     */
    public void setShowRoomId(boolean show) {
        // Only affects later binds; rows already on screen change only after they rebind.
        this.showRoomId = show;
    }

    /**
     * An empty URL clears any pending load and the image, then shows the given default drawable as
     * background. A real URL clears both layers first, so the default or a recycled image does not
     * show through while the new one loads.
     */
    public final void loadBackground(RtlImageView backgroundView, String url, int defaultResId) {
        if (backgroundView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            // 清理旧的资源
            ImgLoadUtil.clear(backgroundView);
            backgroundView.setImageDrawable(null);
            backgroundView.setBackgroundResource(defaultResId);
            return;
        }

        // 先清空背景
        backgroundView.setBackground(null);
        // Without this, a recycled row would show the previous room's background until the new
        // image arrives.
        backgroundView.setImageDrawable(null);
        RoomImageLoader.itemBackground(mContext, backgroundView, url);
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式 1/2
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;

        // Type 1 uses the custom layout and type 2 the standard one. Type 3 gets the
        // following-header layout only in single-row mode.
        if (mode == 1) {
            // 单排
            addItemType(2, R.layout.list_item_hot_live_room);
            addItemType(1, R.layout.list_item_hot_live_room_custom);
            addItemType(3, R.layout.list_item_room_following_view);
        } else if (mode == 2) {
            // 双排
            addItemType(2, R.layout.list_item_hot_live_room_two_row);
            addItemType(1, R.layout.list_item_hot_live_room_two_row);

            // 计算 Item宽度
            int screenWidth = AndroidUtils.getScreenWidth();
            // Example at a 1080px screen with density 3: 14dp = 42px, so content is 1038px,
            // itemWidth is 519px and coverWidth is 519 − 42 = 477px.
            int margin = AndroidUtils.dpToPx(14);
            int contentWidth = screenWidth - margin;
            this.itemWidth = (int) (contentWidth * 0.5);
            // 封面宽度 = itemWidth - 14dp
            this.coverWidth = this.itemWidth - AndroidUtils.dpToPx(14);
        }

        // 注册未知Type类型
        addItemType(-404, R.layout.holder_not_support);
        // Unknown item types, and type 3 in two-row mode, fall back to the not-supported layout
        // instead of failing to inflate.
        setDefaultViewTypeLayout(R.layout.holder_not_support);
    }

    /**
     * Stores the list for bindFollowingHeader to read and passes the offset on to
     * refreshNotifyItemChanged; the header only shows the new list when it is bound again.
     */
    public void setFollowingData(int offset, List<FollowLivingData> list){
        this.followingList = list;
        refreshNotifyItemChanged(offset);
    }

    /**
     * Collapses the whole row when the following list is null or empty, and restores a saved
     * scroll position at most once.
     */
    public final void bindFollowingHeader(BaseViewHolder helper, SimpleRoomInfo item) {
        RoomListFollowingHeaderView view = helper.getView(R.id.following_header_view);
        if (view != null) {
            view.setData(followingList);

            // An empty list gives GONE with height 0, so the row takes no space. A non-empty list
            // gives VISIBLE with WRAP_CONTENT.
            boolean isEmpty = CollectionUtils.isListEmpty(followingList);
            int targetVisibility = isEmpty?View.GONE:View.VISIBLE;
            int targetHeight = isEmpty?0:ViewGroup.LayoutParams.WRAP_CONTENT;

            View refreshTarget = helper.itemView;
            ViewGroup.LayoutParams params = refreshTarget.getLayoutParams();

            // Visibility and height are only written when they differ, which avoids layout passes
            // on repeated binds.
            if (refreshTarget.getVisibility() != targetVisibility) {
                refreshTarget.setVisibility(targetVisibility);
            }

            // Rows without layout params keep their height unchanged; only visibility is applied
            // to them.
            if (params != null && params.height != targetHeight) {
                params.height = targetHeight;
                refreshTarget.setLayoutParams(params);
            }
            // With an empty list a saved position is dropped, since there is nothing to scroll.
            // Otherwise it is applied and cleared so later binds do not jump back to it.
            if (isEmpty) {
                savedHeaderScrollState = null;
            } else if (savedHeaderScrollState != null) {
                view.restoreScrollState(savedHeaderScrollState);
                savedHeaderScrollState = null;
            }
        }
    }

}
