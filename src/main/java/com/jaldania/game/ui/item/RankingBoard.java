/*
 * Fills up to four rank slots, named 1 to 4, every frame from gameSettings.rankedCars, whose last
 * entry is shown as first place. The player's car gets font2 and the bg_player background; other
 * cars get font3 and bg. Slots from placeCount up are hidden.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.TrafficCar;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class RankingBoard implements LookupTables, IScript {

    /* Fields loaded from Composite Item*/
    private CompositeItem[] slotGroups;

    private ImageItem[] iconImages;

    private LabelItem[] rankLabels;

    private LabelItem[] distanceLabels;

    private CompositeItem[] slotBackgrounds;

    private CompositeItem[] playerBackgrounds;

    private void updateSlots() {

        TrafficCar[] rankedCars = MainGame.gameSettings.rankedCars;
        // With no ranking yet, the slots keep what they last showed.
        if (rankedCars == null) return;
        int len = rankedCars.length;

        int placeCount = MainGame.gameSettings.placeCount;
        for (int i = 0; i < placeCount; i++) {
            // Slot i reads from the end of the array: with 5 cars and placeCount 3, the slots show
            // entries 4, 3 and 2. placeCount must not exceed four or the array length.
            TrafficCar car = rankedCars[len - i - 1];

            // Stops at the first car whose appearance is not below countFlagged(). Later slots up
            // to placeCount are left as they were.
            if (car.getAppearance() >= MainGame.profileData.countFlagged()) break;

            if (car.isPlayer()) {
                rankLabels[i].dataVO.style = "font2";
            } else {
                rankLabels[i].dataVO.style = "font3";
            }
            rankLabels[i].renew();
            rankLabels[i].setText("" + (i + 1));

            String skinName = MainGame.configData.getPropName(car.getAppearance() + 5);
            iconImages[i].setDrawable(MainGame.screenManager.loadDrawable(skinName));

            slotBackgrounds[i].setVisible(!car.isPlayer());
            playerBackgrounds[i].setVisible(car.isPlayer());

            slotGroups[i].setVisible(true);

        }

        // Slots past placeCount are hidden every frame, so lowering placeCount takes effect at
        // once.
        for (int i = placeCount; i < 4; i++) slotGroups[i].setVisible(false);

    }

    /* IScript Methods*/
    @Override
    public void act(float in) {

        updateSlots();

    }

    @Override

    public void dispose() {

    }


    /**
     *
     * @param item The item from composite element
     **/
    @Override
    public void init(CompositeItem item) {

        int slotCount = 4;
        slotGroups = new CompositeItem[slotCount];
        slotBackgrounds = new CompositeItem[slotCount];
        playerBackgrounds = new CompositeItem[slotCount];
        iconImages = new ImageItem[slotCount];
        rankLabels = new LabelItem[slotCount];
        distanceLabels = new LabelItem[slotCount];

        for (int i = 0; i < slotCount; i++) {
            CompositeItem slot = item.getCompositeById("" + (i + 1));
            slotGroups[i] = slot;
            iconImages[i] = slot.getImageById("icon");
            rankLabels[i] = slot.getLabelById("lb_pos");
            distanceLabels[i] = slot.getLabelById("lb_distance");
            slotBackgrounds[i] = slot.getCompositeById("bg");
            playerBackgrounds[i] = slot.getCompositeById("bg_player");
            // The distance labels are hidden here and are not touched by updateSlots.
            distanceLabels[i].setVisible(false);
        }

    }


}
