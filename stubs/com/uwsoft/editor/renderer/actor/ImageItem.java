// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageItem extends Image {
	public void dispose() {
		remove();
	}
}
