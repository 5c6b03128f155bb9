/*
 * Wraps a libGDX model instance as a scene node that plays the model's first animation, if it has
 * one, through an animation controller. Both constructors build or copy the instance and then call
 * initialize, which picks that animation. setAnimationTime stores a start offset in seconds and
 * restarts the clip there. animate turns an absolute millisecond time into the step the controller
 * needs, subtracting that offset. getNodeTransform exposes one node's global matrix with its
 * translation rescaled.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class AnimatedModel extends Node2 {
	private ModelInstance modelInstance;
	private Animation animation;
	private String animationId;
	private AnimationController animationController;
	float animationOffset;

	public AnimatedModel(Model model) {
		modelInstance = new ModelInstance(model);
		initialize();
	}
	
	public AnimatedModel(AnimatedModel source){
		// Copies the source's instance and then builds a separate controller for the copy, so the
		// two models animate independently.
		modelInstance = source.modelInstance.copy();
		initialize();
	}

	private void initialize(){
		final Array<Node> nodes = modelInstance.nodes; 
		
		// A model without animations leaves animation, animationId and the controller null, and
		// getDuration then reports 0.
		if(modelInstance.animations.size >0 ){
			animation = modelInstance.animations.first(); 
			animationId = animation.id;
			animationController = new AnimationController(modelInstance);
			animationController.setAnimation(animationId);
		}	
	}
	
	public void getNodeTransform(String nodeId, Transform tran){
		// Works on a copy of the node's global matrix, so rescaling the translation leaves the
		// model's own node unchanged.
		Matrix4 mat = modelInstance.getNode(nodeId).globalTransform.cpy();
		Vector3 pos = new Vector3();
		mat.getTranslation(pos);
		// Only the translation is multiplied by 0.78125; rotation and scale in the matrix are kept
		// as they are.
		pos.scl(0.78125f);
		mat.setTranslation(pos);
		tran.set(mat);
	}

	@Override
	public float getDuration() {
		return animation == null ? 0 : animation.duration;
	}

	@Override
	public void setAnimationTime(int time) {
		animationOffset =time/1000f;
		// Restarts the clip at time/1000 seconds, so 2500 ms starts at 2.5 s. A duration of -1
		// plays to the clip end, a loop count of -1 loops without end, and the speed is 1.
		animationController.setAnimation(animationId, time/1000f, -1f, -1, 1, null);
	}

	@Override
	public void animate(int time) {
		// The controller only advances by deltas, so the step is the target time minus the clip's
		// current local time minus the offset. For example, time 3000 with offset 2.5 and current
		// 0.2 gives a delta of 0.3, which moves the local time to 0.5.
		final float delta = (time/1000f - animationController.current.time - animationOffset);
		animationController.update(delta);
	}

}
