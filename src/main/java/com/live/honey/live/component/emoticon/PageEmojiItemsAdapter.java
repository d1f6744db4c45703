/*
 * Feeds a grid of emoji cells, each one fifth of the screen wide, followed by one 15 dp blank row
 * after the last emoji. setData or refreshData supply the list. Each bound cell loads its icon and
 * optional corner tag through the thumbnail loader. On tap, when the scene is "imchat_", the cell
 * passes the emoji to the chat listener and logs a chat tab event; otherwise it posts a
 * SendEmojiEvent on the event bus and reports it to the live report. Scene and listener are looked
 * up when tapped, not when bound.
 */
package com.live.honey.live.component.emoticon;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.NewEmotionListBean;
import com.live.honey.live.event.SendEmojiEvent;
import com.live.honey.module.message.ChatTracker;
import com.live.honey.module.message.emoji.EmojiListener;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ThumbnailImageLoader;
import com.live.honey.view.ClickListener;
import com.live.honeylite.R;

import eventbus.EventBusHelper;

import java.util.List;

public class PageEmojiItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null means zero items. A non-null list, even an empty one, gets one extra trailing spacer.
     */
    private List<NewEmotionListBean.Emotion> emotionList;
    private String mScene;
    private EmojiListener mSelectListener;

    @Override
    public int getItemCount() {
        if (emotionList == null) {
            return 0;
        }
        // Example: 10 emojis give 11 items, with the spacer at position 10.
        return emotionList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the spacer (type 1). All earlier positions are emoji
        // cells (type 0).
        if (position == (emotionList.size())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The spacer has no child views to bind, so binding returns early.
        if (getItemViewType(position) != 0) {
            return;
        }
        ImageView ivEmoji = holder.itemView.findViewById(R.id.item_emoji_menu);
        ImageView ivState = holder.itemView.findViewById(R.id.label_view);
        NewEmotionListBean.Emotion data = emotionList.get(position);
        if (data != null) {
            // The listener is set fresh on each bind, so a recycled cell never acts for its
            // previous emoji.
            ivEmoji.setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View v) {
                    // A null scene fails this null-safe check, so the tap is treated as a
                    // live-room emoji send.
                    if (TextUtils.equals(getScene(PageEmojiItemsAdapter.this), "imchat_")) {
                        if (getSelectListener(PageEmojiItemsAdapter.this) != null) {
                            getSelectListener(PageEmojiItemsAdapter.this).onEmotionSelected(data.getAuthKey(), data);
                        }
                        ChatTracker.INSTANCE.trackTab("click_im_emoji_tab", data.getId());
                        return;
                    }
                    EventBusHelper.post(new SendEmojiEvent(data));
                    LiveReport.INSTANCE.reportEmoji(data.getId());
                }
            });
            // The icon is set only here, through the thumbnail loader, unlike the four-per-row
            // adapter, which also sets the URI directly.
            ThumbnailImageLoader.thumbnailNormal(ivEmoji.getContext(), ivEmoji, data.getIcon(), 0);
            //右上角标签
            if (!TextUtils.isEmpty(data.getTagUrl())) {
                ivState.setVisibility(View.VISIBLE);
                ThumbnailImageLoader.thumbnailNormal(ivEmoji.getContext(), ivState, data.getTagUrl(), 0);
            } else {
                ivState.setVisibility(View.GONE);
            }
        } else {
            // For a null entry, the icon, the tap handling and the corner tag are all cleared, so
            // a recycled cell shows nothing.
            ivEmoji.setOnClickListener(null);
            ivEmoji.setImageDrawable(null);
            ivState.setVisibility(View.GONE);
        }
    }

    /**
     * This does not notify the adapter. refreshData is the call that triggers a rebind.
     */
    public void setData(String scene, List<NewEmotionListBean.Emotion> emotionList, EmojiListener selectListener) {
        this.mScene = scene;
        this.emotionList = emotionList;
        this.mSelectListener = selectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The view is inflated without a parent, so its size is set by hand. Width is the
            // screen width divided by 5 (1080 px gives 216 px per cell), and height is 60 dp.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_menu, null);
            int width = AndroidUtils.getScreenWidth() / 5;
            view.setLayoutParams(new RecyclerView.LayoutParams(width, AndroidUtils.dpFloatToPx(60f)));
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            // The trailing spacer is full width and adds 15 dp of blank space below the last row.
            Space space = new Space(parent.getContext());
            space.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(15f)));
            return new RecyclerView.ViewHolder(space) {

            };
        }
    }

    /**
     * Swaps only the list, keeps the earlier scene and listener, and rebinds all cells.
     */
    public void refreshData(List<NewEmotionListBean.Emotion> data) {
        this.emotionList = data;
        notifyDataSetChanged();
    }

    /**
     * This static accessor and the one below expose the fields to the anonymous click listener at
     * tap time.
     */
    public static String getScene(PageEmojiItemsAdapter adapter) {
        return adapter.mScene;
    }

    public static EmojiListener getSelectListener(PageEmojiItemsAdapter adapter) {
        return adapter.mSelectListener;
    }
}
