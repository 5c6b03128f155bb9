/*
 * Turns cars[1].getHeightOffset() into a HUD readout. Each act() call reloads the two car icons if
 * markDirty() was called, then refresh() spreads the self and opp icons around x 120 by that
 * value. It also prints the value's whole part in the distance labels and pulses the group while
 * it is below -40. When the shown magnitude changes, a fading copy of the old text plays.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class DistanceDisplay implements LookupTables, IScript {

    /* Fields loaded from Composite Item*/
    private ImageItem selfIcon;

    private ImageItem oppIcon;

    private ImageItem lineIcon;

    private CompositeItem distanceGroup;

    private LabelItem distanceLabel;

    private LabelItem distanceShadowLabel;

    private LabelItem distanceLabel2;

    /* Script Fields*/
    private int lastDistance;

    /**
     * Set by markDirty(). act() then calls loadIcons(), which clears it only after both icons are
     * loaded.
     */
    private boolean dirty;

    private StringBuffer textBuffer = new StringBuffer();

    private final void refresh() {

        textBuffer.setLength(0);
        int relativeSpeed = MainGame.gameSettings.cars[1].getHeightOffset();
        // 3.2768E06 / 100 is 32768, so the offset is the raw value over 32768, or two pixels per
        // whole unit. 655360 (10 << 16) puts self at x 140 and opp at x 100.
        float offset = relativeSpeed / 3.2768E06F * 200 / 2;
        selfIcon.setPosition(120 + offset, 440);
        oppIcon.setPosition(120 - offset, 440);

        // The whole part of the value in units of 65536, so 655360 gives 10.
        int delta = relativeSpeed >> 16;
        if (delta < -40) {
            // The pulse is only added when the group has no actions, so it does not stack every
            // frame. Leaving the range resets the scale to 1 and drops it.
            if (distanceGroup.getActions().size == 0)
                distanceGroup.addAction(Actions.forever(
                        Actions.sequence(
                                Actions.scaleTo(1.3f, 1.3f, 0.3f),
                                Actions.scaleTo(1.0f, 1.0f, 0.2f)
                        )
                ));
        } else {
            if (distanceGroup.getActions().size != 0) {
                distanceGroup.setScale(1);
                distanceGroup.clearActions();
            }
        }

        // Keeps the text from before this frame for the fading copy below.
        distanceLabel2.setText(distanceLabel.getText());
        if (delta > 0) {
            distanceLabel.setText(Strings.format(95, delta));
            distanceShadowLabel.setText(Strings.format(95, delta));
        } else {
            // Zero and negative values use format 96 with the magnitude; positive ones use format
            // 95.
            delta = -delta;
            distanceLabel.setText(Strings.format(96, delta));
            distanceShadowLabel.setText(Strings.format(96, delta));
        }

        // lastDistance holds the magnitude, so a change from 5 to -5 does not replay the copy. A
        // change from 5 to 6 restarts it at scale 1 in full white, then grows it to 1.5 over 0.6 s
        // while it fades out in 0.3 s.
        if (lastDistance != delta) {
            distanceLabel2.clearActions();
            distanceLabel2.setVisible(true);
            distanceLabel2.setScale(1, 1);
            distanceLabel2.setColor(Color.WHITE);
            distanceLabel2.addAction(Actions.parallel(
                    Actions.scaleTo(1.5f, 1.5f, 0.6f),
                    Actions.alpha(0, 0.3f)
            ));
            lastDistance = delta;
        }

    }

    public void markDirty() {
        dirty = true;
    }

    /* IScript Methods*/
    @Override
    public void act(float in) {
        if (dirty)
            loadIcons();

        refresh();
    }

    public void loadIcons() {
        // With no player car the method returns with dirty still set, so act() retries on the next
        // frame.
        if (MainGame.gameSettings.getPlayerCar() == null) {
            return;
        }
        // Both icons use the prop name at appearance + 5, the same lookup RankingBoard uses.
        String skinName = MainGame.configData.getPropName(MainGame.gameSettings.getPlayerCar().getAppearance() + 5);
        selfIcon.setDrawable(MainGame.screenManager.loadDrawable(skinName));

        String oppSkinName = MainGame.configData.getPropName(MainGame.gameSettings.cars[1].getAppearance() + 5);
        oppIcon.setDrawable(MainGame.screenManager.loadDrawable(oppSkinName));

        dirty = false;
    }

    @Override
    public void dispose() {

    }


    /**
     *
     * @param item The item from composite element
     */
    @Override
    public void init(CompositeItem item) {
        selfIcon = item.getImageById("self");
        oppIcon = item.getImageById("opp");
        lineIcon = item.getImageById("line");

        distanceGroup = item.getCompositeById("distance");
        distanceLabel = distanceGroup.getLabelById("lb_distance");
        distanceShadowLabel = distanceGroup.getLabelById("lb_distance_shadow");
        distanceLabel2 = distanceGroup.getLabelById("lb_distance2");
        // center alignment
        distanceGroup.setOrigin(1);


        item.setTouchable(Touchable.disabled);

    }
}
