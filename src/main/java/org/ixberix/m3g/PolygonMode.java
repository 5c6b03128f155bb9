/*
 * A polygon settings object whose culling and two-sided lighting setters keep no state.
 */
package org.ixberix.m3g;

public class PolygonMode extends Object3D {

	public void setCulling(int i) {
		
	}

	public void setTwoSidedLighting(boolean b) {
		
	}

}
