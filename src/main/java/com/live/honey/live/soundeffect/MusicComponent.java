/*
 * Room component that drives background music through EventBus handlers. It opens the local-music
 * picker, the selected-music list and the online channel dialog, and it stops or pauses playback
 * when mic mute, sound mute or a permission change arrives. Channel data is fetched on first use
 * through MusicChannelRequest, shuffled per channel and cached in musicChannelList for later
 * calls. Local tracks are scanned through NewLocalMusicLoadHelper against the fragment in
 * fragment_container: isScan blocks overlapping scans, and mLoadCallback keeps only tracks over 45
 * seconds. Playback goes through NewLiveMusicManager's local and online play helpers, and
 * onHostOnline initializes the manager at most once.
 */
package com.live.honey.live.soundeffect;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.elmelin.hiui.dialog.fragment.DialogDismissListener;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.bean.MusicChannelList;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.event.CloseAllMusicDialogEvent;
import com.live.honey.live.event.HostOnlineEvent;
import com.live.honey.live.event.MicMuteForMusicEvent;
import com.live.honey.live.event.MuteVoiceEvent;
import com.live.honey.live.proto.PbPlayMusicPermission;
import com.live.honey.live.request.MusicChannelRequest;
import com.live.honey.live.soundeffect.event.DeleteMusicEvent;
import com.live.honey.live.soundeffect.event.ScanMusicEvent;
import com.live.honey.live.soundeffect.event.ShowAddMusicDialogEvent;
import com.live.honey.live.soundeffect.event.ShowGotoChannelEvent;
import com.live.honey.live.soundeffect.event.ShowLocalMusicEvent;
import com.live.honey.live.soundeffect.event.ShowMusicPlayerEvent;
import com.live.honey.live.soundeffect.event.ShowSelectedMusicDialogEvent;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.live.soundeffect.utils.NewLocalMusicLoadHelper;
import com.live.honey.live.soundeffect.view.AddMusicDialog;
import com.live.honey.live.soundeffect.view.MusicChannelDialog;
import com.live.honey.live.soundeffect.view.SelectedMusicDialog;
import com.live.honey.util.PermissionHelper;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.common.component.IView;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.util.BaseDeviceUtils;

import eventbus.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;


public class MusicComponent extends AbstractComponent<IView> {
    /**
     * Set in onAttach and cleared in onDetach; a scan result that arrives while detached is
     * discarded.
     */
    private boolean isAttach = false;
    private MusicChannelDialog musicChannelDialog;
    private SelectedMusicDialog selectedMusicDialog;
    private AddMusicDialog addMusicDialog;
    /**
     * Null until the first successful MusicChannelRequest; getMusicChannel and showGotoChannel
     * reuse it afterwards instead of refetching.
     */
    private MusicChannelList musicChannelList;
    /**
     * Holds the local tracks from the last completed scan; it is cleared and refilled in place,
     * then passed to the add dialog again after each scan.
     */
    private final List<LiveMusicInfo> liveMusicInfoList = new ArrayList<>();
    //禁麦消息
    private boolean isMute = false;
    //是否扫描
    private boolean isScan = false;
    //是否显示扫描提示
    private boolean showScanTips = false;
    //是否关闭声音
    private boolean muteVoice = false;

    /**
     * Starts true and is recomputed from the room profile and from PbPlayMusicPermission; the
     * master keeps permission in both places.
     */
    private boolean hasMusicPermission = true;
    private boolean isMaster = false;
    /**
     * Guards onHostOnline so NewLiveMusicManager.init runs at most once per component instance.
     */
    private boolean musicManagerInitialized = false;

    //本地音乐最短时长
    private static final long MIN_MUSIC_DURATION = 45 * 1000L;

    public MusicComponent(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "MusicComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
        // Dismisses any open dialog and cancels a running scan, so neither outlives the
        // attachment.
        closeAllDialog();
    }

