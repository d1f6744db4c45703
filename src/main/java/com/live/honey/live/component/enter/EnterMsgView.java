/*
 * Plays one entrance banner at a time as slide in, hold and slide out. init binds the views and
 * both animations once; showAnim fills text, background, avatar and effect, then starts the
 * in-animation. When the in-animation starts, the component is marked busy. When it ends, a
 * message delayed by 3000 ms starts the out-animation, whose end hides the layout, clears the busy
 * flag and asks the component for the next bean. release cancels a pending hold and hides the
 * layout; onDetach also drops the layout reference and listeners so that a later init binds them
 * again.
 */
package com.live.honey.live.component.enter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.EnterMsgBean;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.util.glide.EffectImageLoader;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import appcontext.AppContextHolder;

public class EnterMsgView extends OrderIView implements IEnterMsgView {

    /**
     * Its only message is the delayed one posted when the in-animation ends, so removing its
     * messages cancels a pending exit.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(mEnterParentLayout != null && mOutAnim != null) {
                mEnterParentLayout.startAnimation(mOutAnim);
            }
            return false;
        }
    });

    private ConstraintLayout                mEnterParentLayout;
    private LinearLayout                    mBgLayout;
    private TextView                        mTextView;
    private Animation                       mInAnim;
    private Animation                       mOutAnim;

    private ImageView                       mEntranceEffectIv;
    private View                            mPlaceholderView;
    private View                            mAvatarFrame;       //装饰框layout
    private SCImageView                     mAvatarIv;          //装饰框头像
    private SCImageView                     mAvatarBorderIv;    //装饰框

    public EnterMsgView(FrameLayout mParentContainer, int layer) {
        super(mParentContainer, layer);
    }

    /**
     * Leaves the component's flag alone; the component resets that itself on reset and detach.
     */
    private void release() {
        mHandler.removeCallbacksAndMessages(null);
        if(mEnterParentLayout != null) {
            mEnterParentLayout.clearAnimation();
            mEnterParentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        // Views and animations are bound once. Later init calls for a new room reuse them
        // unless onDetach has cleared them, in which case they are bound again.
        if(mParentLayout != null && mEnterParentLayout == null) {
            mEnterParentLayout = mParentLayout.findViewById(R.id.enter_parent);
            mBgLayout = mParentLayout.findViewById(R.id.background_parent);
            mTextView = mParentLayout.findViewById(R.id.enter_msg_view);
            mEntranceEffectIv = mParentLayout.findViewById(R.id.entrance_effect_iv);
            mAvatarFrame = mParentLayout.findViewById(R.id.avatar_frame);
            mAvatarIv = mParentLayout.findViewById(R.id.iv_avatar);
            mAvatarBorderIv = mParentLayout.findViewById(R.id.iv_avatar_border);
            mPlaceholderView = mParentLayout.findViewById(R.id.placeholder_view);

            // Both animations are shared by every banner, so their listeners drive the whole
            // show-hold-hide cycle.
            mInAnim = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.hani_anim_vip_enter_left_in);
            mOutAnim = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.hani_anim_vip_enter_left_out);
            mInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Setting the flag here stops the component from popping another bean while
                    // this one is on screen.
                    if(mIComponent != null) {
                        ((EnterMsgComponent) mIComponent).setAnimStart(true);
                    }
                    if(mEnterParentLayout != null) {
                        mEnterParentLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(mEnterParentLayout != null) {
                        // Holds the banner for 3000 ms before the handler starts the exit
                        // animation; skipped once onDetach has nulled the layout.
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag must be cleared before checkData, or checkData would see an
                    // animation running and show nothing.
                    if(mEnterParentLayout != null) {
                        mEnterParentLayout.setVisibility(View.GONE);
                    }
                    if(mIComponent != null) {
                        ((EnterMsgComponent) mIComponent).setAnimStart(false);
                    }
                    if(mIComponent != null) {
                        ((EnterMsgComponent) mIComponent).checkData();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Nulling the layout turns showAnim, the handler and the listeners into no-ops, and makes the
     * next init rebind views and animations.
     */
    @Override
    public void onDetach() {
        release();
        mEnterParentLayout = null;
        if(mInAnim != null) {
            mInAnim.cancel();
            mInAnim.setAnimationListener(null);
        }
        if(mOutAnim != null) {
            mOutAnim.cancel();
            mOutAnim.setAnimationListener(null);
        }
    }

    @Override
    public void onReset() {
        release();
    }

    @Override
    public void showAnim(EnterMsgBean bean) {
        // If the layout is not bound or the activity is gone, the bean handed over is discarded
        // and the busy flag stays false.
        if(mEnterParentLayout != null) {
            FragmentActivity activity = getActivity();
            if (!ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            mTextView.setText(bean.getMessage());
            // The background is the nine-patch drawable built by the component.
            mBgLayout.setBackground(bean.getBackgroundBitmap());
            if(mInAnim != null) {
                // The in-animation's start callback makes the layout visible, so the avatar and
                // effect below load into a layout that is already shown.
                mEnterParentLayout.startAnimation(mInAnim);
            }
            //头像和头像边框
            if (TextUtils.isEmpty(bean.avatarUrl)) {
                // The border is only considered when an avatar is present; without one the whole
                // frame is hidden.
                mAvatarFrame.setVisibility(View.GONE);
            } else {
                mAvatarFrame.setVisibility(View.VISIBLE);
                VoiceAvatarLoader.loadAvatarUrl(activity, mAvatarIv, bean.avatarUrl);
                if (TextUtils.isEmpty(bean.avatarBorderUrl)) {
                    mAvatarBorderIv.setVisibility(View.GONE);
                } else {
                    mAvatarBorderIv.setVisibility(View.VISIBLE);
                    VoiceAvatarLoader.loadAvatarBorder(activity, mAvatarBorderIv, bean.avatarBorderUrl);
                }
            }
            // The placeholder and effect image are always shown or hidden together.
            if (TextUtils.isEmpty(bean.entranceEffectUrl)) {
                mPlaceholderView.setVisibility(View.GONE);
                mEntranceEffectIv.setVisibility(View.GONE);
            } else {
                mPlaceholderView.setVisibility(View.VISIBLE);
                mEntranceEffectIv.setVisibility(View.VISIBLE);
                EffectImageLoader.INSTANCE.effectWall(activity, mEntranceEffectIv, bean.entranceEffectUrl);
            }
        }
    }
}
