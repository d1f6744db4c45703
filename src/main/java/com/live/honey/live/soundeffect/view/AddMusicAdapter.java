/*
 * Shows a list of songs the user can add to the playlist, followed by one empty 90dp spacer row at
 * the end. setLiveMusicInfoList copies the given songs into the adapter's own list, and each bound
 * row shows a 1-based number, title, artist and an add/added label. Tapping the label calls
 * saveMusic, which checks that the file exists, hands the song to NewLiveMusicManager, marks it
 * with state 3 and redraws every row.
 */
package com.live.honey.live.soundeffect.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 寻找音乐适配器
 */
public class AddMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setLiveMusicInfoList is first called; getMusicInfoSize counts null as zero,
     * so the list then shows only the spacer.
     */
    private List<LiveMusicInfo> mLiveMusicInfoList;

    private static final int MUSIC = 0;
    private static final int BOTTOM = 1;

    private Context context;

    public AddMusicAdapter(Context context){
        super();
        this.context = context;
    }

    /**
     * With 3 songs, positions 0 to 2 are MUSIC rows and position 3 is the BOTTOM spacer.
     */
    @Override
    public int getItemViewType(int position) {
        //前面是音乐条目，最后一个是底部占位
        if (position < getMusicInfoSize()) {
            return MUSIC;
        } else {
            return BOTTOM;
        }
    }

    /**
     * The extra row keeps the last song from sitting against the bottom edge.
     */
    @Override
    public int getItemCount() {
        // 多了一个底部占位item
        return getMusicInfoSize() + 1;
    }

    private int getMusicInfoSize(){
        if(mLiveMusicInfoList == null){
            return 0;
        }
        return mLiveMusicInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The spacer row has no data, so only song rows are filled in.
        if (getItemViewType(position) == MUSIC) {
            initData(holder.itemView, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MUSIC) {
            // The view is inflated without a parent, so it gets no layout params from it, and the
            // 60dp row height is set here by hand.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_add_music, null, false);

            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtils.dpFloatToPx(60)));

            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            // 底部View
            FrameLayout frameLayout = new FrameLayout(context);

            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtils.dpFloatToPx(90)));

            return new RecyclerView.ViewHolder(frameLayout) {
            };
        }
    }

    private void initData(View view, int position) {
        TextView numberTextView = view.findViewById(R.id.num_view);
        TextView songNameView = view.findViewById(R.id.song_view);
        TextView singerNameView = view.findViewById(R.id.singer_view);
        TextView statusView = view.findViewById(R.id.music_state_view);
        numberTextView.setText(String.valueOf(position + 1));
        songNameView.setText(mLiveMusicInfoList.get(position).getTitle());
        singerNameView.setText(mLiveMusicInfoList.get(position).getArtist());
        // State 3 is the value saveMusic sets after adding, so those songs show the selected
        // "added" label.
        if (mLiveMusicInfoList.get(position).getState() == 3) {
            statusView.setSelected(true);
            statusView.setText(AndroidUtils.getString2(R.string.text_added));
        } else {
            statusView.setSelected(false);
            statusView.setText(AndroidUtils.getString2(R.string.text_add));
        }
        // The label is updated right after saveMusic so the change shows at once. If the file was
        // missing, the state stays unchanged and so does the label.
        statusView.setOnClickListener(v -> {
            saveMusic(mLiveMusicInfoList.get(position));
            if (mLiveMusicInfoList.get(position).getState() == 3) {
                statusView.setSelected(true);
                statusView.setText(AndroidUtils.getString2(R.string.text_added));
            }
        });
    }

    /**
     * 保存音乐文件（加入播放列表）
     */
    private void saveMusic(LiveMusicInfo liveMusicInfo) {
        // A song whose file is gone is not added. A toast is shown and its state is left as it
        // was.
        if (!new File(liveMusicInfo.getPath()).exists()) {
            Toaster.show(R.string.hani_music_file_not_found);
            return;
        }
        NewLiveMusicManager.getInstance().addMusicToPlaylist(liveMusicInfo);
        liveMusicInfo.setState(3);
        notifyDataSetChanged();
        Toaster.show(R.string.hani_add_song_to_playlist);

    }

    /**
     * 手动更新本页数据
     */
    public void setLiveMusicInfoList(List<LiveMusicInfo> liveMusicInfoList) {
        // Copies the entries instead of keeping the caller's list. It does not call
        // notifyDataSetChanged, so the caller must refresh the view.
        if (mLiveMusicInfoList == null) {
            mLiveMusicInfoList = new ArrayList<>();
        } else {
            mLiveMusicInfoList.clear();
        }
        if (liveMusicInfoList != null) {
            mLiveMusicInfoList.addAll(liveMusicInfoList);
        }
    }
}
