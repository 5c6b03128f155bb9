/*
 * Click handler that passes any click on the upgrade button to the owning UpgradePanel's
 * onUpgrade.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpgradeClickListener extends ClickListener {
    final UpgradePanel owner;

    UpgradeClickListener(UpgradePanel panel) {
        this.owner = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.onUpgrade();
    }
}
