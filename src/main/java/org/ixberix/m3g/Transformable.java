/*
 * Holds a node's transform parts as public fields: scale, an orientation quaternion, a
 * translation, a free transform matrix, and composedTransform, which Node2.updateTransform fills
 * from the other four. The setters change only the parts, so composedTransform stays stale until
 * the next updateTransform.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public abstract class Transformable extends Object3D {

	public Vector3 scale = new Vector3(1f, 1f, 1f);
	public Quaternion orientation = new Quaternion();
	public Vector3 translation = new Vector3();
	public Matrix4 transform = new Matrix4();
	public Matrix4 composedTransform = new Matrix4();
	

	protected Transformable() {
		super();
	}


	public void setOrientation(float angle_degrees, float x, float y, float z) {
		orientation.setFromAxis(x, y, z, angle_degrees);
	}


	public void getOrientation(float[] values) {
		float x=orientation.x;
		float y=orientation.y;
		float z=orientation.z;
		// For a unit quaternion w = cos(angle/2), so acos(w)*2 recovers the angle in radians; the
		// identity, with w = 1, gives 0.
		float angle = (float) Math.acos(orientation.w)*2;
		
		// Converts the angle to degrees; values needs at least four entries.
		values[0]=(360*angle)/((float)Math.PI*2);
		// Dividing by sin(angle/2) turns the vector part into the unit axis. For 90° about Z, w =
		// z = 0.7071, so the angle is 90 and the axis is (0, 0, 1). When the sine is exactly zero,
		// the angle is forced to 0 and the raw components are returned.
		if(MathUtils.sin(angle/2)>0 || MathUtils.sin(angle/2)<0){
		values[1]=(x) / MathUtils.sin(angle/2);
		values[2]=(y) / MathUtils.sin(angle/2);
		values[3]=(z) / MathUtils.sin(angle/2);
		}
		else{
			values[0]=0;
			values[1]=x;
			values[2]=y;
			values[3]=z;
		}
	}


	public void scaleBy(float x, float y, float z) {
		// Multiplies the current scale on each axis instead of replacing it, so a scale of 2
		// scaled by 3 becomes 6.
		this.scale.x = this.scale.x * x;
		this.scale.y = this.scale.y * y;
		this.scale.z = this.scale.z * z;
	}


	public void setTransform(Transform t) {
		// Copies the values, so later changes to t do not affect this node.
		transform.set(t.getMatrix());
	}

	public void getScale(float[] values){
		values[0] = scale.x;
		values[1] = scale.y;
		values[2] = scale.z;
	}

	public void setScale(float x, float y, float z){
		scale.set(x, y, z);
	}


	public void getTranslation(float[] values) {
		values[0] = translation.x;
		values[1] = translation.y;
		values[2] = translation.z;
	}
	
	public void setTranslation(float x, float y, float z) {
		translation.set(x, y, z);
	}

}
