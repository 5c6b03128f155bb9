/*
 * Handles the buy button of CarUnlockedDialog: it removes the dialog at once, without the closing
 * animation, makes the unlocked car the hero slot and switches to the Garage scene.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class CarUnlockedBuyListener extends ClickListener {
    final CarUnlockedDialog dialog;
    CarUnlockedBuyListener(CarUnlockedDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.removeItem();
        MainGame.gameRegistry.setHeroSlot(dialog.unlockedCarIndex);
        MainGame.screenManager.switchScene("Garage");
    }
}
