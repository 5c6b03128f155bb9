/*
 * Sells a car by taking one row of carSpecs, applying it to the game registry, showing the items
 * it grants and then reporting a payment to the car game session. carPrices is only handed out
 * through its getter.
 */
package com.jaldania.game.data;

import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;

public class CarShop implements LookupTables {

    public static int[][] carPrices = {
            {500, 110000, 10, 1},
            {1000, 240000, 20, 1},
            {2000, 540000, 35, 1},
            {3000, 900000, 50, 1},
            {100, 20000, 0, 0},
            {10, 2000, 0, 0},
    };

    public static int[][] carSpecs = {
            {3, 1, 1, 1, 1, 6, 20},
            {5, 2, 2, 2, 2, 12, 50},
            {8, 3, 3, 3, 3, 18, 70},
            {6, 15, 15, 15, 15, 27, 120},
            {7, 20, 20, 20, 20, 29, 200}
    };


    /**
     * index selects a carSpecs row and must be 0–4. Column 0 is the model, used for the item,
     * current item and hero slot. Columns 1–4 go to props 0, 2, 1 and 3. Column 5 is added as gold
     * and paid as 100 times itself. For index 0 that gives model 3, gold 6, each prop +1, reward
     * item 8, and a payment of 600 tagged "buycar_0". Data is saved before the reward screen and
     * the payment run.
     */
    public void buyCar(int index) {
        int[] car = carSpecs[index];
        byte model = (byte) car[0];
        MainGame.gameRegistry.addGold(car[5]);
        MainGame.gameRegistry.buyItem(model, false, false);
        MainGame.gameRegistry.setCurrentItem(model);
        MainGame.gameRegistry.setHeroSlot((int) model);
        MainGame.gameRegistry.addProp(0, car[1]);
        MainGame.gameRegistry.addProp(2, car[2]);
        MainGame.gameRegistry.addProp(1, car[3]);
        MainGame.gameRegistry.addProp(3, car[4]);
        MainGame.gameRegistry.saveGameData();
        // Pairs of {item type, amount} granted by the purchase
        MainGame.screenManager.showRewards(new int[][]{{0, car[1]}, {2, car[2]}, {1, car[3]}, {3, car[4]}, {model+5, 1}});

        MainGame.carGameSession.pay(100*car[5],"buycar_"+index, 1,1.0,1);
    }

    public int[][] getCarPrices() {
        return carPrices;
    }

    public int[][] getCarSpecs() {
        return carSpecs;
    }
}
