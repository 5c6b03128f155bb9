/*
 * Builds scene2d Image actors from nine-patch textures, and grows a CompositeItem's bounds outward
 * while its children keep their places. Each createNinePatchImage call loads a new Texture and
 * does not dispose it.
 */
package com.jaldania.game.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ImageUtils {
	
	/**
	 * x and y become the Image's width and height, while left, right, top and bottom are the
	 * nine-patch borders in pixels.
	 */
	public static Image createNinePatchImage(String patchPath, int x, int y, int left, int right, int top, int bottom) {
		Texture texture = new Texture(patchPath);
		applyLinearFilter(texture);
		NinePatch patch = new NinePatch(texture, left, right, top, bottom);
		NinePatchDrawable patchDrawable = new NinePatchDrawable(patch);
		Image result = new Image(patchDrawable);
		result.setSize(x, y);
		return result;
	}
	
	private static void applyLinearFilter(Texture texture) {
	    Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
	    Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;
	    texture.setFilter(minFilter, magFilter);
	}						

	public static void expandBounds(CompositeItem item, int pixelsX, int pixelsY) {
		// Pads every side equally: pixelsX 10 on an item at x 50 with width 100 gives x 40 and
		// width 120.
		item.setBounds(item.getX() - pixelsX, item.getY() - pixelsY, item.getWidth() + pixelsX * 2, item.getHeight() + pixelsY * 2);
		for(Actor actor : item.getChildren()){
			// Shifts the children by the same padding so they stay where they were on screen.
			actor.setPosition(actor.getX() + pixelsX, actor.getY() + pixelsY);
		}
	}
}
