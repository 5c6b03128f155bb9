/*
 * Holds render settings for one mesh material: a libGDX material, compositing and polygon mode
 * objects, two texture slots and a layer number. Setting a texture notifies the owning mesh, which
 * rebuilds its first material from texture slot 0.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.graphics.g3d.Material;

import java.util.Arrays;
import java.util.List;

public class Appearance extends Object3D {
	private CompositingMode compositingMode = null;
	private Material material = null;
	private PolygonMode polygonMode = null;
	/**
	 * A fixed list of two slots, both null at first; indices other than 0 and 1 throw.
	 */
	private List<Texture3D> textures = Arrays.asList(new Texture3D[2]);
	private int layer;
	
	/**
	 * Filled in by Mesh when it creates this appearance or receives it through setAppearance.
	 */
	public Mesh owner;



	public CompositingMode getCompositingMode(){
		return compositingMode;
	}

	public Texture3D getTexture(int i){
		return textures.get(i);
	}

	public void setTexture(int i, Texture3D texture) {
		if(textures.size()==0){
			textures.add(texture);		
		}
		else{
			textures.set(i, texture);
		}
		// Without an owner the texture is only stored; with one, the mesh's material is updated
		// right away.
		if(owner!=null){
			owner.updateMaterials();
		}
	}

	public void setMaterial(Material material) {
		this.material = material;
	}  
	
	public void setCompositingMode(CompositingMode cm) {
		compositingMode = cm;
	} 
	
	public void setPolygonMode(PolygonMode pm) {
		polygonMode = pm;
	} 

	public Material getMaterial() {
		return material;
	}
	public void setLayer(int lay) {
		layer = lay;		
	}

	public PolygonMode getPolygonMode() {
	return polygonMode;
	}
}
