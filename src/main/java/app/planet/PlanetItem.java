/*
 * Mutable state for one planet on the rotating sphere: 3D coordinates, the projected screen
 * offset, scale, alpha, ripple progress, the avatar bitmap and its user, and two rectangles.
 * PlanetRenderer reads these fields and writes its layout results back into rect and bounds in
 * place, so both rectangles must exist before any layout call. The ripple value is kept here so
 * the animation carries over from one frame to the next.
 */
package app.planet;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.live.honey.bean.PlanetUsersBean;

/**
 * Wrapper class for an image and its position and size on the screen.
 */

public class PlanetItem {
    /**
     * x坐标
     */
    public float x;
    /**
     * y坐标
     */
    public float y;
    /**
     * z坐标
     */
    public float z;
    /**
     * 距离边界的透明度
     */
    public float alpha;
    /**
     * 在屏幕上的x、y，view本身的坐标位置，根据3D中心位置移动view
     */
    public float screenX;
    public float screenY;
    /**
     * 行星的大小
     */
    public float scale;
    /**
     * 用于展示图片的view位置、点击位置信息
     */
    public RectF rect;
    /**
     * Hit area; layoutBounds overwrites its edges rather than replacing the object.
     */
    public RectF bounds;
    /**
     * 用户
     */
    public PlanetUsersBean.Planeruser user;

    /**
     * drawPlanet draws nothing while this is null or recycled.
     */
    public Bitmap bitmap;

    /**
     * Current ring growth in pixels; drawRipple adds 1.5 per call and resets it to 0 once the ring
     * passes its limit.
     */
    public float ripple;

    public float getAlpha() {
        return alpha;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public RectF getRect() {
        return rect;
    }
    public RectF getBounds() {
        return bounds;
    }
    public float getRipple() {
        return ripple;
    }
    public float getScreenX() {
        return screenX;
    }
    public float getScreenY() {
        return screenY;
    }
    public PlanetUsersBean.Planeruser getUser() {
        return user;
    }
    public float getScale() {
        return scale;
    }
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
    public float getZ() {
        return z;
    }
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    public void setRipple(float ripple) {
        this.ripple = ripple;
    }
    public void setScreenX(float screenX) {
        this.screenX = screenX;
    }
    public void setScreenY(float screenY) {
        this.screenY = screenY;
    }
    public void setScale(float scale) {
        this.scale = scale;
    }
    public void setX(float x) {
        this.x = x;
    }
    public void setY(float y) {
        this.y = y;
    }
    public void setZ(float z) {
        this.z = z;
    }
}
