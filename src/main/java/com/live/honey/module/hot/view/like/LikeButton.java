/*
 * Builds a like button from an inflated icon and a count label. A tap on the icon plays a short
 * scale bounce and then forwards the click to the registered listener. The button never flips its
 * own liked state; that changes only through setLike. setDarkMode picks the icon and text colours,
 * and in dark mode setLike replaces that text colour.
 */
package com.live.honey.module.hot.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类描述：点赞按钮
 */
public class LikeButton extends FrameLayout {

  public ImageView likeIcon;
  public TextView numView;

  public AtomicInteger likeNum = new AtomicInteger();
  public boolean liked;
  public boolean darkMode;

  public OnLikeClickListener listener;

  public BounceInterpolator interpolator = new BounceInterpolator();
  /**
   * Snaps the icon back to normal size when the bounce ends, because playBounce only animates
   * upward to 1.15.
   */
  public AnimatorListenerAdapter animListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      likeIcon.setScaleX(1f);
      likeIcon.setScaleY(1f);
    }
  };

  public LikeButton(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public LikeButton(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LikeButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Below 1000 the plain number is shown. From 1000 to 9999 it keeps one decimal of thousands, so
   * 1234 gives 1.2 and 1500 gives 1.5 inside the text_like_num_less_than_1thousand string. At
   * 10000 and above it uses whole thousands by integer division, so 12345 gives 12.
   */
  public final String formatLikeNum(int num) {
    String numStr;
    if (num < 1000) {
      numStr = String.format(Locale.ENGLISH, "%d", num);
    } else if (num < 10000) {
      numStr = String.format(Locale.getDefault(),
          AndroidUtils.getFormattedString(R.string.text_like_num_less_than_1thousand,
              new DecimalFormat("#.#").format(num / 1000f)
          ));
    } else {
      numStr = String.format(Locale.ENGLISH,
          AndroidUtils.getFormattedString(R.string.text_like_num_less_than_10thousand, num / 1000));
    }
    return numStr;
  }

  public final void initView(Context context) {
    View.inflate(context, R.layout.like_layout, this);
    numView = findViewById(R.id.tv_like_num);
    likeIcon = findViewById(R.id.iv_like);
    // The listener is attached to the icon alone, not to the whole button.
    likeIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        playBounce();
        if (listener != null) {
          listener.onClick(v);
        }
      }
    });
  }

  /**
   * Each tap reuses the same interpolator and end listener and runs a 125 ms scale-up.
   */
  public final void playBounce() {
    likeIcon.animate()
        .scaleX(1.15F)
        .scaleY(1.15F)
        .setInterpolator(interpolator)
        .setListener(animListener)
        .setDuration(125)
        .start();
  }

  public void setDarkMode(boolean darkMode){
    this.darkMode = darkMode;
    if (darkMode){
      likeIcon.setImageResource(R.drawable.btn_selector_like_white);
      numView.setTextColor(AndroidUtils.getColor2(R.color.text_color_moment_like_white));
    }else {
      likeIcon.setImageResource(R.drawable.btn_selector_like);
      numView.setTextColor(AndroidUtils.getColor2(R.color.text_color_moment_like));
    }
  }

  public synchronized void setLike(boolean like) {
    // Passing the current state returns at once, so selection and colour change only on a real
    // switch.
    if (this.liked == like) {
      return;
    }
    this.liked = like;
    likeIcon.setSelected(liked);
    numView.setSelected(liked);
    // In dark mode the count colour is set straight from the new state, replacing the colour
    // chosen by setDarkMode.
    if (darkMode){
      numView.setTextColor(AndroidUtils.getColor2(like ?
          R.color.color_fe3666 : R.color.white));
    }

  }

  public synchronized void setLikeNum(int num) {
    // A negative count is ignored and the previous text stays. Zero clears the label instead of
    // showing 0.
    if (num < 0) {
      return;
    }
    likeNum.set(num);
    if (num == 0) {
      numView.setText("");
    } else {
      numView.setText(formatLikeNum(num));
    }
  }

  public void setOnLikeButtonClickListener(OnLikeClickListener listener) {
    this.listener = listener;
  }

  public interface OnLikeClickListener {

    void onClick(View view);
  }
}
