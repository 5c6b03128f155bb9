/*
 * Root of the scene object types, holding a user ID and empty animation hooks that the animated
 * nodes override. duplicate clones nodes through the helper's cloneNode and copies an appearance
 * by sharing its material; any other type returns null.
 */
package org.ixberix.m3g;

import com.jaldania.game.M3gHelper;

public abstract class Object3D  {
	private int userID;

	protected Object3D() {
		super();
	}
	

	public void setAnimationTime(int time) {
		
	}
	
	public void animate(int time) {
		
	}

	public void setUserID(int id) {
		userID = id;		
	}
	
	public final Object3D duplicate() {
		Object3D copy = null;
		if(this instanceof Node2){
			copy = M3gHelper.cloneNode((Node2)this);
		}
		else if(this instanceof Appearance){
			Appearance app = (Appearance)this; 
			Appearance copy2 = new Appearance();
			copy = copy2;
			// Only the material reference carries over; the compositing mode, polygon mode,
			// textures and owner start unset, and the layer starts at 0.
			copy2.setMaterial(app.getMaterial());
			
		}
		return copy;
	}

	public int getUserID() {
		return userID;
	}

}
