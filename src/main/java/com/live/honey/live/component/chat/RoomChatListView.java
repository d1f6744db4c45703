/*
 * Builds its views in code: a RecyclerView filled from the end, with a hidden new message tip over
 * its bottom-left corner. submitList and updateList both go through show. show filters into a
 * fresh list, swaps that list into the adapter, and then decides whether to scroll or raise the
 * tip. setActive replays the last list kept while inactive. ChatHolder wires clicks on each line
 * and on its optional button back to the listeners set here, and release drops those listeners.
 */
package com.live.honey.live.component.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.live.bean.LiveChatBean;
import com.live.honey.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the room chat: the lines that pass its filter, newest at the bottom. While the user
 * reads older lines new ones do not scroll the list; a tip offers to jump to them. A page that is
 * not active keeps the lists it is given and shows them once active again.
 */
public class RoomChatListView extends FrameLayout {

    /** Which lines the page shows. */
    public interface MessageFilter {
        boolean accept(LiveChatBean bean);
    }

    /** A line, or its button, was clicked. */
    public interface OnChatItemListener {
        void onItem(int position, LiveChatBean bean);
    }

    /** The new message tip was clicked. */
    public interface OnNewMessageClickListener {
        void onNewMessageClick();
    }

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final TextView mNewMessageTip;
    private final ChatAdapter mAdapter = new ChatAdapter();
    private MessageFilter mFilter;
    private OnChatItemListener mOnItemClick;
    private OnChatItemListener mOnItemLongClick;
    private OnChatItemListener mOnButtonClick;
    private OnNewMessageClickListener mOnNewMessageClick;
    private boolean mNewMessageTipEnabled = true;
    /**
     * Pages start active, so lists are shown at once until setActive(false).
     */
    private boolean mActive = true;
    /**
     * Only the last list given while inactive; null when none waits or after clearData.
     */
    private List<? extends LiveChatBean> mPending;

