/*
 * Drives one level-selection card, showing it as normal, active or locked. init looks up every
 * child actor by its id, and it must run before update, because update uses all of these fields.
 * update then stores the card's numbers and toggles the matching background, dot, indicator, text
 * colour and icon, and shows the light animation only on the active card.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.graphics.Color;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.IScript;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

public class LevelNode implements IScript, LookupTables {

    public int stars;
    public int level;
    private ImageItem bgNormal, bgActive, bgLocked;
    private ImageItem dotNormal, dotActive, dotLocked;
    private ImageItem indicateNormal, indicateLocked;
    private ImageItem icon;
    private SpriterActor light;
    public int index;
    private LabelItem text;

    /**
     * x is stored as index, y as stars, and num as level. y also selects the icon image.
     */
    public void update(String s, int x, int y, int num, boolean active, boolean locked) {
        this.index = x;
        this.stars = y;
        this.level = num;
        // The normal dot and background show only when the card is neither locked nor active.
        dotNormal.setVisible(!locked && !active);
        dotActive.setVisible(active);
        dotLocked.setVisible(locked);

        indicateNormal.setVisible(!locked);
        indicateLocked.setVisible(locked);

        bgNormal.setVisible(!locked && !active);
        bgActive.setVisible(active);
        bgLocked.setVisible(locked);

        text.setText(s);
        // Locked takes priority over active for the text colour.
        if (locked) text.setColor(Color.GRAY);
        else if (active) text.setColor(Color.ORANGE);
        else text.setColor(Color.WHITE);

        // The icon name is built from the star count: y = 2 gives "guanqia13biao", and a locked
        // card adds "weikaiqi" to the end.
        String imageName = "guanqia1" + (y + 1) + "biao";
        if (locked) {
            imageName += "weikaiqi";
        }
        icon.setDrawable(MainGame.screenManager.getDrawable(imageName));

        light.setVisible(active);
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    /**
     * Each child is found by id inside its container composite: dot, indicate or card.
     */
    @Override
    public void init(CompositeItem compositeItem) {
        CompositeItem dotContainer = compositeItem.getCompositeById("dot");
        dotNormal = dotContainer.getImageById("normal");
        dotActive = dotContainer.getImageById("active");
        dotLocked = dotContainer.getImageById("locked");

        CompositeItem indicateContainer = compositeItem.getCompositeById("indicate");
        indicateNormal = indicateContainer.getImageById("normal");
        indicateLocked = indicateContainer.getImageById("locked");

        CompositeItem bgContainer = compositeItem.getCompositeById("card");
        bgNormal = bgContainer.getImageById("bg_normal");
        bgActive = bgContainer.getImageById("bg_active");
        bgLocked = bgContainer.getImageById("bg_locked");
        icon = bgContainer.getImageById("icon");
        text = bgContainer.getLabelById("text");
        light = bgContainer.getSpriterActorById("light");
    }


}
