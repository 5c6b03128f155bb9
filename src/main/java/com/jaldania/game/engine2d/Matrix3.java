/*
 * Keeps a 3x3 affine transform in Q16 fixed point, stored row-major, and edits it in place.
 * rotate, translate and scale each post-multiply it by the matching elementary transform, so the
 * last call made acts first on a vertex; multiply does the same with any matrix. transformVertices
 * maps integer x,y pairs through the top two rows.
 */
package com.jaldania.game.engine2d;

import com.jaldania.game.utils.FixedMath;

public final class Matrix3 {
  private static final int[] IDENTITY = {
  	0x00010000, 0x00000000, 0x00000000,
  	0x00000000, 0x00010000, 0x00000000,
  	0x00000000, 0x00000000, 0x00010000,
  };

  private int[] elements = new int[9];    // Elements are in Q16 (fixed-point)

  public Matrix3() {
    setIdentity();
  }

  public void setIdentity() {
    System.arraycopy(IDENTITY, 0, elements, 0, 9);
  }

  // Rotate by an angle
  public void rotate(int angle) {
	  
    if (angle != 0) {
      int sin = FixedMath.sin(angle);
      int cos = FixedMath.cos(angle);

		/*
		m00, m01, m02
		m10, m11, m12
		m20, m21, m22
		
		cos, -sin, 0
		sin, +cos, 0 
		0, 0, 1
		*/
		
		int[] e = this.elements;
		
		// Each row's first two entries are saved in longs because both new values need the old
		// ones and Q16 products overflow int; column 2 is unaffected by a rotation.
		long tmp0 = e[0];
	    long tmp1 = e[1];

	    e[0] = (int) ((tmp0 * cos + tmp1 * sin) >> 16);
	    e[1] = (int) ((tmp0 * -sin + tmp1 * cos) >> 16);
	    
		tmp0 = e[3];
	    tmp1 = e[4];

	    e[3] = (int) ((tmp0 * cos + tmp1 * sin) >> 16);
	    e[4] = (int) ((tmp0 * -sin + tmp1 * cos) >> 16);
	    
		tmp0 = e[6];
	    tmp1 = e[7];

	    e[6] = (int) ((tmp0 * cos + tmp1 * sin) >> 16);
	    e[7] = (int) ((tmp0 * -sin + tmp1 * cos) >> 16);
    }
  }

  public void translate(int dx, int dy) {
    int[] e = elements;
    // dx and dy are Q16: on the identity, translate(0x20000, 0) leaves e[2] at 0x20000, a shift of
    // 2 units.
    e[2] += (int) (((long) e[0] * dx + (long) e[1] * dy) >> 16);
    e[5] += (int) (((long) e[3] * dx + (long) e[4] * dy) >> 16);
    e[8] += (int) (((long) e[6] * dx + (long) e[7] * dy) >> 16);
  }

  public void set(Matrix3 matrix) {
    System.arraycopy(matrix.elements, 0, elements, 0, 9);
  }

  public void transformVertices(short[] vertices, int count) {
	  
    int[] e = elements;

    long m00 = e[0];
    long m01 = e[1];
    int m02 = e[2];
    long m10 = e[3];
    long m11 = e[4];
    int m12 = e[5];

    int j = 0;
    for (int i = 0; i < count; i++) {
      // Example with the identity and e[2] = 0x30000: vertex (2, 5) gives x = 0x20000, the linear
      // part keeps it, adding 0x30000 gives 0x50000, and the final shift stores 5.
      int x = vertices[j + 0] << 16;
      int y = vertices[j + 1] << 16;
      vertices[j + 0] = (short) (((int) ((m00 * x + m01 * y) >> 16) + m02) >> 16);
      vertices[j + 1] = (short) (((int) ((m10 * x + m11 * y) >> 16) + m12) >> 16);
      j += 2;
    }
  }

  public void scale(int x, int y) {
    int[] e = elements;
    // Q16 factors scale column 0 by x and column 1 by y; column 2 keeps any translation.
    e[0] = (int) (((long) e[0] * x) >> 16);
    e[1] = (int) (((long) e[1] * y) >> 16);
    e[3] = (int) (((long) e[3] * x) >> 16);
    e[4] = (int) (((long) e[4] * y) >> 16);
    e[6] = (int) (((long) e[6] * x) >> 16);
    e[7] = (int) (((long) e[7] * y) >> 16);
  }

  // multiply the matrices
  public void multiply(Matrix3 other) {
    int[] e = elements;
    int[] o = other.elements;

    long a00 = e[0];
    long a01 = e[1];
    long a02 = e[2];
    long a10 = e[3];
    long a11 = e[4];
    long a12 = e[5];
    long a20 = e[6];
    long a21 = e[7];
    long a22 = e[8];

    int b00 = o[0];
    int b01 = o[1];
    int b02 = o[2];
    int b10 = o[3];
    int b11 = o[4];
    int b12 = o[5];
    int b20 = o[6];
    int b21 = o[7];
    int b22 = o[8];

    // Computes this = this × other; all inputs are read into locals first because rows are
    // overwritten as they go and other may be this same matrix.
    e[0] = (int) ((b00 * a00 + b10 * a01 + b20 * a02) >> 16);
    e[1] = (int) ((b01 * a00 + b11 * a01 + b21 * a02) >> 16);
    e[2] = (int) ((b02 * a00 + b12 * a01 + b22 * a02) >> 16);
    e[3] = (int) ((b00 * a10 + b10 * a11 + b20 * a12) >> 16);
    e[4] = (int) ((b01 * a10 + b11 * a11 + b21 * a12) >> 16);
    e[5] = (int) ((b02 * a10 + b12 * a11 + b22 * a12) >> 16);
    e[6] = (int) ((b00 * a20 + b10 * a21 + b20 * a22) >> 16);
    e[7] = (int) ((b01 * a20 + b11 * a21 + b21 * a22) >> 16);
    e[8] = (int) ((b02 * a20 + b12 * a21 + b22 * a22) >> 16);
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
