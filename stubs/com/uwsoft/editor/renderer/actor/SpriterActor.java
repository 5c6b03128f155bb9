// Stand-in for the Overlap2D runtime (actor-based, 0.x), which no registry serves: only the members this project calls (see README).
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** A Spriter animation on the stage; no animation files exist here, so it holds only its player's state. */
public class SpriterActor extends Actor {

	public static class Animation {
		public boolean looping = true;
	}

	public static class Player {
		private final Animation animation = new Animation();
		private int time;

		public Animation getAnimation() {
			return animation;
		}

		public void setTime(int time) {
			this.time = time;
		}
	}

	private final Player player = new Player();
	private int entity;

	public Player getPlayer() {
		return player;
	}

	public void setEntity(int entity) {
		this.entity = entity;
	}
}
