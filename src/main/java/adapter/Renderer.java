package adapter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/** Immediate 2D drawing (rectangles, lines, text) in the game's 800x480 screen space. */
public class Renderer {

	static final int WIDTH = 800;
	static final int HEIGHT = 480;

	private final GraphicsAdapter adapter;
	private final Color color = new Color(Color.WHITE);

	Renderer(GraphicsAdapter adapter) {
		this.adapter = adapter;
	}

	public static Renderer obtain() {
		return GraphicsAdapter.getInstance().renderer;
	}

	public void begin() {
		adapter.shapes.begin();
	}

	public void end() {
		adapter.shapes.end();
	}

	/** @param rgb 0xRRGGBB, drawn opaque */
	public void setColor(int rgb) {
		Color.rgb888ToColor(color, rgb);
		adapter.shapes.setColor(color);
	}

	public void fillRect(int x, int y, int width, int height) {
		adapter.shapes.set(ShapeType.Filled);
		adapter.shapes.rect(x, y, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		adapter.shapes.set(ShapeType.Line);
		adapter.shapes.rect(x, y, width, height);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		adapter.shapes.set(ShapeType.Line);
		adapter.shapes.line(x1, y1, x2, y2);
	}

	/** Draws text with its top-left corner at (x, y); anchor 0 is top-left, the only one the game uses. */
	public void drawText(String text, int x, int y, int anchor) {
		adapter.shapes.end();
		adapter.batch.begin();
		adapter.font.setColor(color);
		adapter.font.draw(adapter.batch, text, x, y);
		adapter.batch.end();
		adapter.shapes.begin();
	}
}
