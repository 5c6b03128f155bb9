/*
 * Root group that also holds the camera Renderer.renderWorld begins each frame with. The camera is
 * not a child, so it is updated only if it is also placed in the tree.
 */
package org.ixberix.m3g;

public class World extends Group {
	private Camera2 camera = null;

	public World(){
	}

	public void setCamera(Camera2 camera2){
		camera = camera2;
	}

	public Camera2 getCamera() {
		return camera;
	}
	
}
