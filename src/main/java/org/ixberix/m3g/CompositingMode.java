/*
 * A compositing settings object whose blend mode always reads as 0 and whose depth and alpha
 * setters keep no state.
 */
package org.ixberix.m3g;

public class CompositingMode extends Object3D {

	public int getBlendMode() {
		return 0;
	}

	public void setDepthTestEnabled(boolean i) {
	}

	public void setDepthWriteEnabled(boolean i) {
		
	}

	public void setAlphaThreshold(float f) {

		
	}

}
