/*
 * A mutable 4x4 matrix built on a libGDX Matrix4, whose operations change the matrix in place.
 * Values given row by row are loaded through setTransposed, because Matrix4 stores its values
 * column by column. getMatrix returns the live matrix rather than a copy, and
 * Transformable.setTransform copies from it.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.math.Matrix4;

public class Transform {
private Matrix4 matrix = new Matrix4();


public void invert(){
	matrix.inv();
}

public void scale(float x, float y, float z){
	matrix.scale(x, y, z);
}

/**
 * The arguments are reordered because Matrix4.rotate takes the axis first and the angle, in
 * degrees, last; the rotation post-multiplies the current matrix.
 */
public void rotate(float angle_degree, float x, float y, float z){
	matrix.rotate(x, y, z, angle_degree);
}

public void set(Matrix4 values) {
	matrix.set(values);
}

public void multiply(Transform transform){
	// Post-multiplies, giving this = this × transform, so the argument applies to vertices first.
	matrix.mul(transform.matrix);
}

public void setTransposed(float[] values){
	// Input element [r*4+c] moves to [c*4+r]; for example values[1], row 0 column 1, lands at
	// index 4. The array needs at least 16 entries.
	float[] transposed = new float[values.length];
	transposed[0] = values[0];
	transposed[1] = values[4];
	transposed[2] = values[8];
	transposed[3] = values[12];
	transposed[4] = values[1];
	transposed[5] = values[5];
	transposed[6] = values[9];
	transposed[7] = values[13];
	transposed[8] = values[2];
	transposed[9] = values[6];
	transposed[10] = values[10];
	transposed[11] = values[14];
	transposed[12] = values[3];
	transposed[13] = values[7];
	transposed[14] = values[11];
	transposed[15] = values[15];
	matrix.set(transposed);
}

public void setIdentity() {
	matrix.idt();
}

public void translate(float x, float y, float z) {
	matrix.translate(x, y, z);
}

public void set(Transform t) {
	matrix.set(t.matrix);
}

public void transformVertices(float[] points) {
	float[] m = matrix.val; // 4-component vectors: Matrix4.mulVec leaves w untouched
	// Reads points as consecutive x, y, z, w groups and leaves any trailing values that do not
	// fill a group; a 10-float array transforms 2 points and leaves the last 2 floats.
	for (int i = 0; i + 3 < points.length; i += 4) {
		float x = points[i], y = points[i + 1], z = points[i + 2], w = points[i + 3];
		// Each output is one matrix row dotted with the saved input, so earlier writes do not feed
		// into later rows.
		points[i] = m[Matrix4.M00] * x + m[Matrix4.M01] * y + m[Matrix4.M02] * z + m[Matrix4.M03] * w;
		points[i + 1] = m[Matrix4.M10] * x + m[Matrix4.M11] * y + m[Matrix4.M12] * z + m[Matrix4.M13] * w;
		points[i + 2] = m[Matrix4.M20] * x + m[Matrix4.M21] * y + m[Matrix4.M22] * z + m[Matrix4.M23] * w;
		points[i + 3] = m[Matrix4.M30] * x + m[Matrix4.M31] * y + m[Matrix4.M32] * z + m[Matrix4.M33] * w;
	}
}

public Matrix4 getMatrix() {
	return matrix;
}

}
