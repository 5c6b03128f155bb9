/*
 * Forwards touches on the level select background to the screen's swipe handling. Returning the
 * screen's touchDown result matters, because libGDX sends the drags and touch up of a touch only
 * to a listener whose touchDown returned true.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SwipeInputListener extends InputListener {
	final LevelSelectScreen screen;

	SwipeInputListener(LevelSelectScreen levelselectscreen)
	  {
	    super();
	    this.screen = levelselectscreen;
	  }

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return this.screen.onTouchDown(x, y);
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		screen.onTouchDragged(x, y);
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		screen.onTouchUp(x, y);
	}
}
