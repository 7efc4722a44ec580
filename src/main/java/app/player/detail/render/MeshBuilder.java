/*
 * Fills caller-supplied vertex and index arrays with flat triangle meshes. fillQuad writes a
 * rectangle as two triangles, and fillArc writes a triangle fan that approximates part of an
 * ellipse. Each vertex takes five floats: x, y, z and a texture coordinate derived from its place
 * inside a given rectangle. Neither method moves the MeshBuffers offsets, so the caller must
 * advance them by what was written before the next call.
 */
package app.player.detail.render;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class MeshBuilder {
    /**
     * Each point is an {x, y} pair. Only callers read or write these points, passing them into
     * fillQuad and fillArc.
     */
    public float[] pointA = new float[2];
    public float[] pointB = new float[2];
    public float[] pointC = new float[2];
    public float[] pointD = new float[2];
    public float[] pointE = new float[2];
    public float[] pointF = new float[2];
    public float[] pointG = new float[2];
    public float[] pointH = new float[2];
    public float[] pointI = new float[2];
    public float[] pointJ = new float[2];
    public float[] pointK = new float[2];
    public float[] pointL = new float[2];
    public float[] pointM = new float[2];
    public float[] pointN = new float[2];
    public float[] pointO = new float[2];
    public float[] pointP = new float[2];

    /**
     * Write cursor over shared arrays: vertexOffset counts floats, five per vertex, and
     * indexOffset counts shorts. Both start at 0, and the fill methods leave them unchanged.
     */
    public static class MeshBuffers {
        public float[] vertices;
        public short[] indices;
        public int vertexOffset = 0;
        public int indexOffset = 0;

        public MeshBuffers(@NonNull float[] fArr, @NonNull short[] sArr) {
            this.vertices = fArr;
            this.indices = sArr;
        }
    }

    /**
     * Writes the corners in the given order, then the triangles (0,1,2) and (1,2,3), so corners 0
     * and 3 must be diagonal. Every vertex gets depth f. The call uses 20 floats and 6 indices.
     */
    public final void fillQuad(@NonNull MeshBuffers meshBuffers, @NonNull float[][] fArr, @NonNull RectF rectF, float f) {
        float[] vertices = meshBuffers.vertices;
        short[] shortBuffer = meshBuffers.indices;
        int index = meshBuffers.indexOffset;
        int vertexOffset = meshBuffers.vertexOffset;
        int i = 0;
        for (float[] point : fArr) {
            int offset = i * 5 + vertexOffset;
            vertices[offset + 0] = point[0];
            vertices[offset + 1] = point[1];
            vertices[offset + 2] = f;
            // With a rect of left -1, top 1, right 1 and bottom -1, width() is 2 and height() is
            // -2, so the corner (-1, -1) maps to texture (0, 0) and the corner (1, 1) maps to (1,
            // 1).
            vertices[offset + 3] = (vertices[offset + 0] - rectF.left) / rectF.width();
            vertices[offset + 4] = (vertices[offset + 1] - rectF.bottom) / (-rectF.height());
            i++;
        }
        int vertexOffset2 = vertexOffset / 5;
        shortBuffer[index + 0] = (short) vertexOffset2;
        shortBuffer[index + 1] = (short) (vertexOffset2 + 1);
        shortBuffer[index + 2] = (short) (vertexOffset2 + 2);
        shortBuffer[index + 3] = (short) (vertexOffset2 + 1);
        shortBuffer[index + 4] = (short) (vertexOffset2 + 2);
        shortBuffer[index + 5] = (short) (vertexOffset2 + 3);
    }

    /**
     * Builds i triangles around centre fArr with x and y radii fArr2, sweeping from angle f to f2
     * in radians. It writes i + 2 vertices (the centre, the start point, then one end point per
     * segment) and i * 3 indices.
     */
    public final void fillArc(@NonNull MeshBuffers meshBuffers, @NonNull float[] fArr, float[] fArr2, float f, float f2, int i, @NonNull RectF rectF, float f3) {
        float[] vertices = meshBuffers.vertices;
        short[] shortBuffer = meshBuffers.indices;
        int vertexOffset = meshBuffers.vertexOffset;
        int indexOffset = meshBuffers.indexOffset;
        for (int i2 = 0; i2 < i; i2++) {
            // The first segment also writes the centre and the start point, so segment i2 writes
            // vertex i2 + 2 past the base; with i = 6 the last one is vertex 7.
            int offset = i2 * 5 + vertexOffset + (i2 > 0 ? 10 : 0);
            float f4 = ((float) i2) / ((float) i);
            float f5 = f;
            float f6 = ((f2 - f5) * f4) + f5;
            float f7 = ((float) (i2 + 1)) / ((float) i);
            float f8 = ((f2 - f5) * f7) + f5;
            if (i2 == 0) {
                vertices[offset + 0] = fArr[0];
                vertices[offset + 1] = fArr[1];
                vertices[offset + 2] = f3;
                vertices[offset + 3] = (vertices[offset + 0] - rectF.left) / rectF.width();
                vertices[offset + 4] = (vertices[offset + 1] - rectF.bottom) / (-rectF.height());
                vertices[offset + 5] = fArr[0] + (fArr2[0] * ((float) Math.cos((double) f6)));
                vertices[offset + 6] = fArr[1] + (fArr2[1] * ((float) Math.sin((double) f6)));
                vertices[offset + 7] = f3;
                vertices[offset + 8] = (vertices[offset + 5] - rectF.left) / rectF.width();
                vertices[offset + 9] = (vertices[offset + 6] - rectF.bottom) / (-rectF.height());
                offset += 10;
            }
            vertices[offset + 0] = fArr[0] + (fArr2[0] * ((float) Math.cos((double) f8)));
            vertices[offset + 1] = fArr[1] + (fArr2[1] * ((float) Math.sin((double) f8)));
            vertices[offset + 2] = f3;
            vertices[offset + 3] = (vertices[offset + 0] - rectF.left) / rectF.width();
            vertices[offset + 4] = (vertices[offset + 1] - rectF.bottom) / (-rectF.height());
            int vertexOffset2 = vertexOffset / 5;
            int indexOffset2 = (i2 * 3) + indexOffset;
            // Triangle i2 joins the centre with vertices i2 + 1 and i2 + 2, so each triangle
            // shares an edge with the next one.
            shortBuffer[indexOffset2 + 0] = (short) vertexOffset2;
            shortBuffer[indexOffset2 + 1] = (short) (i2 + vertexOffset2 + 1);
            shortBuffer[indexOffset2 + 2] = (short) (i2 + vertexOffset2 + 2);
        }
    }
}
