/*
 * Scene node that drives a libGDX perspective camera with a 60 degree field of view, sized to the
 * screen when it is constructed. updateTransform places the camera at the composed translation and
 * points it along the composed matrix's rotated -Z axis. setPerspective applies the new projection
 * values and recomputes the camera.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;

public class Camera2 extends Node2 {
	private PerspectiveCamera camera = new PerspectiveCamera(60, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	
	public Camera2(){
	}

	public int getProjection(Transform transform) {
		// Copies the projection as of the last camera.update call.
		transform.set(camera.projection);
		return 0;
	}

	@Override
	public void updateTransform() {
		super.updateTransform();
		composedTransform.getTranslation(camera.position);
		// The direction is reset before each rotation, so rotations do not pile up from frame to
		// frame.
		camera.direction.set(0, 0, -1);
		camera.direction.rot(composedTransform);
		

	}

	public void setPerspective(float fovy, float near, float far) {
		camera.fieldOfView = fovy;
		camera.near = near;
		camera.far = far;
		camera.update();
	}
	
	public PerspectiveCamera getCamera(){
		return camera;
	}
}
