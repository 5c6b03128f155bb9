/*
 * Keeps one lazily built set of libGDX drawing objects behind a static instance: a ShapeRenderer,
 * a SpriteBatch, a BitmapFont and the Renderer that draws through them. release disposes the three
 * objects and clears the instance, so the next getInstance builds a fresh set.
 */
package adapter;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/** Owns the GL resources of the 2D drawer; released on pause and dispose, made again on the next use. */
public class GraphicsAdapter {

	private static GraphicsAdapter instance;

	final ShapeRenderer shapes = new ShapeRenderer();
	final SpriteBatch batch = new SpriteBatch();
	final BitmapFont font = new BitmapFont();
	final Renderer renderer = new Renderer(this);

	private GraphicsAdapter() {
		shapes.setAutoShapeType(true);
		// Both matrices map one unit to one pixel of the fixed Renderer.WIDTH by HEIGHT space,
		// with the origin at the bottom left.
		shapes.getProjectionMatrix().setToOrtho2D(0, 0, Renderer.WIDTH, Renderer.HEIGHT);
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Renderer.WIDTH, Renderer.HEIGHT);
	}

	public static boolean isReady() {
		return instance != null;
	}

	public static GraphicsAdapter getInstance() {
		if (instance == null) {
			instance = new GraphicsAdapter();
		}
		return instance;
	}

	public void release() {
		shapes.dispose();
		batch.dispose();
		font.dispose();
		instance = null;
	}
}
