// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.script;

import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Behaviour attached to a composite: set up once, then run every frame. */
public interface IScript {
	void init(CompositeItem item);

	void act(float delta);

	void dispose();
}
