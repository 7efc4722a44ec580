/*
 * Fills a MeshBuffer's vertex and index arrays with textured triangles: writeStrip makes a
 * two-triangle quad from corner points, and writeArc makes a triangle fan along an ellipse arc.
 * Each vertex is five floats: x, y and z, then u and v taken from the vertex's place inside
 * bounds. Both methods start writing at the buffer's offsets and leave those offsets unchanged.
 */
package app.ad.render.mesh;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class MeshBuilder {
    public float[] point1 = new float[2];
    public float[] point2 = new float[2];
    public float[] point3 = new float[2];
    public float[] point4 = new float[2];
    public float[] point5 = new float[2];
    public float[] point6 = new float[2];
    public float[] point7 = new float[2];
    public float[] point8 = new float[2];
    public float[] point9 = new float[2];
    public float[] point10 = new float[2];
    public float[] point11 = new float[2];
    public float[] point12 = new float[2];
    public float[] point13 = new float[2];
    public float[] point14 = new float[2];
    public float[] point15 = new float[2];
    public float[] point16 = new float[2];

    // Each vertex takes 5 floats: x, y, z, u, v
    public final void writeStrip(@NonNull MeshBuffer buffer, @NonNull float[][] points, @NonNull RectF bounds, final float z) {
        float[] vertices = buffer.vertices;
        short[] indices = buffer.indices;
        final int baseIndex = buffer.indexOffset;
        final int baseVertex = buffer.vertexOffset;
        for (int i = 0; i < points.length; i++) {
            float[] p = points[i];
            int index = baseVertex + i * 5;
            vertices[index + 0] = p[0];
            vertices[index + 1] = p[1];
            vertices[index + 2] = z;
            // v is flipped: with bounds left 0, top 0, right 100, bottom 50, point (25, 0) gets u
            // 0.25 and v (0 - 50) / -50 = 1.
            vertices[index + 3] = (p[0] - bounds.left) / bounds.width();
            vertices[index + 4] = (p[1] - bounds.bottom) / -bounds.height();
        }

        // vertexOffset counts floats, so dividing by five gives the number of the first vertex,
        // which the indices refer to.
        int vertexIndex = baseVertex / 5;
        int index = baseIndex;
        // Only the first four vertices are indexed, as triangles 0-1-2 and 1-2-3, so points needs
        // at least four entries.
        indices[index++] = (short) (vertexIndex + 0);
        indices[index++] = (short) (vertexIndex + 1);
        indices[index++] = (short) (vertexIndex + 2);

        indices[index++] = (short) (vertexIndex + 1);
        indices[index++] = (short) (vertexIndex + 2);
        indices[index++] = (short) (vertexIndex + 3);
    }

    // Writes a triangle fan around center, from startAngle to endAngle
    public final void writeArc(@NonNull MeshBuffer buffer,
                          @NonNull float[] center, float[] radii, float startAngle, float endAngle, int vertexCount, @NonNull RectF bounds, final float z) {
        float[] vertices = buffer.vertices;
        short[] indices = buffer.indices;
        final int baseVertex = buffer.vertexOffset;
        final int baseIndex = buffer.indexOffset;
        int indexIndex = 0;

        for (int i = 0; i < vertexCount; i++) {
            int index = baseVertex + i * 5;
            // Segment 0 writes the center, start and end points (vertices 0 to 2); each later
            // segment i writes only its end point, vertex i + 2, hence the ten-float shift.
            if (i > 0) {
                index += 10;
            }

            // Angles are radians split into vertexCount equal steps: start 0, end π and
            // vertexCount 2 give vertices at 0, π/2 and π, and triangles (0,1,2) and (0,2,3).
            float startRad = i / (float) vertexCount * (endAngle - startAngle) + startAngle;
            float endRad = (i + 1) / (float) vertexCount * (endAngle - startAngle) + startAngle;

            if (i == 0) {
                vertices[index++] = center[0];
                vertices[index++] = center[1];
                vertices[index++] = z;
                // The left-hand index and its increment are evaluated before the right side, so
                // index - 4 reads back the x just written, and on the next line the y.
                vertices[index++] = (vertices[index - 4] - bounds.left) / bounds.width();
                vertices[index++] = (vertices[index - 4] - bounds.bottom) / -bounds.height();

                vertices[index++] = center[0] + (radii[0] * (float)Math.cos(startRad));
                vertices[index++] = center[1] + (radii[1] * (float)Math.sin(startRad));
                vertices[index++] = z;
                vertices[index++] = (vertices[index - 4] - bounds.left) / bounds.width();
                vertices[index++] = (vertices[index - 4] - bounds.bottom) / -bounds.height();
            }

            vertices[index++] = center[0] + (radii[0] * (float)Math.cos(endRad));
            vertices[index++] = center[1] + (radii[1] * (float)Math.sin(endRad));
            vertices[index++] = z;
            vertices[index++] = (vertices[index - 4] - bounds.left) / bounds.width();
            vertices[index++] = (vertices[index - 4] - bounds.bottom) / -bounds.height();

            int vertexIndexOffset = baseVertex / 5;
            // Every triangle fans out from the center vertex; a vertexCount of 0 writes nothing.
            indices[baseIndex + indexIndex++] = (short) (vertexIndexOffset);
            indices[baseIndex + indexIndex++] = (short) (vertexIndexOffset + 1 + i);
            indices[baseIndex + indexIndex++] = (short) (vertexIndexOffset + 2 + i);
        }
    }

    /**
     * Vertex and index arrays with their write offsets.
     */
    public static class MeshBuffer {
        public float[] vertices;
        public short[] indices;
        /**
         * vertexOffset is a position among the floats in vertices, and indexOffset a position
         * among the shorts in indices.
         */
        public int vertexOffset=0;
        public int indexOffset=0;

        public MeshBuffer(@NonNull float[] vertices, @NonNull short[] indices) {
            this.vertices = vertices;
            this.indices = indices;
        }
    }

}
