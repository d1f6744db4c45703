/*
 * Shows the songs already on the playlist. Tapping a row plays that song by its position through
 * NewLiveMusicManager's play helper and marks it with a colored title and an SVGA animation.
 * Tapping the delete icon removes the song from the list and from the manager, then posts a
 * DeleteMusicEvent. Play taps and delete taps are each throttled to one per 800 ms, with their own
 * timestamps. Mute mode ignores play taps but still allows deletes.
 */
package com.live.honey.live.soundeffect.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.soundeffect.event.DeleteMusicEvent;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;

/**
 * 已选音乐列表适配器
 */
public class SelectedMusicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LiveMusicInfo> liveMusicInfoList = new ArrayList<>();
    private Context context;
    /**
     * The playing row is found by comparing ids through getPlayId. This is set by an accepted play
     * tap or by setPlayMusicInfo.
     */
    private LiveMusicInfo playMusicInfo = null;
    /**
     * 点击间隔时间
     */
    private static final long CLICK_INTERVAL = 800L;
    /**
     * Zero lets the first tap through, because the difference from the current time is far above
     * the interval.
     */
    private long playClickTime = 0;
    private long deleteClickTime = 0;

    private boolean isMute = false;


    /**
     * The entries are copied, so later changes to the caller's list do not affect this adapter.
     */
    public SelectedMusicsAdapter(Context ctx, List<LiveMusicInfo> liveMusicInfoList) {
        super();
        this.liveMusicInfoList.clear();
        if(liveMusicInfoList != null){
            this.liveMusicInfoList.addAll(liveMusicInfoList);
        }
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return liveMusicInfoList == null ? 0 : liveMusicInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initData(holder.itemView, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_selected_music, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtils.dpFloatToPx(60)));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private void initData(View view, final int position) {
        try {
            // Skips binding when the position is at or past the end of the list.
            if (position < liveMusicInfoList.size()) {
                TextView numberTextView = view.findViewById(R.id.num_view);
                TextView songNameView = view.findViewById(R.id.song_view);
                TextView singerNameView = view.findViewById(R.id.singer_view);
                ImageView deleteView = view.findViewById(R.id.delete_view);
                SVGARVImageView playingView = view.findViewById(R.id.svga_view);
                numberTextView.setText(String.valueOf(position + 1));
                songNameView.setText(liveMusicInfoList.get(position).getTitle());
                singerNameView.setText(liveMusicInfoList.get(position).getArtist());
                //播放音乐效果
                if (liveMusicInfoList.get(position).getId().equals(getPlayId())) {
                    numberTextView.setVisibility(View.GONE);
                    songNameView.setTextColor(AndroidUtils.getColor2(R.color.color_fe3666));
                    playingView.setVisibility(View.VISIBLE);
                    playingView.startSVGAAnim("room_live_online.svga", 0);
                } else {
                    numberTextView.setVisibility(View.VISIBLE);
                    songNameView.setTextColor(AndroidUtils.getColor2(R.color.white));
                    // Rows are recycled, so a row that showed the animation for an earlier song
                    // must have it stopped and hidden here.
                    playingView.stopAnimCompletely();
                    playingView.setVisibility(View.GONE);
                }

                view.setOnClickListener(v -> {
                    if (isMute) {
                        return;
                    }
                    long clickTime = System.currentTimeMillis();
                    // Example: a tap accepted at 1000 ms makes a tap at 1500 ms (500 apart) be
                    // ignored, while one at 1900 ms (900 apart) is accepted. Math.abs also covers
                    // a clock that moved backwards.
                    if (Math.abs(clickTime - playClickTime) > CLICK_INTERVAL) {
                        // If playback fails, playClickTime is not updated, so the user can retry
                        // at once without waiting for the interval.
                        if (!NewLiveMusicManager.getInstance().getMusicPlayHelper().playMusic(position)) {
                            Toaster.show(R.string.hani_music_file_not_found);
                            return;
                        }
                        playMusicInfo = liveMusicInfoList.get(position);
                        notifyDataSetChanged();

                        playClickTime = clickTime;
                    }
                });

                deleteView.setOnClickListener(v -> {
                    //删除音乐
                    long clickTime = System.currentTimeMillis();
                    if (Math.abs(clickTime - deleteClickTime) > CLICK_INTERVAL) {
                        if (position < liveMusicInfoList.size()) {
                            // Removes by the position captured at bind time. notifyDataSetChanged
                            // then rebinds every row, so each listener gets the new, shifted
                            // position.
                            LiveMusicInfo liveMusicInfo = liveMusicInfoList.remove(position);
                            notifyDataSetChanged();

                            if (liveMusicInfo != null) {
                                NewLiveMusicManager.getInstance().deleteMyMusic(liveMusicInfo);
                                Toaster.show(R.string.hani_remove_song_from_playlist);
                            }
                            // 通知
                            EventBusHelper.post(new DeleteMusicEvent(liveMusicInfo));
                            deleteClickTime = clickTime;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An exception during binding is only logged, and the row may be left partly filled.
            e.printStackTrace();
        }
    }

    private String getPlayId() {
        if (playMusicInfo != null) {
            return playMusicInfo.getId();
        }
        return null;
    }

    /**
     * Only play taps check this flag; deletes still go through.
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    /**
     * Does not redraw the list; the caller must notify the adapter for the highlight to move.
     */
    public void setPlayMusicInfo(LiveMusicInfo playMusicInfo) {
        this.playMusicInfo = playMusicInfo;
    }
}
