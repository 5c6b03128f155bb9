/*
 * Scene node that renders one libGDX model instance. The instance is built from the whole model or
 * from the node whose id is the submesh index, and it plays the model's first animation the same
 * way AnimatedModel does. initialize wraps each material in an Appearance owned by this mesh. A
 * texture set on such an appearance calls updateMaterials, which rewrites the first material's
 * attributes and the shader type in user data according to the render mode. render copies the
 * composed transform into the instance and passes flush and environment flags, taken from the same
 * mode, to the Renderer. setRenderMode does not reapply materials, so a new mode reaches the
 * material only at the next updateMaterials call.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.utils.Array;
import com.jaldania.cargame.MyShaderProvider;

import java.util.ArrayList;
import java.util.List;

public class Mesh extends Node2 {
	private ModelInstance modelInstance;
	protected List<Appearance> appearances;
	private Animation animation;
	private String animationId;
	private AnimationController animationController;
	float animationOffset;
	private int renderMode = 0;

	public Mesh(Model model, int submeshIndex) {
		if(submeshIndex==-1){
			modelInstance = new ModelInstance(model);
		}
		else {
			// The id is the index as text, so submesh 3 keeps only node "3", while -1 takes the
			// whole model.
			modelInstance = new ModelInstance(model, "" + submeshIndex);
		}
		initialize();
	}
	
	public Mesh(Mesh source){
		modelInstance = source.modelInstance.copy();
		// The shader type kept in user data is taken over from the source, so the copy renders
		// with the same shader.
		modelInstance.userData = source.modelInstance.userData;
		initialize();
	}

	private void initialize(){
		Array<Material> materials = modelInstance.materials; 
		appearances = new ArrayList<Appearance>();
		// Creates one Appearance per material, in order, so appearance i wraps material i; a model
		// without materials leaves the list empty.
		for(int i=0; i<materials.size; i++){
			final Appearance appearance = new Appearance();
			appearance.owner = this;
			appearances.add(appearance);
			appearance.setMaterial(materials.get(i));
		}
		
		// Without animations the animation fields stay null and getDuration reports 0.
		if(modelInstance.animations.size >0 ){
			animation = modelInstance.animations.first(); 
			animationId = animation.id;
			animationController = new AnimationController(modelInstance);
			animationController.setAnimation(animationId);
		}	
	}
	
	public Appearance getAppearance(int i) {
		// An index past the end gives null instead of throwing, but a negative index still reaches
		// get.
		return i>appearances.size()-1 ? null : appearances.get(i);
	}


	public void setAppearance(int index, Appearance value) {	
		// Owning the appearance lets its texture changes reach updateMaterials. On an empty list
		// the appearance is appended whatever the index; otherwise it replaces an entry that must
		// already exist. Its material is not applied to the instance here.
		value.owner = this;
		if(appearances.size()==0) {
			appearances.add(value);
		}
		else{
			appearances.set(index, value);		
		}
	}


	@Override
	public void render(Renderer renderer) {
		final boolean depthwrite;
		final boolean env;
		if(isRenderingEnabled()){
			modelInstance.transform.set(composedTransform);
			// Modes 2 and 3, the additive and multiplicative blends in updateMaterials, make the
			// renderer flush the instances queued so far before this one.
			if(renderMode == 2 || renderMode ==3){
				depthwrite = true;
			}
			else{
				depthwrite = false;
			}
			// Modes 4 and 5, the reflect shader types, render with the environment's ambient light
			// and cube map; all other modes get none.
			if(renderMode == 4 || renderMode == 5){
				env = true;
			}
			else{
				env = false;
			}
			
			renderer.renderInstance(modelInstance, depthwrite, env);
		}
	}

	@Override
	public float getDuration() {
		return animation == null ? 0 : animation.duration;
	}

	public int getRenderMode() {
		return renderMode;
	}
	
	public void setRenderMode(int mode){
		renderMode = mode;
	}

	@Override
	public void setAnimationTime(int time) {
		animationOffset =time/1000f;
		animationController.setAnimation(animationId, time/1000f, -1f, -1, 1, null);
	}

	public void updateMaterials() {
		//TODO: add support for multiple materials
		for(int i=0; i<1; i++){
			// Returning here means material 0, and the appearance created for it, exist whenever
			// the steps below run.
			if(modelInstance.materials.size==0){
				return;
				
			}
			Appearance app = appearances.get(i);
			Texture3D text = app.getTexture(0);
			
			// The slot 0 texture becomes the diffuse texture, with a white diffuse color and an
			// alpha test at 0.5. Without a texture these attributes keep whatever values they had.
			if(text != null){
		    	modelInstance.materials.get(0).set(FloatAttribute.createAlphaTest(0.5f));
		    	modelInstance.materials.get(0).set(TextureAttribute.createDiffuse(text.texture));
				modelInstance.materials.get(0).set(ColorAttribute.createDiffuse(1f,1f,1f,1f));
		    }
			
			// User data is reset to the normal shader type on every call and is replaced only for
			// modes 4 and 5.
			modelInstance.userData = MyShaderProvider.shadertypes.normal;


			// Mode 1 uses alpha blending. Mode 0 and unknown values add no blending, and a
			// blending attribute set by an earlier call stays on the material.
			if(renderMode == 1) {
				modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA));
			}
			else if(renderMode == 2){
				modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_ONE,GL20.GL_ONE));
			}
			else if(renderMode == 3){
				modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_ZERO,GL20.GL_SRC_COLOR));
			}
			else if(renderMode == 4){
				modelInstance.userData = MyShaderProvider.shadertypes.reflect;
			}
			else if(renderMode == 5){
				modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA));
				modelInstance.userData = MyShaderProvider.shadertypes.reflectsemitransparent;

			}
			
			// The cull face is set to 2304 on every call, whatever the mode.
			modelInstance.materials.get(0).set(IntAttribute.createCullFace(2304));

		}
			
	}


	@Override
	public void animate(int time) {
		// Computes the same delta as AnimatedModel.animate: the target time, minus the current
		// local time, minus the offset.
		final float delta = (time/1000f - animationController.current.time - animationOffset);
		animationController.update(delta);
	}

}
