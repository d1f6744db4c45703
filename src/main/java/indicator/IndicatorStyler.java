/*
 * Copies IndicatorView XML attributes into an IndicatorConfig, falling back to built-in colors,
 * mode 0 and an 8dp radius for any attribute not set. When attrs is null, the config is left
 * untouched.
 */
package indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.live.honeylite.R;

import com.live.honey.util.AndroidUtils;

public class IndicatorStyler {

  public static void applyStyle(@NonNull Context context, AttributeSet attrs, IndicatorConfig config) {
    if (attrs != null) {
      TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
      int slideMode = arr.getInt(R.styleable.IndicatorView_vpi_slide_mode, 0);
      int style = arr.getInt(R.styleable.IndicatorView_vpi_style, 0);
      int checkedColor = arr.getColor(R.styleable.IndicatorView_vpi_slider_checked_color, Color.parseColor("#6C6D72"));
      int normalColor = arr.getColor(R.styleable.IndicatorView_vpi_slider_normal_color, Color.parseColor("#8C18171C"));
      int orientation = arr.getInt(R.styleable.IndicatorView_vpi_orientation, 0);
      // Both slider arguments get twice the radius, so the 8dp default yields 16dp converted to
      // pixels.
      float radius = arr.getDimension(R.styleable.IndicatorView_vpi_slider_radius, AndroidUtils.dpFloatToPx(8.0F));
      config.setCheckedColor(checkedColor);
      config.setNormalColor(normalColor);
      config.setOrientation(orientation);
      config.setStyle(style);
      config.setSlideMode(slideMode);
      config.setSliderWidth(radius * 2, radius * 2);
      // Called after every value is read, because the TypedArray must not be used once recycled.
      arr.recycle();
    }
  }
}
