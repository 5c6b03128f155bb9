/*
 * Base scene node that holds a parent link and a rendering flag; updateTransform builds
 * composedTransform from the local translation, orientation, scale and transform, then
 * premultiplies it by the parent's composed matrix.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.math.Matrix4;

public abstract class Node2 extends Transformable  {
	private Node2 parent = null;
	private boolean renderingEnabled = true;
	
	protected Node2(){
	}

	public void updateTransform() {
		composedTransform.idt();

		composedTransform.translate(translation);
		composedTransform.rotate(orientation);
		composedTransform.scale(scale.x, scale.y, scale.z);
		composedTransform.mul(transform);

		// The parent's composedTransform is read as it is stored, so the parent must be updated
		// before its children.
		if(parent != null){
			Matrix4 p = new Matrix4();
			p.set(parent.composedTransform);
			composedTransform.set(p.mul(composedTransform));
		}
	}
	

	public void render(Renderer renderer) {
	}

	public void setRenderingEnabled(boolean b) {
		renderingEnabled = b;
		
	}

	public float getDuration() {
		return 0;
	}

	public void setParent(Node2 parent2) {
		this.parent = parent2;
		
	}

	public Node2 getParent() {
		return parent;
	}

	public boolean isRenderingEnabled(){
		return renderingEnabled;
	}
}
