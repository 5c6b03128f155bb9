/*
 * Splash dialog that shows one image and then moves on to the "Loading" screen. init loads a
 * texture and sets it on the "img" element. act does nothing until open sets started, then skips a
 * few frames before it starts counting time.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

public class SplashScreen extends BaseDialog implements LookupTables {

	private ImageItem splashImage;

	private float elapsed;

	private boolean started;

	private TextureRegion splashRegion;
	
    private int frameCount = 0;

	
	public SplashScreen() {
		loadUi("scr_splash");
	}
	private void prepareLayout() {
	}
	private void prepareAssets() {
	}
	@Override
	public void act(final float delta) {
		if (started) {
			frameCount = frameCount + 1;
		// The first five act calls after open are skipped, so timing starts on the sixth. At 60
		// fps, elapsed first goes above 3.0 after 181 more frames, about 186 frames or roughly 3.1
		// s after open.
		if (frameCount > 5) {
			elapsed += delta;
			if (elapsed > 3.0) {
				// 切到 Loading 界面
				MainGame.screenManager.showScreen("Loading");
				
				splashRegion = null;
				splashImage.dispose();
				}
		}
		}
	}

	@Override
	public void open() {
		started = true;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(final CompositeItem composite) {
		splashImage = composite.getImageById("img");
		// The texture path is the first entry of the payment service's getProductIds array, and it
		// is loaded from the internal files.
		splashRegion = new TextureRegion(new Texture(Gdx.files.internal(MainGame.paymentService.getProductIds()[0])));
		splashImage.setDrawable(new TextureRegionDrawable(splashRegion));
		prepareLayout();
		prepareAssets();
	}
}
