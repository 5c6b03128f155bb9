// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** An image of a scene; no scene files exist, so it starts with a blank picture until the code sets one. */
public class ImageItem extends Image {
	private static Texture blank;

	public ImageItem() {
		super(new TextureRegionDrawable(new TextureRegion(blank())));
	}

	private static Texture blank() {
		if (blank == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			blank = new Texture(pixmap);
			pixmap.dispose();
		}
		return blank;
	}

	public void dispose() {
		remove();
	}
}
