/*
 * Selects a level when one of the five front-set slot actors is clicked. Touches are forwarded to
 * the level select screen's swipe handling, and a click that ends a swipe is dropped. The listener
 * stays on its actor while page swaps move that actor between the front and back sets.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FrontSlotClickListener extends ClickListener {

	final LevelSelectScreen screen;
	private final int slot;

	FrontSlotClickListener(LevelSelectScreen screen, int i) {
		this.screen = screen;
		slot = i;
	}

	public void clicked(InputEvent event, float x, float y) {
		if (!screen.swiped) {
			// Five slots per page, so slot 0 on page 2 is level 10.
			int n = screen.page * 5 + slot;
			screen.selectLevel(n);
		}
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, slot, y, pointer, button);
		return screen.onTouchDown(x, y);
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, slot, y, pointer);
		screen.onTouchDragged(x, y);
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, slot, y, pointer, button);
		screen.onTouchUp(x, y);
	}
}