    public RoomChatListView(@NonNull Context context) {
        super(context);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        // Fills from the bottom, so a short chat sits against the lower edge.
        mLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNewMessageTip = new TextView(context);
        mNewMessageTip.setTextColor(Color.WHITE);
        mNewMessageTip.setTextSize(12);
        mNewMessageTip.setText("\u2193");
        int padding = AndroidUtils.dpToPx(8);
        // 8dp on the sides and half that, 4dp, above and below.
        mNewMessageTip.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable tipBackground = new GradientDrawable();
        tipBackground.setColor(Color.parseColor("#CC6C4DFF"));
        tipBackground.setCornerRadius(AndroidUtils.dpToPx(12));
        mNewMessageTip.setBackground(tipBackground);
        mNewMessageTip.setVisibility(GONE);
        // Jumps to the newest line and hides the tip before the listener is told.
        mNewMessageTip.setOnClickListener(v -> {
            scrollToBottom();
            if (mOnNewMessageClick != null) {
                mOnNewMessageClick.onNewMessageClick();
            }
        });
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        tipParams.bottomMargin = padding;
        addView(mNewMessageTip, tipParams);

        // Hides the tip as soon as the user scrolls back to the last line, however they get there.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom()) {
                    mNewMessageTip.setVisibility(GONE);
                }
            }
        });
    }

    public void setMessageFilter(MessageFilter filter) {
        mFilter = filter;
    }

    /**
     * Disabling hides a tip already shown; enabling shows nothing until a later list grows while
     * the user is away from the bottom.
     */
    public void setNewMessageTipEnabled(boolean enabled) {
        mNewMessageTipEnabled = enabled;
        if (!enabled) {
            mNewMessageTip.setVisibility(GONE);
        }
    }

    public void setOnItemClick(OnChatItemListener listener) {
        mOnItemClick = listener;
    }

    public void setOnItemLongClick(OnChatItemListener listener) {
        mOnItemLongClick = listener;
    }

    public void setOnButtonClick(OnChatItemListener listener) {
        mOnButtonClick = listener;
    }

    public void setOnNewMessageClick(OnNewMessageClickListener listener) {
        mOnNewMessageClick = listener;
    }

    /**
     * An inactive page only keeps the lists it is given; becoming active shows the last one.
     */
    public void setActive(boolean active) {
        mActive = active;
        if (active && mPending != null) {
            // mPending is cleared before show so the kept list is replayed once only. It is shown
            // with follow set, even when it came from updateList.
            List<? extends LiveChatBean> pending = mPending;
            mPending = null;
            show(pending, true);
        }
    }

    /**
     * Shows the list with its new lines; the list follows them while the user is at the bottom.
     */
    public void submitList(List<? extends LiveChatBean> list) {
        // A newer list replaces any list kept earlier; only the last one is shown on activation.
        if (!mActive) {
            mPending = list;
            return;
        }
        show(list, true);
    }

    /**
     * Shows the list after a line of it changed; nothing scrolls.
     */
    public void updateList(List<? extends LiveChatBean> list) {
        if (!mActive) {
            mPending = list;
            return;
        }
        show(list, false);
    }

    public void clearData() {
        // Dropping the kept list means a later setActive(true) does not bring back lines cleared
        // here.
        mPending = null;
        mAdapter.setItems(new ArrayList<>());
        mNewMessageTip.setVisibility(GONE);
    }

    public void release() {
        clearData();
        mOnItemClick = null;
        mOnItemLongClick = null;
        mOnButtonClick = null;
        mOnNewMessageClick = null;
        mRecyclerView.setAdapter(null);
    }

    private void show(List<? extends LiveChatBean> list, boolean follow) {
        boolean wasAtBottom = isAtBottom();
        int oldCount = mAdapter.getItemCount();
        List<LiveChatBean> shown = new ArrayList<>();
        if (list != null) {
            for (LiveChatBean bean : list) {
                // Null entries are dropped, and with no filter every other line passes.
                if (bean != null && (mFilter == null || mFilter.accept(bean))) {
                    shown.add(bean);
                }
            }
        }
        mAdapter.setItems(shown);
        // updateList stops here, so a changed line neither scrolls nor raises the tip.
        if (!follow) {
            return;
        }
        // An empty page always jumps to the end on its first fill. Away from the bottom, the tip
        // shows only if more lines pass the filter than before: 20 shown and 22 passing raises it,
        // while a new line the filter rejects does not.
        if (wasAtBottom || oldCount == 0) {
            scrollToBottom();
        } else if (shown.size() > oldCount && mNewMessageTipEnabled) {
            mNewMessageTip.setVisibility(VISIBLE);
        }
    }

    private boolean isAtBottom() {
        int count = mAdapter.getItemCount();
        // NO_POSITION, before any layout, counts as at the bottom, like an empty list.
        return count == 0 || mLayoutManager.findLastVisibleItemPosition() >= count - 1
                || mLayoutManager.findLastVisibleItemPosition() == RecyclerView.NO_POSITION;
    }

    private void scrollToBottom() {
        int count = mAdapter.getItemCount();
        if (count > 0) {
            // Jumps without animation; the tip is hidden even when the list is empty.
            mRecyclerView.scrollToPosition(count - 1);
        }
        mNewMessageTip.setVisibility(GONE);
    }

    private final class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {
        private List<LiveChatBean> mItems = new ArrayList<>();

        void setItems(List<LiveChatBean> items) {
            // Keeps the list it is given; show always passes a fresh copy, so the caller's list is
            // never held.
            mItems = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChatHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
            holder.bind(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private final class ChatHolder extends RecyclerView.ViewHolder {
        private final TextView mText;
        private final TextView mButton;

        ChatHolder(Context context) {
            super(new LinearLayout(context));
            // The line and its button stack vertically, with 8dp side and 4dp vertical padding.
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = AndroidUtils.dpToPx(4);
            root.setPadding(padding * 2, padding, padding * 2, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mText = new TextView(context);
            mText.setTextColor(Color.WHITE);
            mText.setTextSize(13);
            // Lets clickable spans inside the text react to taps.
            mText.setMovementMethod(LinkMovementMethod.getInstance());
            GradientDrawable lineBackground = new GradientDrawable();
            lineBackground.setColor(Color.parseColor("#33000000"));
            lineBackground.setCornerRadius(AndroidUtils.dpToPx(10));
            mText.setBackground(lineBackground);
            mText.setPadding(padding * 2, padding, padding * 2, padding);
            root.addView(mText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mButton = new TextView(context);
            mButton.setTextColor(Color.WHITE);
            mButton.setTextSize(12);
            mButton.setGravity(Gravity.CENTER);
            mButton.setPadding(padding * 3, padding, padding * 3, padding);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = padding;
            root.addView(mButton, buttonParams);
        }

        void bind(LiveChatBean bean) {
            // User info comes before the message text; either may be null and is then skipped, and
            // spans are kept.
            SpannableStringBuilder line = new SpannableStringBuilder();
            if (bean.userInfoText != null) {
                line.append(bean.userInfoText);
            }
            if (bean.text != null) {
                line.append(bean.text);
            }
            mText.setText(line);
            // Listeners are set again on every bind so they carry the current bean. The position
            // is read at click time and is NO_POSITION if the line is no longer bound.
            mText.setOnClickListener(v -> {
                if (mOnItemClick != null) {
                    mOnItemClick.onItem(getBindingAdapterPosition(), bean);
                }
            });
            mText.setOnLongClickListener(v -> {
                if (mOnItemLongClick != null) {
                    mOnItemLongClick.onItem(getBindingAdapterPosition(), bean);
                    // The long click is consumed only when a listener is set; otherwise false lets
                    // normal handling go on.
                    return true;
                }
                return false;
            });
            if (TextUtils.isEmpty(bean.buttonText)) {
                mButton.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled holder from firing the previous line's
                // button.
                mButton.setOnClickListener(null);
            } else {
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(bean.buttonText);
                GradientDrawable buttonBackground = new GradientDrawable();
                buttonBackground.setCornerRadius(AndroidUtils.dpToPx(12));
                buttonBackground.setColor(buttonColor(bean));
                mButton.setBackground(buttonBackground);
                // Either flag enables the button; a disabled button does not receive clicks.
                mButton.setEnabled(bean.canClick || bean.repeatClick);
                mButton.setOnClickListener(v -> {
                    if (mOnButtonClick != null) {
                        mOnButtonClick.onItem(getBindingAdapterPosition(), bean);
                    }
                });
            }
        }

        private int buttonColor(LiveChatBean bean) {
            // Only the first colour is used; a missing or unparsable one gives the default.
            if (bean.buttonBackgroundColors != null && !bean.buttonBackgroundColors.isEmpty()) {
                try {
                    return Color.parseColor(bean.buttonBackgroundColors.get(0));
                } catch (IllegalArgumentException ignored) {
                    // falls back to the default colour below
                }
            }
            return Color.parseColor("#FF6C4DFF");
        }
    }
}
