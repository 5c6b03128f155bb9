/*
 * Announces the car named by GameSave.unlockedCarIndex, showing its image, name and class badge
 * with buy and cancel buttons. The constructor loads dlg_carunlocked, and init resolves the
 * widgets and attaches both listeners. open refreshes the car content each time the dialog is
 * shown. Buy goes through CarUnlockedBuyListener to the garage, while cancel runs hide, whose
 * shrink animation ends with CarUnlockedHideAction removing the dialog. init must come before open
 * and hide.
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

public class CarUnlockedDialog extends BaseDialog implements LookupTables {
    private CompositeItem main;

    private CompositeItem bg;
    private ImageItem bgTexture;
    private CompositeItem buyButton;
    private LabelItem buyText;
    private CompositeItem cancelButton;
    private LabelItem cancelText;

    private ImageItem car;
    private ImageItem level;
    private ImageItem name;

    /**
     * Package-private so CarUnlockedBuyListener can read the car to select; it holds whatever open
     * last copied from GameSave.
     */
    int unlockedCarIndex;

    public CarUnlockedDialog() {
        loadUi("dlg_carunlocked");
    }

    private void initTexts() {
        buyText.setText(Strings.getString(97));
        cancelText.setText(Strings.getString(93));
    }

    private void bindListeners() {
        buyButton.addListener(new CarUnlockedBuyListener(this));
        cancelButton.addListener(new CarUnlockedCancelListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Dropping pending actions keeps an unfinished hide sequence from removing the dialog
        // right after it reopens.
        main.clearActions();
        main.setOrigin(Align.center);
        // Unlike CarTryDialog, this panel scales up from zero on both axes around its center over
        // 0.2 seconds.
        main.setScale(0);
        main.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        MainGame.timerManager.playEffect(15);

        unlockedCarIndex = GameSave.unlockedCarIndex;

        // The image index chooses both the car icon and the name image; index 2 uses carIcons[2]
        // and mingzi3.
        int imageIndex = MainGame.profileData.getStat5(unlockedCarIndex);
        TextureRegionDrawable drawable = MainGame.screenManager.carIcons[imageIndex];
        car.setDrawable(drawable);

        TextureRegionDrawable drawable2 = MainGame.screenManager.findDrawable("mingzi" + (imageIndex + 1));
        name.setDrawable(drawable2);
        name.pack();

        // Map the car's class code to its badge image
        int carType = MainGame.profileData.getStat0(unlockedCarIndex);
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
        // Both images are packed so their size follows the drawable just assigned.
        level.pack();
    }

    public void hide() {
        main.addAction(Actions.sequence(
            Actions.scaleTo(0, 0, 0.1f),
            new CarUnlockedHideAction(this)));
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
        this.buyButton = main.getCompositeById("btn_buy");
        this.cancelButton = main.getCompositeById("btn_cancel");
        this.buyText = buyButton.getLabelById("text");
        this.cancelText = cancelButton.getLabelById("text");

        this.car = main.getImageById("car");
        this.level = main.getImageById("level");
        this.name = main.getImageById("name");

        buyButton.addScript(new SimpleButtonScript());
        cancelButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(cancelButton, 10, 10);
        ImageUtils.expandBounds(buyButton, 10, 10);

        // Labels and listeners are set once, after the button lookups above; open never touches
        // them.
        initTexts();
        bindListeners();

        // Unlike CarTryDialog, no null check guards this call, so the layout must contain the bg
        // texture element.
        bgTexture.setDrawable(new TextureRegionDrawable(MainGame.screenManager.blankRegion));
    }
}
