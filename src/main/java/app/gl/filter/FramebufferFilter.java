/*
 * Draws this filter's program into an offscreen framebuffer, then gives that framebuffer's first
 * texture to the superclass render as its input, so each frame gets two passes. passState is 1
 * during the offscreen pass and 2 during the superclass pass. The buffer is built lazily at
 * width() by height() and released on destroy.
 */
package app.gl.filter;

import android.opengl.GLES20;

public abstract class FramebufferFilter extends GlFilter {
    public FrameBuffer frameBuffer;
    public int passState;

    @Override
    public void setupFramebuffer() {
        super.setupFramebuffer();

        if (frameBuffer != null) {
            frameBuffer.release();
        }

        frameBuffer = new FrameBuffer(width(), height());
        frameBuffer.initialize(width(), height());

        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError());
        }
    }

    public int getPassState() {
        return passState;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
    }

    @Override
    public void render() {
        passState = 1;

        // 创建帧缓冲
        if (frameBuffer == null) {
            // With no size yet, the frame is skipped and the buffer stays unbuilt.
            if (width() == 0 || height() == 0) {
                return;
            }
            setupFramebuffer();
        }

        if (frameBuffer != null && frameBuffer.getFramebuffers() == null) {
            if (width() == 0 || height() == 0) {
                return;
            }
            setupFramebuffer();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                frameBuffer.getFramebuffers()[0]);

        if (inputTexture == 0) {
            return;
        }

        GLES20.glViewport(0, 0, width(), height());
        GLES20.glUseProgram(program);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(red(), green(), blue(), alpha());

        prepareDraw();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // The rendered texture becomes the input of the second pass, and binding 0 sends that pass
        // to the default framebuffer.
        inputTexture = frameBuffer.getTextures()[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Switched only after the offscreen draw, so a subclass prepareDraw called from
        // super.render sees 2 and picks its second-pass values.
        passState = 2;
        super.render();
    }
}
