/*
 * Scene2D stage that stretches an 800x480 virtual screen over the window through MainGame.camera,
 * and makes itself the input processor as soon as it is constructed.
 */
package com.jaldania.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class GameStage extends Stage implements LookupTables {

	public GameStage() {
		super(new ScalingViewport(Scaling.stretch, 800f, 480f, MainGame.camera));
		Gdx.input.setInputProcessor(this);
	}
}
