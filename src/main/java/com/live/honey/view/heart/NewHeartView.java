/*
 * Draws floating hearts straight onto its own canvas. addParticle adds a HeartParticle to the
 * shared list and hands it to the HeartAnimator. The animator's listeners change the particle's
 * position, scale and alpha and call perform, which invalidates the view. Each onDraw then walks
 * the list, drops particles the animator has marked dead and draws the rest from one of four
 * preloaded bitmaps.
 */
package com.live.honey.view.heart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import callback4.Action;

import com.live.honeylite.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class NewHeartView extends FrameLayout implements Action {

    public FrameLayout.LayoutParams layoutParams;
    public HeartAnimator animator;
    /**
     * Set by the first onDraw; until then drawParticles returns without drawing.
     */
    public boolean started = false;
    public int bitmapWidth, bitmapHeight;
    public final List<HeartParticle> particles = new ArrayList<>();
    public Random random;

    public final List<Bitmap> bitmaps = new ArrayList<>();

    public NewHeartView(Context context) {
        this(context, null);
    }

    public NewHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        random = new Random();
        // The fade lasts 500 ms and the move 3000 ms, so each heart lives about three seconds.
        init(R.drawable.live_heart_red, 500, 3000);
    }

    @Override
    public void perform() {
        invalidate();
    }

    public void addParticle() {
        // A new particle starts with alpha 0 and zero width and height, so it draws nothing until
        // the animator's first update.
        HeartParticle particle = new HeartParticle();
        particles.add(particle);
        animator.animate(this, particle);
    }

    public final void drawParticles(Canvas canvas) {
        if (!started) {
            return;
        }

        Iterator<HeartParticle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            HeartParticle particle = iterator.next();
            if (particle.isDead()) {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            } else {

                // Centres the scaled heart in a full-size bitmap box; e.g. bitmapWidth 60 at scale
                // 0.2 gives width 12 and offsetX 24.
                int offsetX = (bitmapWidth - particle.getWidth()) / 2;
                int offsetY = (bitmapHeight - particle.getHeight()) / 2;

                // The source rectangle always uses the red bitmap's size for every colour. A
                // recycled or out-of-range bitmap is skipped.
                if(bitmaps.size() > particle.bitmapIndex && !bitmaps.get(particle.bitmapIndex).isRecycled()) {
                    canvas.drawBitmap(bitmaps.get(particle.bitmapIndex),
                            new Rect(0, 0, bitmapWidth, bitmapHeight),
                            new Rect(particle.getX() + offsetX, particle.getY() + offsetY, particle.getX() + particle.getWidth() + offsetX, particle.getY() + particle.getHeight() + offsetY),
                            particle.paint);
                }
                particle.setVisible(false);
            }
        }
    }

    public final void startDrawing() {
        started = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void init(int resId, int fadeDuration, int moveDuration) {
        // FrameLayout skips onDraw by default; clearing this flag makes onDraw run so the hearts
        // get drawn.
        setWillNotDraw(false);

        Bitmap bitmapRed = BitmapFactory.decodeResource(this.getResources(), R.drawable.live_heart_red);
        Bitmap bitmapYellow = BitmapFactory.decodeResource(this.getResources(), R.drawable.live_heart_yellow);
        Bitmap bitmapBlue = BitmapFactory.decodeResource(this.getResources(), R.drawable.live_heart_blue);
        Bitmap bitmapGreen = BitmapFactory.decodeResource(this.getResources(), R.drawable.live_heart_green);
        bitmaps.add(bitmapRed);
        bitmaps.add(bitmapYellow);
        bitmaps.add(bitmapBlue);
        bitmaps.add(bitmapGreen);

        this.bitmapWidth = bitmapRed.getWidth();
        this.bitmapHeight = bitmapRed.getHeight();

        // resId only sizes the layout params and the animator; the drawn hearts always come from
        // the four fixed bitmaps.
        Drawable drawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), resId));
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;

        animator = new HeartAnimator(fadeDuration, moveDuration);

        animator.setSize(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An exception in one frame is printed rather than thrown, and the next invalidate draws
        // again.
        try {
            if (!started) {
                startDrawing();
            }

            drawParticles(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class HeartParticle {
        public int x, y;
        public int width, height;
        public Paint paint;
        public boolean visible = true;
        public boolean dead;
        public int bitmapIndex;

        public HeartParticle() {
            paint = new Paint();
            paint.setAlpha(0);
            paint.setAntiAlias(true);
            // Uses the enclosing view's Random, so a particle can only be created for a
            // NewHeartView. The range 0 to 3 matches the four bitmaps loaded in init.
            bitmapIndex = random.nextInt(4);
            dead = false;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public Paint getPaint() {
            return paint;
        }

        public boolean isDead() {
            return dead;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setDead(boolean dead) {
            this.dead = dead;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void updateScale(float scale) {
            // The fade set scales from 0.2 to 1; with a 60 px bitmap that gives 12 to 60 px.
            this.width = (int) (NewHeartView.this.bitmapWidth * scale);
            this.height = (int) (scale * NewHeartView.this.bitmapHeight);
        }
    }
}
