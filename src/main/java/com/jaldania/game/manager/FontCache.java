/*
 * Caches one BitmapFont per font name and size, loading font/<name>.fnt from internal files on the
 * first request and reusing that instance afterwards.
 */
package com.jaldania.game.manager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import java.util.HashMap;

public class FontCache {
	protected HashMap<FontSizePair, BitmapFont> fonts = new HashMap<FontSizePair, BitmapFont>();

	private BitmapFont createFont(FontSizePair fontSizePair)
	{
		FileHandle fnt = Gdx.files.getFileHandle("font/" + fontSizePair.fontName + ".fnt", Files.FileType.Internal);
		BitmapFont bitmapFont = new BitmapFont(fnt, false);

		bitmapFont.getData().markupEnabled = true;

		Texture texture = bitmapFont.getRegion().getTexture();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Set font size
		float multiplier = fontSizePair.fontSize / bitmapFont.getLineHeight();
		bitmapFont.getData().setScale(multiplier);

		fonts.put(fontSizePair,  bitmapFont);

		return bitmapFont;
	}

	public BitmapFont getFont(String fontName, int fontSize)
	{
		FontSizePair fontSizePair = new FontSizePair(fontName, fontSize);
		// A hit depends on FontSizePair equality in the HashMap; on a miss createFont stores the
		// font itself, so the get below finds it.
		if (!fonts.containsKey(fontSizePair))
			createFont(fontSizePair);
		return fonts.get(fontSizePair);
	}
}
