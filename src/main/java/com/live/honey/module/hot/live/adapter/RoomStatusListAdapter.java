/*
 * Binds a mixed room list where each item's view type picks its layout: live-room cards (type 0)
 * and a following header (type 3), and any other type falls back to a not-supported layout.
 * convert dispatches by type. bindLiveRoom loads the cover and border slot, then bindRoom fills
 * the host, lock, heat, title, country, background and light-number badge, followed by the online
 * count and game labels. The header reads the shared followingList, set through setFollowingList,
 * and the shared scrollState, which onViewRecycled saves from a recycled header and
 * bindFollowingHeader restores once.
 */
package com.live.honey.module.hot.live.adapter;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.bean.FollowLivingData;
import com.live.honey.bean.RoomStatusListBean;
import com.live.honey.module.hot.view.CurrentPlayGameView;
import com.live.honey.module.hot.view.RoomListFollowingHeaderView;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.RoomImageLoader;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

import java.util.List;

import app.animation.RoomCoverSlots;
import app.animation.SlotConfigs;

import config.AppConfig;

import formatter.NameFormatter;

import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

public class RoomStatusListAdapter extends BaseMultiItemQuickAdapter<RoomStatusListBean.ListsBean, BaseViewHolder> {

    /**
     * Data for the following header; replaced by setFollowingList and read on every bind of a
     * type-3 row.
     */
    public List<FollowLivingData> followingList;
    /**
     * Scroll position captured from the last recycled header; consumed and cleared on the next
     * header bind so it is applied only once.
     */
    public Parcelable scrollState;

    public RoomStatusListAdapter(List<RoomStatusListBean.ListsBean> data) {
        super(data);
        // View types: 0 = live room, 3 = following header, -404 = unsupported
        addItemType(0, R.layout.list_item_hot_live_room);
        addItemType(3, R.layout.list_item_room_following_view);
        addItemType(-404, R.layout.holder_not_support);

        // Any view type not registered above inflates the not-supported layout instead of failing.
        setDefaultViewTypeLayout(R.layout.holder_not_support);
    }

    /**
     * Returns an empty string when the room has no host, so the name view is cleared rather than
     * keeping a recycled row's text.
     */
    public final String getMasterName(RoomStatusListBean.ListsBean bean) {
        if (bean.getMaster() == null) {
            return "";
        }
        return NameFormatter.format(bean.getMaster().getName());
    }

    public final void bindRoom(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        bindMaster(helper, item);
        // Passing the lock flag as the visibility argument shows the lock icon only for locked
        // rooms.
        helper.setGone(R.id.iv_lock, item.isIsLock());

        bindHeat(helper, item);
        helper.setText(R.id.tv_room_name, item.getTitle());
        bindCountry(helper, item);
        RtlImageView customBg = helper.getView(R.id.custom_bg);

        // Rooms without their own background URL get the default drawable; with one, the image is
        // loaded into the same view.
        if(TextUtils.isEmpty(item.getBgUrl())){
            customBg.setBackgroundResource(R.drawable.bg_room_list_item);
        }else{
            RoomImageLoader.itemBackground(mContext, customBg, item.getBgUrl());
        }

        bindLightNumber(helper,item);
    }

    /**
     * Shows the heat badge only when heat is present and above zero, so a value of 0 or a missing
     * heat hides it. The icon is an animated GIF when animations are enabled in AppConfig,
     * otherwise a static fire image.
     */
    public final void bindHeat(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        if (item != null && item.heat!=null) {
            if(item.heat.getValue() > 0){
                helper.setGone(R.id.heat_view, true);
                helper.setText(R.id.heat_value_tv, AndroidUtils.formatCompactUpper(item.heat.getValue()));
                ImageView imageView = helper.getView(R.id.heat_iv);
                if (AppConfig.Companion.isAnimationEnabled()) {
                    ImgLoadUtil.loadIntoViewLocalGif(mContext, imageView, R.drawable.icon_room_hot_value);
                }else{
                    imageView.setImageResource(R.drawable.icon_hot_fire_room_list);
                }
            }else{
                helper.setGone(R.id.heat_view, false);
            }
        } else {
            helper.setGone(R.id.heat_view, false);
        }
    }

