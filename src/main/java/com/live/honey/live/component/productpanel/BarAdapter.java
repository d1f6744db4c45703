/*
 * Shows the category tabs of a product panel as a RecyclerView row, one tab per BarItem, and
 * reports taps to an IGiftBarSelectListener. The selected flags live on the BarItem objects
 * themselves. A tap marks the tapped tab selected and the tabs with another classify key
 * unselected, then calls the listener; the adapter itself issues no notify after a tap.
 * setBarItemList swaps the whole list and redraws every tab.
 */
package com.live.honey.live.component.productpanel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import java.util.List;

public class BarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BarItem> barItemList;
    private IGiftBarSelectListener barSelectListener;

    @Override
    public int getItemCount() {
        return barItemList == null ? 0 : barItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on every bind rather than cached, because the holder is an empty
        // anonymous subclass with no fields.
        TypeCompatTextView btnView = holder.itemView.findViewById(R.id.panel_gift_btn);
        View tagView = holder.itemView.findViewById(R.id.panel_gift_tag);
        BarItem barItem = barItemList.get(position);
        btnView.setText(barItem.getClassify().title);
        btnView.setSelected(barItem.isSelected());
        // Selected tabs switch the text to typeface style 6 and show the tag view; unselected tabs
        // use style 3, hide the tag and report View.GONE to onChildState on every bind.
        if (barItem.isSelected()) {
            btnView.switchTypeface(btnView.getContext(), 6);
            tagView.setVisibility(View.VISIBLE);
        } else {
            btnView.switchTypeface(btnView.getContext(),3);
            tagView.setVisibility(View.GONE);
            if (barSelectListener != null) {
                barSelectListener.onChildState(barItem, View.GONE);
            }
        }
        holder.itemView.setOnClickListener(view -> {
            // Matching is by the classify key, not by object identity, so another item sharing the
            // tapped key is left as it was rather than cleared.
            for (BarItem item : barItemList) {
                if (TextUtils.equals(item.getClassify().classify, barItem.getClassify().classify)) {
                    barItem.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            if (barSelectListener != null) {
                barSelectListener.onBarSelected(barItem);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_bar, parent, false);
        // Each tab is as wide as its content and fills the height of the bar.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {};
    }

    public void setBarItemList(List<BarItem> list) {
        this.barItemList = list;
        notifyDataSetChanged();
    }

    public void setBarSelectListener(IGiftBarSelectListener giftBarSelectListener) {
        this.barSelectListener = giftBarSelectListener;
    }

    public interface IGiftBarSelectListener {

        void onBarSelected(BarItem barItem);

        void onChildState(BarItem barItem, int state);
    }
}
