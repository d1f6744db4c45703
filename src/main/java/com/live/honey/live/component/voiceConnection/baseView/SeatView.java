/*
 * Displays one seat of a multi-seat voice room as a RelativeLayout whose inner layout and ripple
 * size depend on the seat type given to init. setSeatMessage binds a LinkDataBean: it fills the
 * avatar, name, gender stroke, star count, ripple style, avatar border and medal, then applies the
 * seat status through setState. resetSeat returns the views to the empty-seat look, and reset also
 * drops the bound data and the chat timer. Decorations cleared in onDetachedFromWindow are redrawn
 * on the next attach when seat data is still bound. Chat bubbles stay visible for three seconds
 * through a countdown timer, and emoji and gift effects are handed to an EmojiPlayHelper.
 */
package com.live.honey.live.component.voiceConnection.baseView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.elmelin.hiui.shimmer.ShimmerTextView;
import com.tortaria.svgaplayer.view.RippleSVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.bean.User;
import com.live.honey.live.bean.EmoticonBean;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.LiveChatBean;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.event.UserSeatMuteEvent;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.OriginImageLoader;
import com.live.honey.util.glide.RoomImageLoader;
import com.live.honey.util.timer.CountDownTimer2;
import com.live.honey.view.RippleView;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils;

import java.lang.ref.WeakReference;

import app.animation.AvatarSlots;
import app.animation.MedalSlots;
import app.animation.SlotConfigs;
import app.animation2.AnimationEventListener;
import app.animation2.LoadMode;
import account.AccountManager2;
import app.gate.SwitchLevelGate;
import app.log.LoganLogger;
import formatter.NameFormatter;
import eventbus.EventBusHelper;
import nickname.NicknameStyleManager;
import task.MainThread;

public class SeatView extends RelativeLayout {

    public static final float LARGE_MESSAGE_TIP = 1.2f;

    /**
     * Status codes that setState compares by exact value against linkData.getStatus(); any other
     * value, such as 3, matches no case and changes nothing.
     */
    public static final int IDLE = 0;
    public static final int ONLINE = 1;
    public static final int LOCK = 2;
    public static final int MUTE = 4;
    public static final int ONLINE_MUTE = 5;

    public static final float LARGE_SEAT = 2.0f; // 大号位置放大位数
    public static final float NORMAL_SEAT = 1.0f;
    protected RippleView rippleView;
    protected View slaverStarLayout;
    protected View strokeView;
    /**
     * Seat position set by setIndex; the empty-seat label is derived from it.
     */
    private int index;

    /**
     * Seat image URL from the last setSeatMessage call, stored even in preview mode; updateSeatImg
     * and restoreSeatDecorations fall back to it.
     */
    private String mSeatImgUrl;
    /**
     * Empty-seat avatar used when mMicRole is not 2; reset clears it.
     */
    private String mSeatDefaultUrl;
    /**
     * Empty-seat avatar used when mMicRole is 2.
     */
    private String mSeatMemberUrl;
    private ImageView mSeatTagIconIv; // 座位帽子
    private View mFlyAnimView;

    /**
     * Custom ripple resource; when non-empty, setVoiceVolume drives rippleSvgaView instead of
     * rippleView.
     */
    public String mCircleStyle;
    private AnimationSlotView mAvatarBorderSlot;
    private AnimationSlotView mMedalSlot;
    private TextView mMessageTv;
    private View mNameLayout;
    private CountDownTimer2 mCountDownTimer;
    /**
     * True once the medal animation has loaded, so bindSeatMedal does not reload it; cleared on a
     * user change, in resetSeat and on detach.
     */
    private boolean isMadelAnim = false;
    private EmojiPlayHelper emojiPlayHelper;
    private View emojiMaskView;


    public View getFlyAnimView() {
        return mFlyAnimView;
    }

