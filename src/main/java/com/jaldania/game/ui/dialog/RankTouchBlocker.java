/*
 * Stops each touch-down on the ranking scroll pane from spreading further. It returns true so the
 * pane still receives the matching touch events.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RankTouchBlocker extends InputListener {
	final RankDialog owner;
	RankTouchBlocker(RankDialog owner) {
		this.owner=owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.stop();
		return true;
	}
}
