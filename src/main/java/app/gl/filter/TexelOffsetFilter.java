/*
 * Splits a two-pass draw into a horizontal and then a vertical one-texel offset, sent to the
 * shader as texelWidthOffset and texelHeightOffset.
 */
package app.gl.filter;

import android.opengl.GLES20;

// 纹素偏移滤镜
public abstract class TexelOffsetFilter extends FramebufferFilter {
    public int texelWidthLocation;
    public int texelHeightLocation;
    public float texelWidth;
    public float texelHeight;

    @Override
    public void onSizeChanged() {
        super.onSizeChanged();
        texelWidth = 1.0f / width();
        texelHeight = 1.0f / height();
    }

    @Override
    public void initLocations() {
        super.initLocations();
        texelWidthLocation = GLES20.glGetUniformLocation(program, "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(program, "texelHeightOffset");
    }

    @Override
    public void prepareDraw() {
        // At width 720 the first pass sends 1/720 (about 0.00139) and 0, and the second pass sends
        // 0 and 1/height. These override the values onSizeChanged stored.
        if (getPassState() == 1) {
            texelWidth = 1.0f / width();
            texelHeight = 0.0f;
        } else {
            texelWidth = 0.0f;
            texelHeight = 1.0f / height();
        }

        super.prepareDraw();

        GLES20.glUniform1f(texelWidthLocation, texelWidth);
        GLES20.glUniform1f(texelHeightLocation, texelHeight);
    }
}
