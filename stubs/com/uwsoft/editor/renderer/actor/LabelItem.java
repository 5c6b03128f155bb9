// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jaldania.game.manager.FontCache;

/** A label whose font is chosen by name and size ({@code dataVO.style}, {@code dataVO.size}) and applied by renew(). */
public class LabelItem extends Label {

	public static class LabelVO {
		public String style = "font0";
		public int size = 24;
	}

	private static final FontCache FONTS = new FontCache();
	private static BitmapFont defaultFont;

	public final LabelVO dataVO = new LabelVO();

	public LabelItem() {
		super("", new LabelStyle(defaultFont(), Color.WHITE));
	}

	private static BitmapFont defaultFont() {
		if (defaultFont == null) {
			defaultFont = new BitmapFont();
		}
		return defaultFont;
	}

	/** Applies the font of dataVO; a font the game does not ship leaves libGDX's default font in place. */
	public void renew() {
		if (Gdx.files.internal("font/" + dataVO.style + ".fnt").exists()) {
			setStyle(new LabelStyle(FONTS.getFont(dataVO.style, dataVO.size), getStyle().fontColor));
		}
	}
}
