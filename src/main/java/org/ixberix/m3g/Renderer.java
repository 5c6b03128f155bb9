/*
 * A renderer created on first use that draws model instances through a libGDX ModelBatch with a
 * custom shader provider. Its environment holds full white ambient light and a cube map loaded
 * from six internal files. renderWorld runs one frame: it updates the world's transforms, begins
 * the batch with the world camera, lets the scene submit its instances and then ends the batch.
 * dispose releases the batch and shaders and clears the shared instance, so the next getInstance
 * builds a fresh renderer.
 */
package org.ixberix.m3g;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.CubemapAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ShaderProvider;
import com.badlogic.gdx.graphics.glutils.FacedCubemapData;
import com.jaldania.cargame.MyShaderProvider;

public class Renderer {

	/**
	 * Null before the first getInstance call and again after dispose.
	 */
	private static Renderer instance;
	private ShaderProvider shaderProvider = new MyShaderProvider();
	private ModelBatch modelBatch = new ModelBatch(shaderProvider);
	private Environment environment = new Environment();


	private Renderer(){
		
		// The environment is used only for instances rendered with useEnvironment, which Mesh
		// requests for render modes 4 and 5.
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1.f));
		
		    // The six faces are read in the order right, left, top, bottom, front and back, as
		    // ETC1 files. Loading them needs a running libGDX application with a graphics context.
		    FacedCubemapData data = new FacedCubemapData(
					Gdx.files.internal("cubemap/right.etc1"),
	    			Gdx.files.internal("cubemap/left.etc1"),
	    			Gdx.files.internal("cubemap/top.etc1"),
	    			Gdx.files.internal("cubemap/bottom.etc1"),
	    			Gdx.files.internal("cubemap/front.etc1"),
	    			Gdx.files.internal("cubemap/back.etc1"));
			Cubemap cubemap = new Cubemap(data);
			environment.set(new CubemapAttribute(CubemapAttribute.EnvironmentMap, cubemap));

		
		
	}
	
	public static boolean isCreated(){
		if(instance == null) return false;
		else return true;
	}
	
	public static Renderer getInstance(){
		if(instance == null) {
			instance = new Renderer();
		}
		return instance;
	}
	

	public void setViewport(int x, int y, int width, int height) {
	}

	public void beginFrame(Camera camera) {
		// Updates the camera matrices before begin, so the batch sees the position and direction
		// set by Camera2.updateTransform.
		camera.update();
		modelBatch.begin(camera);		
	}

	public void renderInstance(ModelInstance instance, boolean flushFirst, boolean useEnvironment) {
		// Flushing first draws everything already queued, so this instance is drawn after those
		// instances.
		if(flushFirst) modelBatch.flush();
		// A null environment renders the instance without the ambient light and the cube map.
		modelBatch.render(instance, useEnvironment ? environment: null);
	}

	public void renderWorld(World world){
		// Transforms are updated before begin, so the camera and every mesh use this frame's
		// composed matrices. The world must have a camera set.
		world.updateTransform();
		beginFrame(world.getCamera().getCamera());
		world.render(this);
		endFrame();
	}
	

	public void endFrame() {
		modelBatch.end();
		modelBatch.flush();
	}

	public void dispose(){
		modelBatch.dispose();
		shaderProvider.dispose();
		// Clearing the fields and the shared instance makes getInstance construct a new renderer
		// next time.
		modelBatch = null;
		shaderProvider = null;
		instance = null;
	}

}