    /**
     * Cancels through the fragment hosted in fragment_container, the same fragment loadLocalMusic
     * scans with; when there is no such fragment, nothing is cancelled.
     */
    private void cancelLoad() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            if (activity instanceof FragmentActivity) {
                Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment != null) {
                    NewLocalMusicLoadHelper.cancelLoad(fragment);
                }
            }
        }
    }

    /**
     * Dismisses each dialog that is showing and nulls all three references either way, so the next
     * show call builds a fresh dialog.
     */
    private void closeAllDialog() {
        if (selectedMusicDialog != null && selectedMusicDialog.isShowing()) {
            selectedMusicDialog.dismiss();
        }
        selectedMusicDialog = null;

        if (addMusicDialog != null && addMusicDialog.isShowing()) {
            addMusicDialog.dismiss();
        }

        addMusicDialog = null;

        if (musicChannelDialog != null && musicChannelDialog.isShowing()) {
            musicChannelDialog.dismiss();
        }

        musicChannelDialog = null;
        cancelLoad();
    }

    /**
     * Finds the channel by id in the cache. On a match it stops whichever helper is playing, hands
     * the channel to the online helper and posts ShowMusicPlayerEvent, whose handler shows the
     * dialog only if a helper then reports playing. An unknown id or an empty cache does nothing.
     */
    private void gotoChannelPlayer(int channelId) {
        if (musicChannelList != null && musicChannelList.getList() != null) {
            for (MusicChannelList.MusicChannel c : musicChannelList.getList()) {
                if (c.getChannelId() == channelId) {
                    if (NewLiveMusicManager.getInstance().getMusicPlayHelper().isPlaying()) {
                        NewLiveMusicManager.getInstance().getMusicPlayHelper().onPublishStoped();
                    }
                    if (NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().isPlaying()) {
                        NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().onPublishStoped();
                    }
                    NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().setMusicChannel(c);
                    EventBusHelper.post(new ShowMusicPlayerEvent());

                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDialog(final CloseAllMusicDialogEvent event) {
        closeAllDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAddMusicDialog(final ShowAddMusicDialogEvent event) {
        showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGotoChannel(final ShowGotoChannelEvent event) {
        showGotoChannel(event.getChannelId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSelectedMusics(final ShowSelectedMusicDialogEvent event) {
        // Online channels open only with music permission and with sound not muted; otherwise a
        // toast names the check that failed.
        if (hasMusicPermission) {
            if (!muteVoice) {
                getMusicChannel();
            } else {
                Toaster.show(R.string.tips_msg_sound_off);
            }
        } else {
            Toaster.show(R.string.text_no_permisson_play_music);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanMusic(final ScanMusicEvent event) {
        // Enables the finish toast for a user-requested scan; if a scan is already running, that
        // scan's completion shows the toast.
        showScanTips = true;
        loadLocalMusic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLocalMusicDialog(final ShowLocalMusicEvent event) {
        if (!muteVoice) {
            showSelectedMusicsDialog();
        } else {
            Toaster.show(R.string.tips_msg_sound_off);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMusicPlayerDialog(final ShowMusicPlayerEvent event) {
        // Refreshes the channel dialog only while a local or online track plays; passing true
        // means a dialog that is already showing just gets new data.
        if (NewLiveMusicManager.getInstance().getMusicPlayHelper().isPlaying()) {
            showMusicChannel(true);
        } else if (NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().isPlaying()) {
            showMusicChannel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMusic(final DeleteMusicEvent event) {
        deleteMusic(event.getLiveMusicInfo());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void micMuteForMusic(MicMuteForMusicEvent event) {
        // Mic mute stops all music and closes every dialog; unmute only updates the selected-music
        // dialog's mute state.
        isMute = event.isMute();
        if (selectedMusicDialog != null) {
            selectedMusicDialog.setMute(isMute);
        }
        if (isMute) {
            NewLiveMusicManager.getInstance().stopMusic();
            closeAllDialog();
        }
    }

    /**
     * 删除
     */
    private void deleteMusic(final LiveMusicInfo liveMusicInfo) {
        // Resets the first track with a matching id to state 0 instead of removing it, so the list
        // size does not change.
        for (LiveMusicInfo item : liveMusicInfoList) {
            if (liveMusicInfo.getId().equals(item.getId())) {
                item.setState(0);
                break;
            }
        }
    }


    /**
     * 显示添加音乐对话框
     */
    private void showAddMusicDialog() {
        Activity activity = getActivity();
        if (ActivityUtils.isActivityAlive(activity) && activity instanceof FragmentActivity) {
            // Reuses an existing dialog; the dismiss listener nulls the field, so a closed dialog
            // is rebuilt next time.
            if (addMusicDialog == null) {
                addMusicDialog = new AddMusicDialog();
                addMusicDialog.setOnDismissListener(new DialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        addMusicDialog = null;
                    }
                });
            }
            addMusicDialog.setMusicInfoList(liveMusicInfoList);
            // Opening the picker clears the scan-tips flag, so an automatic scan started here
            // finishes without a toast.
            showScanTips = false;
            addMusicDialog.show((FragmentActivity) activity);
            // Scans only when no tracks are cached: the first open triggers a scan, and later
            // opens show the cached list until a ScanMusicEvent.
            if (liveMusicInfoList.isEmpty()) {
                loadLocalMusic();
            }
        }
    }

    /**
     * Asks for media read access before opening the picker: WRITE_EXTERNAL_STORAGE below SDK 33,
     * and READ_MEDIA_AUDIO from 33, where the list is replaced rather than extended. The picker
     * opens only when all requested permissions are granted; the forward-to-settings callback
     * opens the app details settings.
     */
    private void showDialog() {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) return;
        List<String> perList = new ArrayList<>();
        perList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (BaseDeviceUtils.getSDKVersion() >= 33) {
            perList.clear();
            perList.add(Manifest.permission.READ_MEDIA_AUDIO);
        }
        permission.PermissionHelper.init((FragmentActivity) getActivity()).permissions(perList)
                .onForwardToSettings((scope, deniedList) -> PermissionHelper.openAppDetailsSettings())
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showAddMusicDialog();
                    }
                });
    }

    /**
     * 显示在线音乐列表对话框
     */
    private void showMusicChannel(boolean isShow) {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        // Each of these stays null when its helper is not playing; both are passed to the dialog
        // along with the channels.
        LiveMusicInfo playingLocalInfo = null;
        MusicChannelList.MusicInfo playingOnlineInfo = null;
        if (NewLiveMusicManager.getInstance().getMusicPlayHelper().isPlaying()) {
            playingLocalInfo = NewLiveMusicManager.getInstance().getMusicPlayHelper().getPlayingMusicInfo();
        }

        if (NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().isPlaying()) {
            playingOnlineInfo = NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().getPlayingMusicInfo();
        }

        if (musicChannelDialog == null) {
            musicChannelDialog = new MusicChannelDialog();
            musicChannelDialog.setOnDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss() {
                    musicChannelDialog = null;
                }
            });

        }

        // Passes a fresh copy of the cached channels, which is empty when nothing is cached, so
        // the dialog always gets a non-null list.
        List<MusicChannelList.MusicChannel> list = new ArrayList<>();
        if (musicChannelList != null && musicChannelList.getList() != null) {
            list.addAll(musicChannelList.getList());
        }


        musicChannelDialog.setData(playingLocalInfo, playingOnlineInfo, list);
        // 已显示时仅刷新数据
        if (!musicChannelDialog.isShowing() || !isShow) {
            // show is skipped only when the dialog is already showing and isShow is true; with
            // isShow false, show is called even on a visible dialog.
            musicChannelDialog.show((FragmentActivity) activity);
        }

    }

    /**
     * 显示已选音乐对话框
     */
    private void showSelectedMusicsDialog() {

        Activity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        //当前播放列表
        NewLiveMusicManager.getInstance().getMusicPlayHelper().refreshPlayList();

        // Overwrites any earlier reference with a dialog built for the current mic-mute state.
        selectedMusicDialog = SelectedMusicDialog.Companion.getInstance(isMute);
        selectedMusicDialog.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                selectedMusicDialog = null;
            }
        });
        selectedMusicDialog.show((FragmentActivity) activity);
    }

    /**
     * 随机排列
     */
    private void shuffleList(final MusicChannelList musicChannelList) {
        // Shuffles each channel's music list in place, then caches the argument even if it is
        // null, in which case the next call requests again.
        if (musicChannelList != null && musicChannelList.getList() != null) {
            for (MusicChannelList.MusicChannel c : musicChannelList.getList()) {
                if (c.getMusicList() != null) {
                    Collections.shuffle(c.getMusicList());
                }
            }
        }

        this.musicChannelList = musicChannelList;
    }

    /**
     * 获取音乐频道列表
     */
    public void getMusicChannel() {

        // Fetches channels only when none are cached; only the success path shuffles, caches and
        // shows the dialog.
        if (musicChannelList == null) {
            new MusicChannelRequest()
                    .holdBy(this)
                    .executeSingleFirst(new ApiCallback<MusicChannelList>() {
                        @Override
                        public void onSuccess(int status, MusicChannelList result) {
                            super.onSuccess(status, result);
                            shuffleList(result);
                            showMusicChannel(false);
                        }
                    });
        } else {
            showMusicChannel(false);
        }
    }

    /**
     * 跳转到指定频道播放
     */
    private void showGotoChannel(final int channelId) {

        // Uses the same lazy fetch as getMusicChannel, but a successful fetch jumps to the
        // channelId captured by the callback.
        if (musicChannelList == null) {
            new MusicChannelRequest()
                    .holdBy(this)
                    .executeSingleFirst(new ApiCallback<MusicChannelList>() {
                        @Override
                        public void onSuccess(int status, MusicChannelList result) {
                            super.onSuccess(status, result);
                            shuffleList(result);
                            gotoChannelPlayer(channelId);
                        }
                    });
        } else {
            gotoChannelPlayer(channelId);
        }
    }

    /**
     * On scan completion it drops the result when detached. Otherwise it keeps only tracks
     * strictly longer than 45,000 ms (a 45,000 ms track is excluded), refreshes an open add dialog
     * and clears isScan.
     */
    NewLocalMusicLoadHelper.MusicLoadCallback mLoadCallback = new NewLocalMusicLoadHelper.MusicLoadCallback() {
        @Override
        public void onLoadFinished(List<LiveMusicInfo> result) {
            if (!isAttach) {
                isScan = false;
                return;
            }
            // Cleared even when result is null, so an empty or failed scan leaves an empty list
            // and the next picker open scans again.
            liveMusicInfoList.clear();
            if (result != null) {
                for (LiveMusicInfo liveMusicInfo : result) {
                    if (liveMusicInfo.getDuration() > MIN_MUSIC_DURATION) {
                        liveMusicInfoList.add(liveMusicInfo);
                    }
                }
            }

            if (addMusicDialog != null) {
                addMusicDialog.setMusicInfoList(liveMusicInfoList);
                addMusicDialog.refreshData();
            }

            if (showScanTips) {
                Toaster.show(R.string.tips_scan_finish);
            }
            isScan = false;
        }
    };

    private void loadLocalMusic() {
        // isScan is set only after the load starts, so with no FragmentActivity or no hosted
        // fragment nothing loads and the flag stays false.
        if (isScan) {
            return;
        }

        if (getActivity() != null) {
            Activity activity = getActivity();
            if (activity instanceof FragmentActivity) {
                Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment != null) {
                    NewLocalMusicLoadHelper.loadLocalMusic(fragment, mLoadCallback);
                    isScan = true;
                }
            }
        }
    }

    /**
     * 房间资料初始化后更新播放音乐权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(final OnRoomProfileInitEvent event) {
        if (event == null || event.getBean() == null) {
            return;
        }
        isMaster = event.getBean().isMaster();
        // The master always has music permission; other users take the room's mic-play-music flag.
        if (isMaster) {
            hasMusicPermission = true;
        } else {
            hasMusicPermission = event.getBean().isMicPlayMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostOnline(HostOnlineEvent event) {
        if (event != null && event.isOnline()) {
            if (!musicManagerInitialized) {
                NewLiveMusicManager.getInstance().init();
                musicManagerInitialized = true;
            }
        }
    }

    //重置事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent event) {
        // Only the mic-mute flag resets; sound mute and permission state carry over.
        isMute = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void micMuteForMusic(MuteVoiceEvent event) {
        // Sound mute pauses rather than stops, unlike mic mute and permission loss; unmuting does
        // not resume playback.
        muteVoice = event.isMuteVoice();
        if (muteVoice) {
            stopPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPlayMusicPermission(PbPlayMusicPermission permission) {
        // Ignores a message without a payload. When permission is lost, it stops whichever helper
        // is playing and shows a toast, catching helper exceptions, and closes all dialogs even if
        // nothing was playing.
        if (permission == null) {
            return;
        }
        if (permission.getMsg() == null) {
            return;
        }
        if (isMaster) {
            hasMusicPermission = true;
        } else {
            hasMusicPermission = permission.getMsg().getIsMicPlayMusicPermission();
        }
        if (!hasMusicPermission) {
            //无权限时停止播放
            try {
                if (NewLiveMusicManager.getInstance().getMusicPlayHelper().isPlaying()) {
                    NewLiveMusicManager.getInstance().getMusicPlayHelper().onPublishStoped();
                    Toaster.show(R.string.text_turned_off_music);
                } else if (NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().isPlaying()) {
                    NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().onPublishStoped();
                    Toaster.show(R.string.text_turned_off_music);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            closeAllDialog();
        }
    }

    public void stopPlay() {
        // Pauses at most one helper, checking local before online; exceptions are printed and
        // swallowed.
        try {
            if (NewLiveMusicManager.getInstance().getMusicPlayHelper().isPlaying()) {
                NewLiveMusicManager.getInstance().getMusicPlayHelper().pauseMusic();
            } else if (NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().isPlaying()) {
                NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().pauseMusic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
