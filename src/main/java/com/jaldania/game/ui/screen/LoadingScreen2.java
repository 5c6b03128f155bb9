/*
 * Loading dialog that spreads start-up work over successive act calls, one step per frame, with
 * loadStep also shown as the percentage. Step 0 sizes the bone arrays, and steps 10 to 16 create
 * the UI textures and car icons. Steps 30 to 96 run six 3D sub-steps, and step 97 resets the
 * resource loader. At 100 it loads textures and starts the timer, then switches to the main menu
 * on the following frame. Meanwhile the icon turns a further 10 degrees each frame.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;
import com.jaldania.game.M3gHelper;
import com.jaldania.game.manager.ResourceCache;

public class LoadingScreen2 extends BaseDialog implements LookupTables {

  private LabelItem progressLabel;
  private LabelItem tipLabel;
  private ImageItem iconImage;

  /**
   * subStep counts the 3D sub-steps already run; stepCount is set to 6 at step 0.
   */
  private int subStep;
  private int stepCount;
  private int loadStep;
  private float rotation;

  public LoadingScreen2() {
    loadUi("scr_loading");
  }

  @Override
  public void act(float delta) {
    iconImage.setRotation(rotation);
    rotation -= 10;
    // The label shows the step reached in the previous frame, so the first frame reads 0%.
    progressLabel.setText(loadStep + "%");

    if (loadStep >= 100) {
      MainGame.screenManager.switchTo("MainMenu");
      return;
    }

    final int progressStep = 67;
    ResourceCache cache = MainGame.inputManager;

    // Arrays are sized by the profile count: each entry gets four patch bone slots, an unsized
    // pose slot and a flag.
    if (loadStep <= 0) {
      int count = MainGame.profileData.getCount();
      MainGame.resourceLoader.patchBones = new org.ixberix.m3g.Node2[count][4];
      MainGame.resourceLoader.poseBones = new org.ixberix.m3g.Node2[count][];
      MainGame.resourceLoader.patchFlags = new boolean[count];
      stepCount = 6;
      loadStep = 10;
    }
    else if (loadStep < 30) {
      // one UI texture per frame, then jump to the 3D resources at 30
      if (loadStep == 10)
        MainGame.screenManager.loadingRegion = new TextureRegion(
            new Texture(Gdx.files.internal("loading.etc1")));
      else if (loadStep == 11)
        MainGame.screenManager.garageRegion = new TextureRegion(
            new Texture(Gdx.files.internal("garage.etc1")));
      else if (loadStep == 12)
        MainGame.screenManager.mapRegion = new TextureRegion(
            new Texture(Gdx.files.internal("map.etc1")));
      else if (loadStep == 13)
        MainGame.screenManager.vipProRegion = new TextureRegion(
            new Texture(Gdx.files.internal("vippro.etc1")));
      else if (loadStep == 14)
        MainGame.screenManager.carProRegion = new TextureRegion(
            new Texture(Gdx.files.internal("carpro.etc1")));
      else if (loadStep == 15)
        MainGame.screenManager.boxBgRegion = new TextureRegion(
            new Texture(Gdx.files.internal("boxbg.etc1")));
      else if (loadStep == 16) {
        // Step 16 loads count car icons, named from cars/1.png upward. It then sets loadStep to
        // 29, and the increment below turns that into 30, which enters the 3D phase.
        int count = MainGame.profileData.countFlagged();
        MainGame.screenManager.carIcons = new TextureRegionDrawable[count];
        for (int i = 0; i < count; i++) {
          Texture texture = new Texture("cars/" + (i + 1) + ".png");
          MainGame.screenManager.carIcons[i] = new TextureRegionDrawable(new TextureRegion(
                  texture));
        }
        loadStep = 29;
      }
      loadStep++;
    }
    else if (loadStep < 97) {
      // Each frame runs one sub-step. Sub-step 4 does nothing, and the default case runs only at
      // sub-step 5, because reaching 6 ends the phase.
      switch (subStep) {
        case 0:
          cache.getTexture(9);
          break;
        case 1:
          cache.getTexture(12);
          break;
        case 2:
          cache.getNode(1);
          break;
        case 3:
          org.ixberix.m3g.Texture3D fldTex = cache.getTexture(9);
          org.ixberix.m3g.Node2 fldModel = cache.getNodeAt(1548);
          M3gHelper.setNodeAppearance(fldModel, fldTex);
          MainGame.resourceLoader.centerHead = fldModel;
          break;
        case 4:
          break;
        default:
          MainGame.resourceLoader.buildMeshes();
      }
      subStep++;
      // Integer division makes 67/6 equal 11, so sub-steps 1 to 5 show 41, 52, 63, 74 and 85. The
      // sixth sub-step is forced to 97.
      loadStep = (progressStep / stepCount) * subStep + 30;
      if (subStep == stepCount) {
        loadStep = 97;
      }
    }
    else if (loadStep < 100) {
      // This branch runs for one frame only, because it jumps straight to 100.
      MainGame.resourceLoader.reset();
      loadStep = 100;
    }

    // Runs once, in the frame that reaches 100; the next frame leaves at the check above before
    // any loading work.
    if (loadStep >= 100) {
      MainGame.resourceLoader.loadTextures();
      MainGame.timerManager.start(0);
    }
  }

  @Override
  public void open() {
  }

  @Override
  public void dispose() {
  }

  @Override
  public void init(CompositeItem ui) {
    ui.getImageById("_bg").setDrawable(
        new TextureRegionDrawable(MainGame.screenManager.loadingRegion));
    CompositeItem group = ui.getCompositeById("main");
    progressLabel = group.getLabelById("lb_progress");
    tipLabel = group.getLabelById("lb_tip");
    tipLabel.setText("");
    iconImage = group.getImageById("icon");
    iconImage.setOrigin(Align.center);
  }
}
