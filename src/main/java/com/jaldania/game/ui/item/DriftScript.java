/*
 * Slides a drift panel, made of an image, a distance label and a progress bar, in and out as the
 * game's drifting flag changes, and refreshes its values every frame. act compares the flag with
 * the local visible state, so each transition plays its animation once. init must run first: it
 * attaches the child ProgressBarScript, sets the label font and records the resting positions that
 * the slide animations return to.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.jaldania.game.MainGame;

public class DriftScript implements IScript {

    /**
     * Starts true, so if drifting is false on the first frame act plays the hide animation once.
     */
    private boolean visible = true;
    private ImageItem driftImage;
    private LabelItem driftLabel;
    private ProgressBarScript progressScript;

    /**
     * Resting position of the image, taken from the layout in init; show and hide slide between
     * here and 50 units to the left.
     */
    private Vector2 startPos;

    private Vector2 labelPos;

    @Override
    public void act(float delta) {
        if (visible && !MainGame.gameSettings.drifting) {
            hideDrift();
        } else if (!visible && MainGame.gameSettings.drifting) {
            showDrift();
        }

        // Runs on every frame, whether or not the panel is visible.
        refresh();
    }

    private void refresh() {
        // Keeps only the high 16 bits of driftPower, so a value of 0x00320000 gives 50.
        int fp = MainGame.gameSettings.driftPower >> 16;
        // change mgPercent
        progressScript.setMgPercent(fp > 20 ? fp : 0);
        progressScript.setFgPercent(fp);

        // driftLabel text
        int driftDistance = MainGame.gameSettings.driftDistance;
        driftLabel.setText(driftDistance + "m");
    }

    private void showDrift() {
        driftImage.clearActions();
        driftImage.setColor(1, 1, 1, 0);
        // Starts 50 units left of the resting spot and fully transparent, then slides and fades in
        // over 0.2 s.
        driftImage.setPosition(startPos.x - 50, startPos.y);
        driftImage.addAction(Actions.parallel(
                Actions.moveTo(startPos.x, startPos.y, 0.2f),
                Actions.alpha(1f, 0.2f)
        ));
        driftLabel.clearActions();
        driftLabel.setColor(1, 1, 1, 0);
        driftLabel.setPosition(labelPos.x, labelPos.y + 30);
        // Begins 0.1 s after the image, dropping 30 units down to its resting spot.
        driftLabel.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.parallel(Actions.moveTo(labelPos.x, labelPos.y, 0.2f),
                        Actions.alpha(1f, 0.2f)
                )));
        visible = true;
    }

    private void hideDrift() {
        driftImage.clearActions();
        // Reverses the show order: the label leaves at once and the image follows 0.1 s later.
        driftImage.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.parallel(
                        Actions.moveTo(startPos.x - 50, startPos.y, 0.2f),
                        Actions.alpha(0f, 0.2f)
                )));

        driftLabel.clearActions();
        driftLabel.addAction(Actions.parallel(Actions.moveTo(labelPos.x, labelPos.y + 30, 0.2f),
                Actions.alpha(0, 0.2f)
        ));
        visible = false;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        // The panel is display-only and does not take touch input.
        item.setTouchable(Touchable.disabled);
        progressScript = new ProgressBarScript();
        item.getCompositeById("progress").addScript(progressScript);

        driftImage = item.getImageById("drift");
        driftLabel = item.getLabelById("lb_drift");
        driftLabel.dataVO.style = "font2";
        driftLabel.renew();

        // Must be read after layout and before any show or hide, because those animations move the
        // actors away from these spots.
        startPos = new Vector2(driftImage.getX(), driftImage.getY());
        labelPos = new Vector2(driftLabel.getX(), driftLabel.getY());
    }

}