    /**
     * The bubble is shown only when messageTvIsShow() allows it and isShow is true; hiding works
     * in either case.
     */
    private void showPanel(boolean isShow) {
        mMessageTv.setVisibility(messageTvIsShow() && isShow ? VISIBLE : GONE);
    }

    /**
     * Creates the timer lazily with a 1000 ms interval and a 3000 ms total, so a message stays up
     * for about three seconds. Start shows the bubble, and finish or cancel hides it.
     */
    private void initCountDownTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer2() {
                @Override
                public void onStart() {
                    showPanel(true);
                }

                @Override
                public void onTick(long millisUntilFinished, long onTickCount) {
                    // Hides the bubble early when the tick count passed in is zero or less.
                    if (onTickCount <= 0) {
                        showPanel(false);
                    }
                }

                @Override
                public void onFinish() {
                    showPanel(false);
                }

                @Override
                public void onCancel() {
                    showPanel(false);
                }
            };
            mCountDownTimer.setCountDownInterval(1000);
            mCountDownTimer.setCountDownTime(3 * 1000);
        }
    }

    /**
     * Cancels before releasing, then nulls the field so the next showChatPanel builds a fresh
     * timer.
     */
    private void releaseCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.release();
            mCountDownTimer = null;
        }
    }

    /**
     * Name row top margin is 2dp on a doubled seat and 4dp otherwise. The star row gets a negative
     * bottom margin of 6dp, except on the one-seat type, where it is 6dp when doubled and 4dp when
     * not.
     */
    private void setBottomViewParams(Boolean isDouble) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mNameLayout.getLayoutParams();
        layoutParams.topMargin = AndroidUtils.dpToPx(isDouble ? 2 : 4);
        mNameLayout.setLayoutParams(layoutParams);
        int bottomMargin = -AndroidUtils.dpToPx(6);
        if (mSeatType == RoomContactsKt.ONE_SEAT_TYPE) {
            bottomMargin = -AndroidUtils.dpToPx(isDouble ? 6 : 4);
        }
        layoutParams = (LayoutParams) slaverStarLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        slaverStarLayout.setLayoutParams(layoutParams);
    }


    /**
     * 获取座位类型
     */
    public int getSeatType() {
        return 1;
    }

    /**
     * 获取layoutId
     */
    public int getLayoutId(int seatType) {
        // Only the one- and three-seat types get their own layouts; every other type value
        // inflates the default layout.
        int layoutId = R.layout.layout_seat_view;
        if (seatType == RoomContactsKt.ONE_SEAT_TYPE) {
            layoutId = R.layout.layout_seat_one_view;
        } else if (seatType == RoomContactsKt.THREE_SEAT_TYPE) {
            layoutId = R.layout.layout_seat_three_view;
        }
        return layoutId;
    }

    /**
     * 重置
     */
    public void reset() {
        // Seat data is cleared before resetSeat, so resetSeat takes the no-data branch: seat image
        // hidden and audio tag icon shown.
        linkData = null;
        user = null;
        resetSeat();
        if (rippleView != null) {
            rippleView.release();
        }
        // Cleared only after resetSeat has already loaded the old default URL into the avatar, so
        // that avatar stays until the next resetSeat or setMicRole.
        mSeatDefaultUrl = null;
        releaseCountDownTimer();
    }

    /**
     * 重置麦位及麦位上的人的信息
     */
    public void resetSeat() {
        mCircleStyle = null;
        strokeView.setBackground(null);
        slaverStarLayout.setBackground(null);

        // 隐藏 ripple
        rippleView.setPointColor(Color.WHITE);   // 恢复初始颜色
        rippleView.stopLoop();
        rippleSvgaView.stopAnimation();
        rippleSvgaView.setVisibility(GONE);
        // With data bound, the tag shows the audio icon when there is no seat image or the room is
        // in theme mode, and the add icon otherwise.
        if (linkData != null) {
            if (TextUtils.isEmpty(linkData.getSeatImg()) || RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_THEME)) {
                seatTagIv.setImageResource(R.drawable.icon_seat_audio);
            } else if (!TextUtils.isEmpty(linkData.getSeatImg())) {
                seatTagIv.setImageResource(R.drawable.icon_seat_add);
            }
            // In preview mode the previewed seat image is kept rather than replaced by the bound
            // one.
            if (!isSeatPreview) {
                setSeatImg(linkData.getSeatImg());
            }
        } else {
            seatIv.setVisibility(GONE);
            seatTagIv.setImageResource(R.drawable.icon_seat_audio);
        }
        // The tag is visible only while isEmptySeat() is true; lockSeat relies on this before
        // swapping in the lock icon.
        setSeatTagStatus();
        // Mic role 2 shows the member URL and the member label on an empty seat; any other role
        // shows the default URL and hides the label.
        if (mMicRole == 2) {
            setAvatarViewSeatUrl(mSeatMemberUrl);
            if (isEmptySeat()) {
                seatMemberTv.setVisibility(VISIBLE);
            } else {
                seatMemberTv.setVisibility(GONE);
            }
        } else {
            setAvatarViewSeatUrl(mSeatDefaultUrl);
            seatMemberTv.setVisibility(GONE);
        }
        muteView.setVisibility(GONE);

        // Empty seats show their number, e.g. "3" for index 2; setIndex must run first so
        // defaultSeatName is set.
        nameView.setText(NameFormatter.format(defaultSeatName));
        nameView.hideShimmer();

        slaverStarLayout.setVisibility(GONE);
        mSeatTagIconIv.setVisibility(GONE);

        // Back to zero so setStarLight, which only accepts values not below the current one, takes
        // the next count.
        starLight = 0;

        emojiGifView.setVisibility(GONE);
        emojiMaskView.setVisibility(GONE);
        emojiResultView.setVisibility(GONE);
        giftGifView.setVisibility(GONE);

        // The border slot is cleared but the medal slot is only hidden; clearing isMadelAnim makes
        // the next bindSeatMedal load the medal again.
        AvatarSlots.clear(mAvatarBorderSlot);
        mMedalSlot.setVisibility(GONE);
        isMadelAnim = false;
        setSeatExpand(0);
    }

    public SeatView(Context context) {
        super(context);
        // Constructors without a seat type pass 2 to init.
        init(context, 2);
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 2);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, 2);
    }

    public SeatView(Context context, int seatType) {
        super(context);
        init(context, seatType);
    }

    /**
     * Must run before any other method, because it assigns every view field that the rest of the
     * class uses without null checks. Inflation attaches the layout into this view.
     */
    public void init(Context context, int seatType) {
        mSeatType = seatType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutId(mSeatType), this, true);
        // Lets the ripple and decorations draw outside this view's bounds.
        setClipChildren(false);
        seatIv = findViewById(R.id.seat_iv);
        rippleView = findViewById(R.id.ripple_view);
        rippleSvgaView = findViewById(R.id.ripple_svga_view);
        avatarView = findViewById(R.id.avatar_view);
        strokeView = findViewById(R.id.stroke_view);
        slaverStarLayout = findViewById(R.id.slaver_star_layout);
        seatTagIv = findViewById(R.id.seat_tag_iv);
        seatMemberTv = findViewById(R.id.seat_member_tv);
        slaverNumView = findViewById(R.id.slaver_gender_num_view);
        mNameLayout = findViewById(R.id.name_layout);
        nameView = findViewById(R.id.name_view);
        mSeatTagIconIv = findViewById(R.id.seat_tag_icon_iv);
        muteView = findViewById(R.id.mute_view);
        emojiGifView = findViewById(R.id.emoji_gif_view);
        emojiResultView = findViewById(R.id.emoji_result_view);
        giftGifView = findViewById(R.id.gift_gif_view);
        emojiMaskView = findViewById(R.id.emoji_mask_view);
        mAvatarBorderSlot = findViewById(R.id.slot_avatar_border);
        mMedalSlot = findViewById(R.id.slot_medal);
        mMessageTv = findViewById(R.id.message_tv);
        mFlyAnimView = findViewById(R.id.fly_anim_view);

        // The helper gets the four effect views plus a back-reference, and is attached and
        // detached with this view's window.
        emojiPlayHelper = new EmojiPlayHelper(getContext(), emojiResultView, emojiGifView, giftGifView, emojiMaskView);
        emojiPlayHelper.setSeatView(this);

        // Default ripple radius is 50dp; the one-seat type uses 35dp with a difference size of 8,
        // and the three-seat type uses 70dp with 15.
        rippleView.setMaxRadius(AndroidUtils.dpToPx(50));
        if (mSeatType == RoomContactsKt.ONE_SEAT_TYPE) {
            rippleView.setMaxRadius(AndroidUtils.dpToPx(35));
            rippleView.setDifferenceSize(8);
        } else if (mSeatType == RoomContactsKt.THREE_SEAT_TYPE) {
            rippleView.setMaxRadius(AndroidUtils.dpToPx(70));
            rippleView.setDifferenceSize(15);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        emojiPlayHelper.attach();
        // Set only by a detach that happened while seat data was bound.
        if (needRestoreDecorations) {
            restoreSeatDecorations();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animations and slots are freed while off-window; needRestoreDecorations records whether
        // the next attach has something to redraw.
        emojiPlayHelper.detach();
        if (rippleSvgaView != null) {
            rippleSvgaView.stopAnimCompletely();
        }
        AvatarSlots.clear(mAvatarBorderSlot);
        MedalSlots.clear(mMedalSlot);
        isMadelAnim = false;
        needRestoreDecorations = linkData != null;
    }

    /**
     * 重新 attach 后恢复 detach 时清除的麦位装饰
     */
    private void restoreSeatDecorations() {
        // The flag is cleared first so the restore runs only once per detach. The stored seat
        // image wins over the one in linkData, and isMadelAnim was cleared on detach, so the medal
        // loads again.
        if (!needRestoreDecorations || linkData == null) return;
        needRestoreDecorations = false;
        if (!isSeatPreview) {
            setSeatImg(TextUtils.isEmpty(mSeatImgUrl) ? linkData.getSeatImg() : mSeatImgUrl);
        }
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        bindSeatAvatarBorder(user);
        bindSeatMedal(user);
        // The default ripple needs no restore; only a custom resource URL is set again.
        if (!TextUtils.isEmpty(mCircleStyle)) {
            rippleView.setVisibility(GONE);
            rippleSvgaView.setResourceUrl(mCircleStyle);
            rippleSvgaView.setVisibility(VISIBLE);
        }
    }

    /**
     * Set by onDetachedFromWindow when linkData is bound; cleared by setSeatMessage, which redraws
     * everything, and by restoreSeatDecorations.
     */
    private boolean needRestoreDecorations;

    /**
     * 性别相关
     *
     * @param user
     */
    public void setGenderRelated(User user) {
        // Only the exact value "M" selects the male drawables; any other gender, including null,
        // gets the female ones. The user must not be null.
        if (TextUtils.equals(user.gender, "M")) {
            if (mSeatType == RoomContactsKt.ONE_SEAT_TYPE) {

                strokeView.setBackgroundResource(
                        R.drawable.bg_gender_male_stroke_shape_one_type);

            } else {

                strokeView.setBackgroundResource(
                        R.drawable.bg_gender_male_stroke_shape);

            }
            slaverStarLayout.setBackgroundResource(
                    R.drawable.bg_gender_male_star_shape);
        } else {

            if (mSeatType == RoomContactsKt.ONE_SEAT_TYPE) {

                strokeView.setBackgroundResource(
                        R.drawable.bg_gender_female_stroke_shape_one_type);
            } else {

                strokeView.setBackgroundResource(
                        R.drawable.bg_gender_female_stroke_shape);
            }

            slaverStarLayout.setBackgroundResource(
                    R.drawable.bg_gender_female_star_shape);

        }
    }

    /**
     * The seat number comes from linkData, or 0 when none is bound.
     */
    public void setVoiceVolume(float voiceVolume) {
        if (TextUtils.isEmpty(mCircleStyle)) {
            // 默认圆环动效
            rippleView.onFraction(voiceVolume);
        } else {
            rippleSvgaView.startAnimation(getSeatNo(), voiceVolume);
        }
    }

    /**
     * 座位置灰
     *
     * @param isGray
     */
    public void muteSeat(boolean isGray) {
        // Only changes the grey overlay; it does not touch audio.
        if (isGray) {
            muteView.setVisibility(VISIBLE);
        } else {
            muteView.setVisibility(GONE);
        }
    }

    public void setIndex(int index) {
        this.index = index;
        // One-based label, e.g. index 0 gives "1".
        this.defaultSeatName = String.valueOf(index + 1);
        emojiPlayHelper.setIndex(index);
    }

    public int getSeatNo() {
        if (linkData != null) {
            return linkData.getSeatNo();
        }
        return 0;
    }


    private RippleSVGAImageView rippleSvgaView;
    private ImageView seatIv;
    private TextView seatMemberTv;
    private TextView slaverNumView;
    private long starLight;
    private ShimmerTextView nameView;
    private ImageView muteView;

    private boolean isSeatPreview;

    private ImageView emojiGifView;
    private ImageView emojiResultView;
    private ImageView giftGifView;
    private ImageView seatTagIv;

    /**
     * Replaced by init with the type the layout was inflated for.
     */
    private int mSeatType = RoomContactsKt.TWO_SEAT_TYPE;
    /**
     * Remembered even while the seat is empty so setSeatMessage can apply it when a user sits
     * down.
     */
    private boolean showStar = true;
    /**
     * The value 2 selects the member avatar and label for empty seats; any other value uses the
     * default avatar.
     */
    private int mMicRole = 1;

    private int mSeatExpand = 0;

    private void setSeatImg(String seatImg) {
        // Theme room mode hides the seat image whatever URL is passed.
        if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_THEME)) {
            // 该房间模式下不显示座位图
            seatIv.setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(seatImg)) {
            seatIv.setVisibility(VISIBLE);
            RoomImageLoader.seat(getContext(), seatIv, seatImg);
        } else {
            seatIv.setVisibility(GONE);
        }
    }

    public int getSeatExpand() {
        return mSeatExpand;
    }

    public void setSeatExpand(int seatExpand) {
        mSeatExpand = seatExpand;
    }

    /**
     * 聊天框是否显示
     */
    public boolean messageTvIsShow() {
        // Returns true here; a subclass may override it, which disables both showChatPanel and
        // showPanel.
        return true;
    }

    /**
     * 播放表情
     *
     * @param s
     */
    public void showEmoji(EmoticonBean s) {
        emojiPlayHelper.start(s);
    }

    /**
     * 播放特效
     *
     * @param giftId
     */
    public void showGif(String giftId) {
        emojiPlayHelper.start(giftId);
    }

    /**
     * Static so the anonymous load listener can set the flag on this exact view.
     */
    private static void setMadelAnim(SeatView view, boolean isMadelAnim) {
        view.isMadelAnim = isMadelAnim;
    }

    private void bindSeatAvatarBorder(User user) {
        // The same slot is passed as both targets.
        AvatarSlots.showAvatar(
                mAvatarBorderSlot,
                mAvatarBorderSlot,
                user,
                SlotConfigs.createStartStopConfig()
        );

    }

    private void bindSeatMedal(User user) {
        // Empty strings become null, so the medal shows only when the level gate is on and at
        // least one of the three URLs is non-empty.
        String pagUrl = TextUtils.isEmpty(user.pagMedal) ? null : user.pagMedal;
        String svgaUrl = TextUtils.isEmpty(user.dynamicMedal) ? null : user.dynamicMedal;
        String medalUrl = TextUtils.isEmpty(user.medal) ? null : user.medal;
        boolean medalValid = SwitchLevelGate.INSTANCE.isSeatMedalLevelEnabled()
                && (pagUrl != null || svgaUrl != null || medalUrl != null);
        if (!medalValid) {
            mMedalSlot.setVisibility(GONE);
            return;
        }
        // A loaded medal is not reloaded: rebinding the same uid after a successful load only sets
        // visibility.
        if (!isMadelAnim) {
            MedalSlots.showMedal(
                    mMedalSlot,
                    mMedalSlot,
                    user,
                    SlotConfigs.createStartStopConfig(),
                    true,
                    new AnimationEventListener() {
                        @Override
                        public void onLoadSuccess(@NonNull LoadMode loadMode) {
                            // Set only on a successful load; after a failure the flag stays false
                            // and the next bind tries again.
                            setMadelAnim(SeatView.this, true);
                        }
                    }
            );
        }
        mMedalSlot.setVisibility(VISIBLE);
    }

    /**
     * 显示标签状态
     */
    private void setSeatTagStatus() {
        if (!isEmptySeat()) {
            seatTagIv.setVisibility(GONE);
            return;
        }
        seatTagIv.setVisibility(VISIBLE);
    }

    private void setAvatar() {
        // The avatar URL is loaded only for an occupied seat; an empty seat shows the member label
        // and tag instead.
        if (!isEmptySeat()) {
            ViewVisibilityUtils.setVisible(false, seatMemberTv, seatTagIv);
            VoiceAvatarLoader.loadAvatarUrl(getContext(), avatarView, user.avatar);
        } else {
            ViewVisibilityUtils.setVisible(true, seatMemberTv, seatTagIv);
        }
    }


    public void showChatPanel(final LiveChatBean liveChatBean) {
        if (!messageTvIsShow()) {
            return;
        }
        // All view work runs through MainThread.runOnMain, so callers need not be on the UI thread
        // themselves.
        MainThread.runOnMain(() -> {
            boolean custom = false;
            // Custom styling needs both a background URL and a font colour; if either is empty,
            // the built-in colour and background are used.
            if (!TextUtils.isEmpty(liveChatBean.micBackgroundUrl)) {
                if (!TextUtils.isEmpty(liveChatBean.micFontColor)) {
                    custom = true;
                }
            }
            mMessageTv.setText(liveChatBean.originText);
            if (custom) {
                mMessageTv.setTextColor(Color.parseColor(liveChatBean.micFontColor));
                ImgLoadUtil.loadNinePatchBackground(getContext(),new WeakReference<>(mMessageTv),liveChatBean.micBackgroundUrl);
            } else {
                mMessageTv.setTextColor(AndroidUtils.getColor2(R.color.color_161822));
                mMessageTv.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.icon_room_seat_message_bg));
            }
            initCountDownTimer();
            // A running countdown is cancelled before starting again, so each new message restarts
            // the three seconds.
            if (!mCountDownTimer.isCancelled()) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer.start();
        });
    }

    private void setAvatarViewSeatUrl(String url) {
        // Occupied seats keep their user avatar; an empty URL falls back to the normal seat
        // drawable.
        if (!isEmptySeat()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.icon_seat_normal_bg);
            return;
        }
        OriginImageLoader.origin(getContext(), avatarView, url);
    }

    public void setDefaultUrl(String defaultUrl) {
        mSeatDefaultUrl = defaultUrl;
    }

    public void setSeatMemberUrl(String seatMemberUrl) {
        mSeatMemberUrl = seatMemberUrl;
    }

    public String getSeatMemberUrl() {
        return mSeatMemberUrl;
    }

    public int getMicRole() {
        return mMicRole;
    }

    /**
     * The uid of the user on this seat; null for an empty seat.
     */
    public String getSeatUserId() {
        return linkData != null && linkData.getUser() != null ? linkData.getUser().uid : null;
    }

    /**
     * Same empty-seat avatar and label rules as the end of resetSeat, applied at once.
     */
    public void setMicRole(int micRole) {
        mMicRole = micRole;
        if (!isEmptySeat()) {
            seatMemberTv.setVisibility(GONE);
        } else {
            if (mMicRole == 2) {
                setAvatarViewSeatUrl(mSeatMemberUrl);
                seatMemberTv.setVisibility(VISIBLE);
            } else {
                // 这里设置一次麦位默认值
                setAvatarViewSeatUrl(mSeatDefaultUrl);
                seatMemberTv.setVisibility(GONE);
            }
        }
    }


    public boolean isEmptySeat() {
        // Based on the bound user, not on linkData, so a seat with data but no uid counts as
        // empty.
        return user == null || TextUtils.isEmpty(user.getUid());
    }

    public void setSeatScaleParams(Boolean isDouble) {
        setScaleX(isDouble ? LARGE_SEAT : NORMAL_SEAT);
        setScaleY(isDouble ? LARGE_SEAT : NORMAL_SEAT);

        // Children are scaled down on a doubled seat, so against the 2.0 parent they appear 2.0 ×
        // 0.6 = 1.2 times normal size.
        float scaleSize = isDouble ? 0.6f : NORMAL_SEAT;

        mNameLayout.setScaleX(scaleSize);
        mNameLayout.setScaleY(scaleSize);
        mMessageTv.setScaleX(scaleSize);
        mMessageTv.setScaleY(scaleSize);
        muteView.setScaleX(scaleSize);
        muteView.setScaleY(scaleSize);
        slaverStarLayout.setScaleX(scaleSize);
        slaverStarLayout.setScaleY(scaleSize);
        this.setBottomViewParams(isDouble);
    }

    private void setState(int state) {
        // ONLINE clears the grey and reports unmuted, MUTE only greys, ONLINE_MUTE greys and
        // reports muted, LOCK resets with the lock icon, and IDLE does nothing.
        switch (state) {
            case IDLE:
                break;
            case ONLINE:
                muteSeat(false);
                setUserBottomBarState(false);
                break;
            case LOCK:
                lockSeat();
                break;
            case MUTE:
                muteSeat(true);
                break;
            case ONLINE_MUTE:
                muteSeat(true);
                setUserBottomBarState(true);
                break;
        }
    }

    private void setUserBottomBarState(boolean streamStop) {
        // Acts only when this seat holds the logged-in account, so user must be set. It posts the
        // mute state and, when muted, stops the music player.
        if (AccountManager2.getUid2().equals(user.getUid())) {
            EventBusHelper.post(new UserSeatMuteEvent(streamStop));

            if (streamStop) {
                NewLiveMusicManager.getInstance().stopMusic();
            }
        }
    }

    private void lockSeat() {
        // resetSeat sets the audio or add icon first, so the lock icon has to be applied after it.
        resetSeat();
        seatTagIv.setImageResource(R.drawable.icon_seat_lock);
    }

    public void setStarVisibility(int visibility) {
        // The preference is always stored, but visibility changes only when a user with a uid is
        // seated.
        showStar = visibility == VISIBLE;
        if (linkData == null || linkData.getUser() == null || TextUtils.isEmpty(linkData.getUser().getUid())) {
            return;
        }
        slaverStarLayout.setVisibility(visibility);
    }

    public void setStarLight(long slaverStar) {
        // Counts only go up: after 1500 is shown, 1200 is ignored until resetSeat sets starLight
        // back to 0.
        if (slaverStar >= starLight) {
            starLight = slaverStar;
            String value = AndroidUtils.formatCompactUpper(slaverStar);
            slaverNumView.setText(value);
        }
    }

    private LinkDataBean linkData;
    private User user;
    private String defaultSeatName;
    private ImageView avatarView;

    public void setSeatMessage(LinkDataBean linkData) {
        LoganLogger.INSTANCE.debug("NormalModeSeatLayout", "setSeatMessage: update seatNo = " + linkData.getSeatNo());
        // A fresh bind redraws every decoration, so no pending restore is needed.
        needRestoreDecorations = false;
        this.linkData = linkData;
        User newUser = linkData.getUser();
        // Medal state is kept only when both the old and new user exist with equal uids; e.g. a
        // change from uid "a" to uid "b" clears it.
        if (user == null || newUser == null || !TextUtils.equals(user.getUid(), newUser.getUid())) {
            isMadelAnim = false;
        }
        this.user = newUser;

        {
            String newSeatImg = linkData.getSeatImg();
            mSeatImgUrl = newSeatImg;
            if (!isSeatPreview) {
                setSeatImg(newSeatImg);
            }
        }

        // Empty seats take the full resetSeat path; occupied seats are filled field by field
        // below.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            // 座位上没人
            resetSeat();
        } else {
            if (showStar) {
                slaverStarLayout.setVisibility(VISIBLE);
            } else {
                slaverStarLayout.setVisibility(GONE);
            }
            setAvatar();
            if (!TextUtils.isEmpty(linkData.getSeatTagIcon())) {
                mSeatTagIconIv.setVisibility(VISIBLE);
                OriginImageLoader.origin(getContext(), mSeatTagIconIv, linkData.getSeatTagIcon());
            } else {
                mSeatTagIconIv.setVisibility(GONE);
            }
            nameView.setText(NameFormatter.format(user.getName()));
            NicknameStyleManager.applyNameStyle(new WeakReference<>(nameView), user.nicknameStyleId);

            setGenderRelated(user);
            setStarLight(linkData.getStarlight());
            // A custom ripple is used only when the level gate allows it; otherwise the default
            // ripple is tinted with the circle colour, or white if none is given.
            mCircleStyle = SwitchLevelGate.INSTANCE.isSeatRippleLevelEnabled() ? linkData.getCircleStyle() : null;
            if (!TextUtils.isEmpty(mCircleStyle)) {
                // 自定义水波纹动画
                rippleView.setVisibility(GONE);
                rippleSvgaView.setResourceUrl(mCircleStyle);
                rippleSvgaView.setVisibility(VISIBLE);
            } else {
                rippleSvgaView.setVisibility(GONE);
                rippleView.setVisibility(VISIBLE);
                rippleView.setPointColor(TextUtils.isEmpty(linkData.getCircleColor()) ?
                        0xFFFFFFFF :
                        Color.parseColor(linkData.getCircleColor()));
            }
            bindSeatAvatarBorder(user);
            bindSeatMedal(user);
        }
        // The status is applied after the content, so a LOCK status resets the seat just filled
        // and shows the lock icon.
        setState(linkData.getStatus());
        setSeatExpand(linkData.getSeatNewExpand());
    }

    /**
     * 更新座位图
     */
    public void updateSeatImg(boolean isSeatPreview, String seatImgUrl) {
        // Goes through setSeatImg, so theme room mode still hides the image whatever URL is given.
        if (!TextUtils.isEmpty(seatImgUrl)) {
            setSeatImg(seatImgUrl);
        } else {
            setSeatImg(mSeatImgUrl);
        }
        // The flag is stored after the image is set, so the given image shows whatever the
        // previous mode was. While the flag is true, setSeatMessage, resetSeat and restore leave
        // the seat image alone. An empty URL falls back to the image from the last bound seat data.
        this.isSeatPreview = isSeatPreview;
    }
}
