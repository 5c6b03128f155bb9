/*
 * Shows a named bonus with a two-layer bar driven by a ProgressBarScript attached in init().
 * show() sets the label, the foreground and the middle layer at once. reset() zeroes the
 * foreground and arms a 0.2 s tween, which act() plays from startValue to targetValue.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.math.MathUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ProgressItem implements IScript {

    /* Fields loaded from Composite Item*/
    private LabelItem nameLabel;

    private ProgressBarScript progressBar;

    private int targetValue;

    private int displayValue;

    private int startValue;

    private boolean animating;

    private float animTime;

    private float animDuration;

    public void reset() {
        displayValue = 0;
        animating = true;
        animTime = 0;
        animDuration = 0.2f;
        progressBar.setFgPercent(displayValue);
    }

    /**
     * Stops any running tween and jumps the foreground to target; name "X" with bonus 10 is
     * labelled "X  +10%".
     */
    public void show(String name, int bonus, int achieved, int target, int request) {

        animating = false;
        nameLabel.setText(name + "  +" + bonus + "%");
        // startValue keeps the previous target, which is where the next reset() tween starts.
        startValue = targetValue;
        targetValue = target;
        progressBar.setFgPercent(targetValue);
        progressBar.setMgPercent(request);

    }

    /* IScript Methods*/
    @Override
    public void act(float in) {

        if (animating) {
            if (animTime < animDuration) {
                animTime += in;
                // A linear tween: from 20 to 80, at 0.1 s of 0.2 s, it gives 50. A last step that
                // passes the duration, say at 0.25 s, gives 95 and is capped to 80.
                displayValue = (int) MathUtils.lerp(startValue, targetValue, animTime / animDuration);
                if (displayValue > targetValue) displayValue = targetValue;
                progressBar.setFgPercent(displayValue);
            } else {
                animating = false;
            }
        }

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
        nameLabel = item.getLabelById("lb_name");
        CompositeItem progress = item.getCompositeById("progress");
        progressBar = new ProgressBarScript();
        progress.addScript(progressBar);
    }


}
