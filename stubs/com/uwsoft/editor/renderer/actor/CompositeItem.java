// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.actor;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * A group of editor items reachable by id, level by level. No scene files exist here: an id the composite does not
 * hold yet gets an empty item of the asked kind, added below the items made before it (so that code placing an item
 * just above or below another finds room under it), and the same one on later calls. Its scripts are initialised when
 * added and run every frame; its size is the bounds of its children.
 */
public class CompositeItem extends Group {

	private final Map<String, Actor> items = new HashMap<String, Actor>();
	private final Array<IScript> scripts = new Array<IScript>();

	public CompositeItem getCompositeById(String id) {
		return item(id, CompositeItem.class);
	}

	public LabelItem getLabelById(String id) {
		return item(id, LabelItem.class);
	}

	public ImageItem getImageById(String id) {
		return item(id, ImageItem.class);
	}

	public SpriterActor getSpriterActorById(String id) {
		return item(id, SpriterActor.class);
	}

	private <T extends Actor> T item(String id, Class<T> type) {
		Actor actor = items.get(id);
		if (!type.isInstance(actor)) {
			try {
				actor = type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			actor.setName(id);
			items.put(id, actor);
			addActorAt(0, actor);
		}
		return type.cast(actor);
	}

	public void addScript(IScript script) {
		scripts.add(script);
		script.init(this);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (IScript script : scripts) {
			script.act(delta);
		}
	}

	@Override
	protected void childrenChanged() {
		float right = 0, top = 0;
		for (Actor child : getChildren()) {
			right = Math.max(right, child.getX() + child.getWidth());
			top = Math.max(top, child.getY() + child.getHeight());
		}
		setSize(right, top);
	}
}
