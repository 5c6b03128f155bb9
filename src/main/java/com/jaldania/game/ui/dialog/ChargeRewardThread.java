/*
 * Background thread started by ChargeDialog.onRate. After a pause it turns the registry setting on
 * and saves it, grants item entry {4, 10000} through screenManager, adds 10000 diamonds and saves
 * the game data.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.MainGame;

class ChargeRewardThread extends Thread {
    final ChargeDialog dialog;

    ChargeRewardThread(ChargeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Grant the rating reward after a short delay
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // An interrupt only prints the stack trace; the reward steps below still run.
            e.printStackTrace();
        }

        MainGame.gameRegistry.setSettingOn(true);
        MainGame.gameRegistry.saveAppSettings();

        MainGame.screenManager.grantItems(new int[][] {{4, 10000}});

        MainGame.gameRegistry.addDiamonds(10000);
        MainGame.gameRegistry.saveGameData();
    }
}
