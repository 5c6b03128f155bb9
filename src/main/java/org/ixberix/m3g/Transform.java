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

public void rotate(float angle_degree, float x, float y, float z){
	matrix.rotate(x, y, z, angle_degree);
}

public void set(Matrix4 values) {
	matrix.set(values);
}

public void multiply(Transform transform){
	matrix.mul(transform.matrix);
}

public void setTransposed(float[] values){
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
	Matrix4.mulVec(matrix.val,points,0,points.length/4,4);
}

public Matrix4 getMatrix() {
	return matrix;
}

}
