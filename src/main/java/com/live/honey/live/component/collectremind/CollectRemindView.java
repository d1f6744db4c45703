/*
 * Draws the bottom save-room reminder inside the room's layered view stack. showCollectRemind
 * stores the texts and URLs. showAnim then builds the layout on first use through initView, binds
 * the data and slides the panel up from the parent's bottom edge over 500 ms. Tapping the empty
 * area or the save button slides it back down, and the save button also asks the repository to
 * save the room and sends a click report. onDetach hides the panel, clears its border animation
 * and drops both cached animations, so the next show rebuilds them against the parent's current
 * height.
 */
package com.live.honey.live.component.collectremind;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.animation.RoomCoverSlots;
import app.animation.SlotConfigs;
import app.base2.ImmersionSystemUiDelegate;

import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.repository.RoomBaseRepository;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

public class CollectRemindView extends OrderIView implements ICollectRemindView {
    private FrameLayout mCollectBtn;
    private AnimationSlotView mSlotRoomCover;
    private SCImageView mCoverView;
    private RoundCornerFrameLayout mRoomCoverView;
    private TextView mTitleView;
    private String mTitle;
    private String mCover;
    private String mRoomCoverBorderPag;
    private String mRoomCoverBorder;
    private String mFlag;
    private String mMasterId;
    private View mRemindView;
    private View mEmptyView;
    private ImageView mUserCountryFlagIv;
    public CollectRemindView(FrameLayout parentLayout, int order) {
        super(parentLayout, order);
    }

    @Override
    public void applyWindowInsetsView() {
        super.applyWindowInsetsView();
        // mRemindView is used without a null check, so initView must have inflated it first.
        // initView calls this as its last step.
        ImmersionSystemUiDelegate.Companion.applyNavigationEdge(mRemindView.findViewById(R.id.navigation_edge_view));
    }

