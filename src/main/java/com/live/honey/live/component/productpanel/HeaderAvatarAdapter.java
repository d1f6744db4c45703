/*
 * Lists the seat users in the header of a gift panel as avatar cells, each showing the avatar, a
 * seat number tag, a selected state and a relation icon. setData copies the given users into an
 * internal list without notifying, so the caller has to trigger the redraw itself.
 * refreshRelationIcons later redraws only the relation icons through a payload, without reloading
 * the avatars. Taps report the adapter position to an OnHeaderItemClickListener.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.live.bean.SelectUserBean;
import com.live.honey.module.relation.RelationViewHelper;
import com.live.honey.module.relation.SelfRelationManager;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honeylite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeaderAvatarAdapter extends RecyclerView.Adapter<HeaderAvatarAdapter.ViewHolder> {

    /**
     * Payload marker that tells the partial bind to refresh only the relation icon.
     */
    private static final String PAYLOAD_RELATION = "payload_relation";
    private Context mContext;
    private List<SelectUserBean> mSelectUserList = new ArrayList<>();
    private OnSelectUserListener mSelectListener;
    private OnHeaderItemClickListener mItemClickListener;

    public HeaderAvatarAdapter(Context context, OnSelectUserListener selectListener) {
        super();
        this.mContext = context;
        this.mSelectListener = selectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_header_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mSelectUserList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind that carries the relation payload updates just the icon; any other bind goes to
        // the super call, which for RecyclerView.Adapter runs the full two-argument bind.
        if (payloads.contains(PAYLOAD_RELATION)) {
            holder.bindRelationIcon(mSelectUserList.get(position));
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mSelectUserList == null ? 0 : mSelectUserList.size();
    }

    public void refreshRelationIcons() {
        int count = getItemCount();
        // With an empty list nothing is notified, avoiding a range change of zero items.
        if (count <= 0) {
            return;
        }
        notifyItemRangeChanged(0, count, PAYLOAD_RELATION);
    }

    /**
     * Users are copied into the adapter's own list, so later changes to uidList do not reach it; a
     * null uidList makes addAll throw.
     */
    public void setData(List<SelectUserBean> uidList) {
        mSelectUserList.clear();
        mSelectUserList.addAll(uidList);
    }

    public void setItemClickListener(OnHeaderItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mSelectedStatusIv;
        private ImageView mAvatarView;
        private TextView mTagView;
        private ImageView mRelationView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSelectedStatusIv = itemView.findViewById(R.id.item_selected_status_iv);
            mAvatarView = itemView.findViewById(R.id.item_avatar);
            mTagView = itemView.findViewById(R.id.item_tag);
            mRelationView = itemView.findViewById(R.id.item_relation);

            itemView.setOnClickListener(view -> {
                // getAdapterPosition returns NO_POSITION, which is -1, while the holder is being
                // removed or its position waits on a layout pass, so such taps are dropped.
                if (mItemClickListener != null && getAdapterPosition() >= 0) {
                    mItemClickListener.OnHeaderItemClick(getAdapterPosition());
                }
            });
        }

        public void bindRelationIcon(SelectUserBean selectUserBean) {
            if (selectUserBean == null) {
                mRelationView.setVisibility(View.GONE);
                return;
            }
            // The relation type is looked up by uid; a resource id of 0 means that type has no
            // small icon, so the view is hidden.
            int type = SelfRelationManager.INSTANCE.getRelationType(selectUserBean.getUid());
            int relationIconRes = RelationViewHelper.INSTANCE.getRelationSmallIconRes(type);
            if (relationIconRes == 0) {
                mRelationView.setVisibility(View.GONE);
            } else {
                mRelationView.setImageResource(relationIconRes);
                mRelationView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 层次布局显示内容
         *
         * @param selectUserBean 选中用户Bean
         */
        public void setData(SelectUserBean selectUserBean) {
            if (selectUserBean == null) {
                return;
            }
            // The avatar load is skipped for a null or empty URL.
            if (!TextUtils.isEmpty(selectUserBean.getAvatar())) {
                VoiceAvatarLoader.loadAvatarUrl(mContext, mAvatarView, selectUserBean.getAvatar());
            }
            // Seats are zero-based, so seat 0 is shown as 1 and seat 7 as 8.
            mTagView.setText(String.format(Locale.ENGLISH, "%d", selectUserBean.getSeat() + 1));
            mTagView.setSelected(selectUserBean.isSelected());
            mSelectedStatusIv.setSelected(selectUserBean.isSelected());
            bindRelationIcon(selectUserBean);
        }
    }

    public interface OnHeaderItemClickListener {
        void OnHeaderItemClick(int position);
    }
}