    /**
     * Without light-number data the SVGA badge is hidden and nothing is started. Otherwise the
     * animation plays, and if a positive width-to-height ratio is given, the badge is laid out
     * again, pinned to the top end with 5dp margins.
     */
    public final void bindLightNumber(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        if(item !=null){
            SVGARVImageView imageView = helper.getView(R.id.light_num_id_svga);
            if(item.getRoomLightNumber() == null){
                helper.setGone(R.id.light_num_id_svga, false);
                return;
            }else{
                helper.setGone(R.id.light_num_id_svga, true);
            }

            imageView.startSVGAAnim(item.getRoomLightNumber().getLightNumberImg(),0);
            if(item.getRoomLightNumber().getLightNumberImgWh() >0){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(        ViewGroup.LayoutParams.WRAP_CONTENT,                AndroidUtils.getDimensionPixelSize2(R.dimen.room_info_light_id_large_height));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                layoutParams.setMarginEnd(AndroidUtils.dpToPx(5));
                layoutParams.topMargin = AndroidUtils.dpToPx(5);
                // Width is the large badge height scaled by the ratio: a 20px height with ratio
                // 2.5 gives (int) 50.0 = 50px.
                layoutParams.width = (int) (AndroidUtils.getDimensionPixelSize2(R.dimen.room_info_light_id_large_height) * item.getRoomLightNumber().getLightNumberImgWh());

                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The header view may be absent from the layout, in which case nothing is bound.
     */
    public final void bindFollowingHeader(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        RoomListFollowingHeaderView headerView = helper.getView(R.id.following_header_view);
        if(headerView != null){
            headerView.setData(followingList);

            if(scrollState != null){
                headerView.restoreScrollState(scrollState);
                // Clearing here keeps a saved position from being applied again on later rebinds,
                // such as after setFollowingList refreshes the row.
                scrollState = null;
            }
        }
    }

    public final void bindLiveRoom(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        ImageView liveRoomCover = helper.getView(R.id.avatar);
        RoomImageLoader.cover(mContext, liveRoomCover, item.getCover(), AndroidUtils.dpToPx(5));
        // Shows the empty-cover placeholder only when the cover URL is empty.
        helper.setGone(R.id.avatar_empty_iv, TextUtils.isEmpty(item.getCover()));

        AnimationSlotView slotView =         helper.getView(R.id.slot_room_cover);
        // Draws the room's cover border from its PAG or image source in the slot view, using a
        // pause/resume slot config.
        RoomCoverSlots.showRoomCover(slotView, slotView, item.getRoomCoverBorderPag(), item.getRoomCoverBorder(), SlotConfigs.createPauseResumeConfig());

        bindRoom(helper, item);
        bindOnlineCount(helper, item);
        bindCurrentGame(helper, item);
    }

    /**
     * Without a country both the name and the flag are hidden; with a country but no flag URL only
     * the flag is hidden.
     */
    public final void bindCountry(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        if (item.getCountry() != null) {
            helper.setText(R.id.country_name_tv, item.getCountry().getCountryName());
            helper.setVisible(R.id.country_name_tv, true);
            if (!TextUtils.isEmpty(item.getCountry().getFlag())) {
                ImgLoadUtil.loadIntoView(mContext, (ImageView) helper.getView(R.id.country_flag_iv), item.getCountry().getFlag());
                helper.setVisible(R.id.country_flag_iv, true);
            } else {
                helper.setGone(R.id.country_flag_iv, false);
            }
        } else {
            helper.setVisible(R.id.country_name_tv, false);
            helper.setGone(R.id.country_flag_iv, false);
        }
    }

    /**
     * Stores the list for the header and rebinds just the row at pos, so pos must be the header's
     * adapter position for the change to show.
     */
    public void setFollowingList(int pos, List<FollowLivingData> dataList) {
        this.followingList = dataList;
        refreshNotifyItemChanged(pos);
    }

    public final void bindOnlineCount(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        helper.setText(R.id.tv_people_count, AndroidUtils.formatInt(item.getOnlineNum()));
    }

    /**
     * The game view is optional in the layout; the labels are handed to it as they are.
     */
    public final void bindCurrentGame(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        CurrentPlayGameView playGameView = helper.getView(R.id.current_play_game_view);
        if(playGameView != null){
            playGameView.showGames(item.getGameLabels());
        }
    }

    /**
     * The avatar is shown only for a host with a non-empty avatar URL; the name is always set, and
     * it is empty when there is no host.
     */
    public final void bindMaster(BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        if (item.getMaster() != null && !TextUtils.isEmpty(item.getMaster().avatar)) {
            helper.setVisible(R.id.user_avatar, true);
            helper.setAvatar(mContext, R.id.user_avatar, item.getMaster().avatar);
        } else {
            helper.setGone(R.id.user_avatar, false);
        }
        helper.setText(R.id.tv_user_name, getMasterName(item));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RoomStatusListBean.ListsBean item) {
        // Dispatches on the holder's view type rather than on the item, so the layout registered
        // in the constructor decides which binder runs.
        switch (helper.getItemViewType()) {
            case 3:
                bindFollowingHeader(helper, item);
                break;
            case 0:
                bindLiveRoom(helper, item);
                break;
            case -404:
            default:
                // Unsupported rows hide their title.
                helper.setGone(R.id.tv_title, false);
        }
    }

    /**
     * Before a header holder is reused, its scroll position is saved into scrollState for the next
     * header bind. The cover slot is cleared for each recycled holder so a border set for one room
     * is not left on a holder reused for another.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder.getItemViewType() == 3){
            RoomListFollowingHeaderView headerView = holder.getView(R.id.following_header_view);
            if (headerView != null) {
                scrollState = headerView.getScrollState();
            }
        }
        RoomCoverSlots.clear((AnimationSlotView)holder.getView(R.id.slot_room_cover));
    }
}
