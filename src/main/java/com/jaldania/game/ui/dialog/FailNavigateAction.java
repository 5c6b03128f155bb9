/*
 * Final step of FailDialog's total label sequence. It opens the CarTry screen when showResult set
 * carTryFlag, otherwise the screen manager's next screen, then completes.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.game.MainGame;

class FailNavigateAction extends Action {
    final FailDialog dialog;

    FailNavigateAction(FailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        if(dialog.carTryFlag) MainGame.screenManager.show("CarTry");
        else MainGame.screenManager.showNext();
        return true;
    }
}
