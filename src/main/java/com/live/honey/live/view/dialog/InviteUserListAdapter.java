/*
 * Binds online users into invite rows and tracks, in a set held by the adapter, which users have
 * already been invited. A caller marks a user through setInvited, which records the user in the
 * set and refreshes that row. convert then reads the set on each bind to show either the invited
 * label in the selected state or the invite label. Both set membership and the list lookup rely on
 * OnlineUser equality.
 */
package com.live.honey.live.view.dialog;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.honey.bean.OnlineUser;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.util.CollectionUtils;
import com.live.honeylite.R;

import formatter.NameFormatter;

import java.util.HashSet;
import java.util.List;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

/**
 * 在线用户Adapter
 */
public class InviteUserListAdapter extends BaseQuickAdapter<OnlineUser, BaseViewHolder> {

    /**
     * Kept across rebinds and list changes; getInvitedUserSet hands out this same set, so changes
     * made by a caller affect later binds.
     */
    private HashSet<OnlineUser> invitedUserSet = new HashSet<>();

    public InviteUserListAdapter(int layoutResId, List<OnlineUser> data) {
        super(R.layout.list_item_invite_online_user, data);
    }

    public void addUser(OnlineUser user){
        invitedUserSet.add(user);
    }

    public HashSet<OnlineUser> getInvitedUserSet() {
        return invitedUserSet;
    }

    public void removeUser(OnlineUser user){
        invitedUserSet.remove(user);
    }

    /**
     * The user is added to the set before the lookup, so it stays invited even when it is not in
     * the list and false is returned. When the list is empty, false is returned and nothing is
     * added.
     */
    public boolean setInvited(OnlineUser user){
        if (CollectionUtils.isListEmpty(mData)){
            return false;
        }
        addUser(user);
        int index = mData.indexOf(user);
        if (index != -1 && index <= getItemCount() - 1){
            notifyItemChanged(index);
            return true;
        }
        return false;
    }

    @Override
    public void convert(BaseViewHolder helper, OnlineUser onlineUser) {
        VoiceAvatarLoader.loadAvatarUrl(mContext, helper.getView(R.id.avatar), onlineUser.getAvatar());
        helper.setText(R.id.tv_user_name, NameFormatter.format(onlineUser.getName()));
        LabelsView labelsView = helper.getView(R.id.labelsView);
        labelsView.setData(onlineUser.getLabels(), 0);
        helper.setVisible(R.id.iv_online_tag, onlineUser.isOnMic());

        TextView textView = helper.getView(R.id.tv_invite);
        // Only the not-invited branch registers the invite button with addOnClickListener.
        if (invitedUserSet.contains(onlineUser)){
            helper.setText(R.id.tv_invite, R.string.tv_invited);
            textView.setSelected(true);
        }else {
            helper.addOnClickListener(R.id.tv_invite);
            helper.setText(R.id.tv_invite, R.string.text_invite);
            textView.setSelected(false);
        }

        if (TextUtils.isEmpty(onlineUser.getAvatarBorder())) {
            helper.setGone(R.id.avatar_border, false);
        } else {
            helper.setGone(R.id.avatar_border, true);
            ImageView sandImgView = helper.getView(R.id.avatar_border);
            VoiceAvatarLoader.loadAvatarBorder(mContext, sandImgView, onlineUser.getAvatarBorder());
        }
    }
}
