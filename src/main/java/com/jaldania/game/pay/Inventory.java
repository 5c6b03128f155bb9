/*
 * Holds one Car and a list of Cars behind getters; getCars returns the stored list itself, not a
 * copy.
 */
package com.jaldania.game.pay;

import java.util.ArrayList;

public class Inventory {
    public Car getCar() {
        return car;
    }

    private Car car;

    public ArrayList<Car> getCars() {
        return cars;
    }

    private ArrayList<Car> cars;
}
