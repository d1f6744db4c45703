/*
 * Rotates avatar images from imageUrls through three stacked round-cornered views in a loop. Each
 * cycleImages call loads the current and next URLs, fades the first view out, and slides the
 * second view 24 dp while it brightens. It then posts a message so the handler calls cycleImages
 * again 1500 ms later. currentIndex is the shared position in imageUrls; it advances by one each
 * cycle and wraps to 0. The loop stops when AccountManager2 has no current user or the view is
 * detached from its window.
 */
package com.live.honey.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import account.AccountManager2;
import androidx.annotation.NonNull;

import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.lang.LocalManageUtil;
import com.live.honeylite.R;

public class MatchAnimView extends FrameLayout {
    public RoundCornerImageView firstImage;
    public RoundCornerImageView secondImage;
    public RoundCornerImageView thirdImage;
    /**
     * Position in imageUrls of the avatar loaded into the first and second views; the wrap checks
     * in cycleImages keep it in range.
     */
    public int currentIndex = 0;
    public int animDuration = 200;

    public String[] imageUrls;

    public MatchAnimView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MatchAnimView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MatchAnimView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_match_view, this);
        firstImage = findViewById(R.id.view_item_0);
        secondImage = findViewById(R.id.view_item_1);
        thirdImage = findViewById(R.id.view_item_2);
        firstImage.setCornerAndBorder(AndroidUtils.dpToPx(19), AndroidUtils.dpToPx(2), Color.parseColor("#c716ee"));
        secondImage.setCornerAndBorder(AndroidUtils.dpToPx(19), AndroidUtils.dpToPx(2), Color.parseColor("#c716ee"));
        thirdImage.setCornerAndBorder(AndroidUtils.dpToPx(19), AndroidUtils.dpToPx(2), Color.parseColor("#c716ee"));
        firstImage.setBackgroundResource(R.drawable.bg_match_avatar);
        secondImage.setBackgroundResource(R.drawable.bg_match_avatar);
        thirdImage.setBackgroundResource(R.drawable.bg_match_avatar);
    }

    /**
     * Bound to the constructing thread's Looper. Each message runs one cycle, and cycleImages
     * posts the next message itself, so a single message keeps the rotation going.
     */
    public Handler handler = new Handler(msg -> {
        cycleImages();
        return false;
    });

    /**
     * imageUrls must be non-null and non-empty. With length 3 and currentIndex 2, the first two
     * views load urls[2], the index wraps to 0, and the third loads urls[0]. When the animation
     * starts, the second view switches to urls[0] and the third to urls[1], and the next cycle
     * begins at index 0.
     */
    public final void cycleImages() {
        if (AccountManager2.getCurrentUser() == null) {
            handler.removeCallbacksAndMessages(null);
            return;
        }

        String[] urls = imageUrls;

        if (currentIndex > urls.length - 1) {
            currentIndex = 0;
        }
        ImgLoadUtil.loadIntoView(getContext(), firstImage, urls[currentIndex], true);
        ImgLoadUtil.loadIntoView(getContext(), secondImage, urls[currentIndex], true);

        if (++currentIndex > urls.length - 1) {
            currentIndex = 0;
        }
        ImgLoadUtil.loadIntoView(getContext(), thirdImage, urls[currentIndex], true);


        Animation alphaAnimationFirst = new AlphaAnimation(1.0f, 0f);
        alphaAnimationFirst.setFillAfter(true);
        alphaAnimationFirst.setDuration(animDuration);
        firstImage.startAnimation(alphaAnimationFirst);

        AnimationSet set = new AnimationSet(false);

        // Slides right by 24 dp when languageIsAR returns true, and left otherwise.
        Animation translateAnimation = new TranslateAnimation(0, LocalManageUtil.languageIsAR() ? AndroidUtils.dpToPx(24) : -AndroidUtils.dpToPx(24), 0, 0);

        Animation alphaAnimationSecond = new AlphaAnimation(0.75f, 1f);

        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimationSecond);
        set.setFillAfter(true);
        set.setDuration(animDuration);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ImgLoadUtil.loadIntoView(getContext(), secondImage, urls[currentIndex], true);
                int nextIndex = currentIndex + 1;
                if (nextIndex > urls.length - 1) {
                    nextIndex = 0;
                }
                ImgLoadUtil.loadIntoView(getContext(), thirdImage, urls[nextIndex], true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        secondImage.startAnimation(set);
        // Clearing pending messages first keeps at most one cycle scheduled, even if cycleImages
        // is also triggered from elsewhere.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

}
