/*
 * Wraps a libGDX texture so an Appearance can hold it; Mesh.updateMaterials reads the public field
 * as the diffuse texture.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.graphics.Texture;

public class Texture3D extends Object3D {

	public Texture texture;
	
	public Texture3D(Texture texture1){
		texture = texture1;
	}

}
