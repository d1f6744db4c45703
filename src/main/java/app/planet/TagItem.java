/*
 * One tag in the sphere layout: 3D position, projected screen offset, scale, rank, and a color
 * held as four 0..1 floats in A, R, G, B order. SphereTagLayout writes the position, scale, alpha
 * and color, and getArgb packs the color into an int for Android drawing.
 */
package app.planet;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class TagItem {
    public float x;
    public float y;
    public float z;
    public float alpha;
    public float screenX;
    public float screenY;
    public float scale;
    public String label;
    /**
     * The default {1, 0.5, 0.5, 0.5} is opaque mid grey.
     */
    public float[] color;
    //Tag的权重
    public int rank;

    public TextView textView;
    public View view;

    public TagItem() {
        // Places the tag at the origin with scale 1 and rank 0.
        this(0, 0, 0, 1,0);
    }

    public TagItem(int rank) {
        this(0, 0, 0, 1,rank);
    }

    public TagItem(float x, float y, float z, float scale,int rank) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
        screenX = 0;
        screenY = 0;
        color=new float[]{1f,0.5f,0.5f,0.5f};
        this.scale = scale;
        this.rank = rank;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getArgb(){
        int[] argb= new int[4];
        for (int i = 0; i < argb.length; i++) {
            // Each channel is multiplied by 255 and truncated, so 0.5 becomes 127.
            argb[i]= (int) (color[i]*255);
        }
        return Color.argb(argb[0],argb[1],argb[2],argb[3]);
    }

    public float getScreenX() {
        return screenX;
    }

    public float getX() {
        return x;
    }

    public float getScreenY() {
        return screenY;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public int getRank() {
        return rank;
    }

    public float getScale() {
        return scale;
    }

    public String getLabel() {
        return label;
    }

    public TextView getTextView() {
        return textView;
    }

    public View getView() {
        return view;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Alpha is mirrored into the color's alpha channel, which is how depth fading reaches
        // getArgb.
        color[0]=alpha;
    }

    public void setColor(float[] color) {
        // Copies into the tail of this.color: three values replace R, G and B and keep alpha, four
        // values replace all; null is ignored.
        if(color!=null)
            System.arraycopy(color,0, this.color,this.color.length-color.length, color.length);
    }

    public void setScreenX(float screenX) {
        this.screenX = screenX;
    }

    public void setScreenY(float screenY) {
        this.screenY = screenY;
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

    public void setScale(float scale) {
        this.scale = scale;
    }
}
