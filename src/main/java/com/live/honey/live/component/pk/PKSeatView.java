package com.live.honey.live.component.pk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.live.honey.util.AndroidUtils;

/**
 * Drawn beneath the seats during a PK: the seats of the red side on a red tint, those of the blue
 * side on a blue one. While the PK runs, "VS" marks the middle.
 */
public class PKSeatView extends View {
    private final Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;

    public PKSeatView(Context context) {
        this(context, null);
    }

    public PKSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRedPaint.setColor(Color.parseColor("#40FF4D6A"));
        mBluePaint.setColor(Color.parseColor("#403D8BFF"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(AndroidUtils.dpToPx(16));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * running is true while the PK runs.
     */
    public void startPK(boolean running) {
        mRunning = running;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        canvas.drawRect(0, 0, width / 2f, height, rtl ? mBluePaint : mRedPaint);
        canvas.drawRect(width / 2f, 0, width, height, rtl ? mRedPaint : mBluePaint);
        if (mRunning) {
            float baseline = height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText("VS", width / 2f, baseline, mTextPaint);
        }
    }
}
