// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.script;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Makes a composite a button: it is down while pressed, may toggle, and hands its clicks to its listeners. */
public class SimpleButtonScript implements IScript {

	protected boolean isDown;
	protected boolean isToggled;
	private CompositeItem item;
	private final Array<ClickListener> listeners = new Array<ClickListener>();

	@Override
	public void init(CompositeItem item) {
		this.item = item;
		item.setTouchable(Touchable.enabled);
		item.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				isDown = true;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isDown = false;
			}
		});
		for (ClickListener listener : listeners) {
			item.addListener(listener);
		}
	}

	/**
	 * Empty here; Overlap2D's script swaps the pressed and normal layers as isDown changes.
	 */
	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}

	public void setToggle(boolean toggled) {
		isToggled = toggled;
	}

	public void addListener(ClickListener listener) {
		listeners.add(listener);
		if (item != null) {
			item.addListener(listener);
		}
	}
}
