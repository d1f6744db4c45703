/*
 * An image view that shows a sex icon from a string code. An empty or null code clears the image
 * with resource 0, "M" shows the male icon, and any other non-empty value shows the female icon.
 */
package com.live.honey.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.live.honeylite.R;

public class GenderView extends androidx.appcompat.widget.AppCompatImageView {

    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSex(String sex) {
        if (TextUtils.isEmpty(sex)) {
            setImageResource(0);
        } else {
            // The comparison is case-sensitive, so "m" shows the female icon.
            if (TextUtils.equals(sex, "M")) {
                setImageResource(R.drawable.sex_male);
            } else {
                setImageResource(R.drawable.sex_female);
            }
        }
    }

}
