// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.resources;

/** A font name with a size: equal when both are. */
public class FontSizePair {
	public String fontName;
	public int fontSize;

	public FontSizePair(String fontName, int fontSize) {
		this.fontName = fontName;
		this.fontSize = fontSize;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FontSizePair && ((FontSizePair) o).fontSize == fontSize
				&& ((FontSizePair) o).fontName.equals(fontName);
	}

	@Override
	public int hashCode() {
		return fontName.hashCode() * 31 + fontSize;
	}
}
