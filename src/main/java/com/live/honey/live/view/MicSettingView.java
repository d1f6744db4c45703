/*
 * A FrameLayout that inflates a mic setting layout into itself and exposes its main label and a
 * tip line. Every constructor runs initView, so both TextViews are looked up before any setter is
 * called.
 */
package com.live.honey.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.honeylite.R;

public class MicSettingView extends FrameLayout {
    /**
     * Public, so callers may also change the two TextViews directly, not only through setText and
     * setTipText.
     */
    public TextView mSettingTextView;
    public TextView mTipTv;

    public MicSettingView(Context context) {
        super(context);
        initView(context);
    }

    public MicSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MicSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public MicSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.custom_mic_setting_view, this);

        mSettingTextView = this.findViewById(com.live.honeylite.R.id.text);
        mTipTv = this.findViewById(R.id.tip_tv);
    }

    /**
     * Passes the selected state on to the inner label, so the label's own state-based styling
     * follows the container.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mSettingTextView.setSelected(selected);
    }

    public void setText(CharSequence text) {
        mSettingTextView.setText(text);
    }

    /**
     * A null or empty tip hides the tip line completely instead of leaving an empty gap.
     */
    public void setTipText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTipTv.setVisibility(View.VISIBLE);
            mTipTv.setText(text);
        } else {
            mTipTv.setVisibility(View.GONE);
        }
    }
}
