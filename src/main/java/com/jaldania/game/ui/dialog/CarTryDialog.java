/*
 * Shows a preview of the car chosen by GameSave.tryCarIndex. The constructor loads the dlg_cartry
 * layout, and init looks up its widgets and wires the confirm button. Each time the dialog
 * appears, open fills in the car image, name, class badge and optional skill. hide shrinks the
 * panel and then lets CarTryHideAction remove it, so the removal waits for the animation. init
 * must run before open or hide, since both use the widgets it stores.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class CarTryDialog extends BaseDialog implements LookupTables {
    private CompositeItem main;

    private CompositeItem bg;
    private ImageItem bgTexture;
    private CompositeItem confirmButton;
    private LabelItem confirmText;

    private ImageItem car;
    private ImageItem level;
    private ImageItem name;
    private ImageItem skill;

    private LabelItem skillLabel;
    private LabelItem tryLabel;

    /**
     * Car shown by the last open call, copied from GameSave.tryCarIndex; it also decides which
     * skill, if any, is displayed.
     */
    private int carIndex;

    public CarTryDialog() {
        loadUi("dlg_cartry");
    }

    private void initTexts() {
        confirmText.setText(Strings.getString(9));
        tryLabel.setText(Strings.getString(144));
    }

    private void bindListeners() {
        confirmButton.addListener(new CarTryConfirmListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Clearing pending actions first stops a hide still in progress from removing the dialog
        // after it reopens.
        main.clearActions();
        main.setOrigin(Align.top);
        // The panel starts flat with its top edge fixed, then grows to full height over 0.2
        // seconds, so it appears to unroll downward.
        main.setScale(1, 0);
        main.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        MainGame.timerManager.playEffect(15);

        carIndex = GameSave.tryCarIndex;
        // The same image index picks both the icon from carIcons and the name image: index 0 gives
        // carIcons[0] and mingzi1.
        int imageIndex = MainGame.profileData.getStat5(carIndex);
        TextureRegionDrawable drawable = MainGame.screenManager.carIcons[imageIndex];
        car.setDrawable(drawable);

        TextureRegionDrawable drawable2 = MainGame.screenManager.findDrawable("mingzi" + (imageIndex + 1));
        name.setDrawable(drawable2);
        // pack resizes the image actor to fit the drawable just set.
        name.pack();

        // Map the car's class code to its badge image
        int carType = MainGame.profileData.getStat0(carIndex);
        String levelName = "";
        switch (carType) {
            case 1:
                levelName = "cji";
                break;
            case 2:
                levelName = "bji";
                break;
            case 3:
                levelName = "aji";
                break;
            case 4:
                levelName = "sji";
                break;
            case 5:
                levelName = "ss";
                break;
        }
        TextureRegionDrawable drawable3 = MainGame.screenManager.findDrawable(levelName);
        level.setDrawable(drawable3);
        level.pack();

        // Only cars 6 and 7 show a special skill
        skill.setVisible(false);
        skillLabel.setVisible(false);
        if (carIndex == 6) {
            TextureRegionDrawable drawable4 = MainGame.screenManager.findDrawable("baozou");
            skill.setDrawable(drawable4);
            skill.setVisible(true);
            skillLabel.setText(Strings.getString(145));
            skillLabel.setVisible(true);
        } else if (carIndex == 7) {
            TextureRegionDrawable drawable4 = MainGame.screenManager.findDrawable("youling");
            skill.setDrawable(drawable4);
            skill.setVisible(true);
            skillLabel.setText(Strings.getString(146));
            skillLabel.setVisible(true);
        }
    }

    public void hide() {
        main.addAction(Actions.sequence(
            Actions.scaleTo(0, 0, 0.1f),
            new CarTryHideAction(this)));
        MainGame.timerManager.playEffect(7);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem layerRoot) {
        this.main = layerRoot.getCompositeById("main");

        this.bg = main.getCompositeById("bg");
        this.bgTexture = bg.getImageById("texture");
        this.confirmButton = main.getCompositeById("btn_confirm");
        this.confirmText = confirmButton.getLabelById("text");

        this.car = main.getImageById("car");
        this.level = main.getImageById("level");
        this.name = main.getImageById("name");
        this.skill = main.getImageById("skill");

        this.skillLabel = main.getLabelById("lb_skill");
        this.tryLabel = main.getLabelById("lb_try");

        confirmButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(confirmButton, 10, 10);

        // Texts and listeners are set once here, after the widget lookups they rely on; open only
        // updates the car-specific content.
        initTexts();
        bindListeners();

        // The background image is replaced with blankRegion only when the layout has a texture
        // element.
        if (bgTexture != null) {
            bgTexture.setDrawable(new TextureRegionDrawable(MainGame.screenManager.blankRegion));
        }
    }
}