    private void initView() {
        // Inflation and listener setup happen once per view instance. Later calls skip this block
        // and only rebind the latest fields.
        if (mRemindView == null) {
            Context context = this.mParentLayout.getContext();
            mRemindView = View.inflate(context, R.layout.layout_collect_remind, null);
            addChildView(mRemindView);
            mEmptyView = mRemindView.findViewById(R.id.empty_view);
            mRoomCoverView = mRemindView.findViewById(R.id.room_cover_view);
            mRoomCoverView.setRadius(AndroidUtils.dpToPx(12));
            mCoverView = mRemindView.findViewById(R.id.dialog_cover);
            mSlotRoomCover = mRemindView.findViewById(R.id.slot_room_cover);
            mTitleView = mRemindView.findViewById(R.id.dialog_title);
            mCollectBtn = mRemindView.findViewById(R.id.dialog_collect);
            mUserCountryFlagIv = mRemindView.findViewById(R.id.user_country_flag_iv);

            // The empty area around the card closes the panel without saving.
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissRemind(CollectRemindView.this);
                }
            });

            mCollectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel starts hiding before the save request is sent. The report passes
                    // the AdminManager isIdentity result for the host, the fixed value 2 and the
                    // host id.
                    dismissRemind(CollectRemindView.this);
                    RoomBaseRepository.INSTANCE.collectRoom(getLifeHoldable());
                    LiveReport.INSTANCE.reportClickCollectRoom(AdminManager.getInstance().isIdentity(mMasterId), 2, mMasterId);
                }
            });
        }

        // The panel stays hidden until the show animation's onAnimationStart makes it visible, so
        // it does not appear at its final place before sliding in.
        mRemindView.setVisibility(View.GONE);

        mTitleView.setText(mTitle);
        mCoverView.loadCover(getActivity(), mCover);
        bindRoomCoverBorder(mRoomCoverBorderPag, mRoomCoverBorder);

        // An empty or null flag URL hides the flag image, so a recycled panel does not keep the
        // last room's flag.
        if (!TextUtils.isEmpty(mFlag)) {
            ImgLoadUtil.loadIntoView(getActivity(), mUserCountryFlagIv, mFlag);
            mUserCountryFlagIv.setVisibility(View.VISIBLE);
        } else {
            mUserCountryFlagIv.setVisibility(View.GONE);
        }

        // This runs on every bind, so one show event is reported per reminder, not once per
        // inflation.
        LiveReport.INSTANCE.send("show_roompage_popup_saveroom");

        applyWindowInsetsView();
    }

    private void bindRoomCoverBorder(String pagUrl, String pngUrl) {
        FragmentActivity activity = getActivity();
        // Binds only while ActivityUtils reports the activity alive and the slot view exists.
        if (mSlotRoomCover != null && ActivityUtils.isActivityAlive(activity)) {
            RoomCoverSlots.showRoomCover(getLifeHoldable(), mSlotRoomCover, pagUrl, pngUrl, SlotConfigs.createStartStopConfig());
        }
    }

    private void recycleCoverBorderSlot() {
        RoomCoverSlots.clear(mSlotRoomCover);
    }



    /**
     * Created lazily and reused. Their distance is fixed from the parent's height at creation
     * time, which is why onDetach nulls them.
     */
    private Animation mShowAnim;
    private Animation mHideAnim;
    private void showAnim() {
        initView();

        // Clearing first detaches any hide animation still attached before the show animation is
        // set.
        mRemindView.clearAnimation();
        if (mShowAnim == null) {
            // Moves from one parent-height below to zero offset. For a 1920 px parent the panel
            // travels from y+1920 to y in 500 ms.
            mShowAnim = new TranslateAnimation(0f, 0f, mParentLayout.getHeight(), 0f);
            mShowAnim.setDuration(500);
            mShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (getRemindView(CollectRemindView.this) != null) {
                        getRemindView(CollectRemindView.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (mShowAnim != null) {
            mRemindView.setAnimation(mShowAnim);
            mShowAnim.start();
        }
    }

    /**
     * mRemindView is used unguarded. Both callers are click listeners created inside initView, so
     * the panel already exists.
     */
    private void hideAnim() {
        mRemindView.clearAnimation();
        if (mHideAnim == null) {
            mHideAnim = new TranslateAnimation(0f, 0f, 0f, mParentLayout.getHeight());
            mHideAnim.setDuration(500);
            mHideAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel stays visible during the slide so the downward motion is seen.
                    // onAnimationEnd then sets it GONE, so the hidden panel stops taking touches.
                    if (getRemindView(CollectRemindView.this) != null) {
                        getRemindView(CollectRemindView.this).setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getRemindView(CollectRemindView.this) != null) {
                        getRemindView(CollectRemindView.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (mHideAnim != null) {
            mRemindView.setAnimation(mHideAnim);
            mHideAnim.start();
        }
    }

    @Override
    public void onDetach() {
        recycleCoverBorderSlot();

        // Animations are reset only when the panel exists. If it was never inflated, both
        // animations are still null anyway.
        if (mRemindView != null) {
            mRemindView.setVisibility(View.GONE);
            mRemindView.clearAnimation();
            mShowAnim = null;
            mHideAnim = null;
        }
    }

    @Override
    public void showCollectRemind(String title, String cover, String roomCoverBorderPag, String roomCoverBorder,
                                  String masterId, String countryFlag) {
        mTitle = title;
        mCover = cover;
        mRoomCoverBorderPag = roomCoverBorderPag;
        mRoomCoverBorder = roomCoverBorder;
        mMasterId = masterId;
        mFlag = countryFlag;
        // The fields must be set before showAnim, because initView reads them to fill the panel.
        showAnim();
    }

    /**
     * These static accessors give the anonymous listeners the instance's fields through
     * CollectRemindView.this.
     */
    public static View getRemindView(CollectRemindView view) {
        return view.mRemindView;
    }

    public static void dismissRemind(CollectRemindView view) {
        view.hideAnim();
    }

    public static String getMasterId(CollectRemindView view) {
        return view.mMasterId;
    }
}
