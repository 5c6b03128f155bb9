package com.jaldania.game.data;

import com.jaldania.game.Globals;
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


    public void buyCar(int index) {
        int[] car = carSpecs[index];
        byte model = (byte) car[0];
        Globals.playerData.recordPayment(car[5]);
        Globals.playerData.addCar(model, false, false);
        Globals.playerData.selectCar(model);
        Globals.playerData.setCurrentCar((int) model);
        Globals.playerData.addItem(0, car[1]);
        Globals.playerData.addItem(2, car[2]);
        Globals.playerData.addItem(1, car[3]);
        Globals.playerData.addItem(3, car[4]);
        Globals.playerData.save();
        // Pairs of {item type, amount} granted by the purchase
        Globals.screenManager.showRewards(new int[][]{{0, car[1]}, {2, car[2]}, {1, car[3]}, {3, car[4]}, {model+5, 1}});

        Globals.analytics.onPurchase(100*car[5],"buycar_"+index, 1,1.0,1);
    }

    public int[][] getCarPrices() {
        return carPrices;
    }

    public int[][] getCarSpecs() {
        return carSpecs;
    }
}
