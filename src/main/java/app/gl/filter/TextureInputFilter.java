/*
 * Combines frames from several RenderStage inputs into one draw. setInput fixes each input's slot.
 * addFrame stores an arriving texture in that slot and, once unitCount distinct inputs have
 * delivered since the last draw, takes its size from the last one and draws. Slot 0 is
 * inputTexture, and later slots go to textureIds and are bound to texture units 1 onward.
 */
package app.gl.filter;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

public abstract class TextureInputFilter extends GlFilter {
    public int unitCount;
    public int[] textureIds;
    public int[] uniformLocations;

    public List<RenderStage> inputs;
    public List<RenderStage> pendingInputs;

    public TextureInputFilter(int unitCount) {
        this.unitCount = unitCount;
        // One entry fewer than unitCount because the first input uses inputTexture: unitCount 3
        // gives two slots.
        uniformLocations = new int[unitCount - 1];
        textureIds = new int[unitCount - 1];

        pendingInputs = new ArrayList<>(unitCount);
        inputs = new ArrayList<>(unitCount);
    }

    public void setInput(RenderStage input, int position) {
        // Removing first moves an input instead of listing it twice, and position then counts in
        // the shortened list.
        if (inputs.contains(input)) {
            inputs.remove(input);
        }
        inputs.add(position, input);
    }

    @Override
    public synchronized void addFrame(int textureId, RenderStage input, boolean autoUpdate) {
        if (!pendingInputs.contains(input)) {
            pendingInputs.add(input);
            if (autoUpdate) {
                flush();
            }
        }

        // An input never passed to setInput gives -1 here, and the write below throws.
        final int index = inputs.lastIndexOf(input);
        if (index == 0) {
            inputTexture = textureId;
        } else {
            textureIds[index-1] = textureId;
        }

        // With unitCount 2, the second distinct input triggers the draw, while a repeat frame from
        // the first only replaces its texture.
        if (pendingInputs.size() == unitCount) {
            setWidth(input.width());
            setHeight(input.height());
            draw();
            pendingInputs.clear();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if (textureIds != null && textureIds.length > 0) {
            for (int i = 0; i < textureIds.length; ++i) {
                if (textureIds[i] > 0) {
                    GLES20.glDeleteTextures(1, new int[]{textureIds[i]}, 0);
                }
            }
        }
    }

    @Override
    public void initLocations() {
        super.initLocations();
        final int[] uniforms = uniformLocations;
        int handle = program;
        // With unitCount 3 this looks up inputImageTexture1 and inputImageTexture2.
        for (int i = 0; i < unitCount - 1; ++i) {
            uniforms[i] = GLES20.glGetUniformLocation(handle, "inputImageTexture" + (i+1));
        }
    }

    public void bindTextures() {
        // Texture unit 0 holds the primary input; extra inputs start at GL_TEXTURE1
        int unit = 0;
        for (int i = 0; i < unitCount - 1; ++i) {
            switch (i) {
                case 0: unit = GLES20.GL_TEXTURE1; break;
                case 1: unit = GLES20.GL_TEXTURE2; break;
                case 2: unit = GLES20.GL_TEXTURE3; break;
                case 3: unit = GLES20.GL_TEXTURE4; break;
                case 4: unit = GLES20.GL_TEXTURE5; break;
                case 5: unit = GLES20.GL_TEXTURE6; break;
                case 6: unit = GLES20.GL_TEXTURE7; break;
                case 7: unit = GLES20.GL_TEXTURE8; break;
                case 8: unit = GLES20.GL_TEXTURE9; break;
                default: break;
            }
            GLES20.glActiveTexture(unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            // The sampler uniform gets unit number i + 1, matching the unit made active above.
            GLES20.glUniform1i(uniformLocations[i], i + 1);
        }
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        bindTextures();
    }
}
