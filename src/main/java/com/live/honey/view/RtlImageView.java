/*
 * Flips the image view horizontally once at construction if AndroidUtils reports an RTL context;
 * every constructor calls init.
 */
package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.live.honey.util.AndroidUtils;

/**
 * 支持RTL布局翻转的ImageView
 * <p>在RTL模式下通过scaleX=-1水平翻转显示内容</p>
 *
 * <h3>注意事项：</h3>
 * <ul>
 *   <li>不要对包含文字的图片使用，避免文字反转</li>
 * </ul>
 *
 * @see android.widget.ImageView
 */
public class RtlImageView extends AppCompatImageView {

  public RtlImageView(Context context) {
    super(context);
    init();
  }

  public RtlImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RtlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * 初始化，在RTL模式下通过scaleX=-1翻转显示内容
   */
  private void init() {
    // Checked only here, so a layout direction change after construction does not update the flip.
    if (AndroidUtils.isRtl(getContext())) {
      // Scaling by -1 mirrors the background as well as the image, around the view's pivot.
      setScaleX(-1);
    }
  }
}
