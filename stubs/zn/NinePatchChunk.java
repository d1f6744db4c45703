package zn;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for the outside nine-patch chunk helper (no registry serves it): builds, for a plain bitmap,
 * the chunk that android.graphics.NinePatch takes (the deserialized Res_png_9patch layout in native byte
 * order), stretching one centre column and one centre row.
 */
public class NinePatchChunk {

    /** Colour of a region that is drawn from the bitmap (not a solid colour). */
    public static final int NO_COLOR = 0x00000001;

    private static final int HEADER_SIZE = 32;

    public int[] xDivs = new int[0];
    public int[] yDivs = new int[0];
    public Rect padding = new Rect();
    public int[] colors = new int[0];

    /** A chunk that stretches the centre column and centre row of the bitmap, with the given padding. */
    public static NinePatchChunk createCenterStretchingChunk(Bitmap bitmap, Rect padding) {
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.xDivs = centerDivs(bitmap.getWidth());
        chunk.yDivs = centerDivs(bitmap.getHeight());
        chunk.padding = padding != null ? new Rect(padding) : new Rect();
        return chunk;
    }

    /** Fills the chunk's colour array: one NO_COLOR entry for each non-empty region of a width x height image. */
    public static void createColorsArrayAndSet(NinePatchChunk chunk, int width, int height) {
        int count = regionCount(chunk.xDivs, width) * regionCount(chunk.yDivs, height);
        chunk.colors = new int[count];
        Arrays.fill(chunk.colors, NO_COLOR);
    }

    public byte[] toBytes() {
        int size = HEADER_SIZE + 4 * (xDivs.length + yDivs.length + colors.length);
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        buffer.put((byte) 0); // wasDeserialized: any value but -1 marks a valid chunk
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors.length);
        int xDivsOffset = HEADER_SIZE;
        int yDivsOffset = xDivsOffset + 4 * xDivs.length;
        buffer.putInt(xDivsOffset);
        buffer.putInt(yDivsOffset);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(yDivsOffset + 4 * yDivs.length);
        for (int div : xDivs) buffer.putInt(div);
        for (int div : yDivs) buffer.putInt(div);
        for (int color : colors) buffer.putInt(color);
        return buffer.array();
    }

    private static int[] centerDivs(int length) {
        int start = Math.max(0, (length - 1) / 2);
        return new int[]{start, Math.min(length, start + 1)};
    }

    private static int regionCount(int[] divs, int length) {
        int count = 0;
        int last = 0;
        for (int div : divs) {
            if (div > last) count++;
            last = Math.max(last, div);
        }
        if (length > last) count++;
        return Math.max(count, 1);
    }
}
