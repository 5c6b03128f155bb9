/*
 * Row that shows a named stat with its value, an optional blinking bonus, and a ProgressBarScript
 * attached to the "progress" child. show sets the texts and jumps the bar straight to the new
 * target, remembering the previous target as the start. reset then begins a 0.2 s animation, which
 * act runs frame by frame, moving the bar from that start to the target.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class StatBar implements IScript {
    private LabelItem nameLabel;
    private LabelItem valueLabel;
    private LabelItem addonLabel;
    private ProgressBarScript progressBar;
    private int targetValue;
    private int displayValue;
    private int startValue;
    private boolean animating;
    private float elapsedTime;
    private float totalTime;

    /**
     * displayValue is zeroed and pushed to the bar, but act interpolates from startValue, so the
     * bar moves to about startValue on the next frame.
     */
    public void reset() {
        this.displayValue = 0;
        this.animating = true;
        this.elapsedTime = 0.0f;
        this.totalTime = 0.2f;
        this.progressBar.setFgPercent(this.displayValue);
    }

    /**
     * Setting animating to false halts any running animation, so the bar keeps the target set
     * below until reset is called. mgPercent is passed to setMgPercent unchanged.
     */
    public void show(String name, int value, int addon, int target, int mgPercent) {
        this.animating = false;
        this.nameLabel.setText(name);
        this.valueLabel.setText("" + value);
        if (addon > 0) {
            this.addonLabel.setVisible(true);
            this.addonLabel.setText("+" + addon);
        } else {
            this.addonLabel.setVisible(false);
        }
        // The old target becomes the animation start, so the first show after init starts from 0.
        this.startValue = this.targetValue;
        this.targetValue = target;

        this.progressBar.setFgPercent(this.targetValue);
        this.progressBar.setMgPercent(mgPercent);
        this.valueLabel.addAction(Actions.sequence(Actions.alpha(0.0f, 0.1f), Actions.alpha(1.0f, 0.3f)));
    }

    @Override
    public void act(float delta) {
        if (this.animating) {
            if (this.elapsedTime < this.totalTime) {
                this.elapsedTime += delta;
                // For example, start 40 and target 80 at 0.05 s into a 0.2 s run give 40 + 40 ×
                // 0.25 = 50. The final frame can push the fraction past 1.0, which is why the
                // value is clamped to the target.
                this.displayValue = (int) MathUtils.lerp((float) this.startValue, (float) this.targetValue, this.elapsedTime / this.totalTime);
                if (this.displayValue > this.targetValue) {
                    this.displayValue = this.targetValue;
                }
                this.progressBar.setFgPercent(this.displayValue);
                return;
            }
            // This is reached on the first frame after elapsedTime has passed totalTime.
            this.animating = false;
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem composite) {
        this.nameLabel = composite.getLabelById("lb_name");
        this.valueLabel = composite.getLabelById("lb_value");
        this.addonLabel = composite.getLabelById("lb_addon");
        CompositeItem children = composite.getCompositeById("progress");
        this.progressBar = new ProgressBarScript();
        children.addScript(this.progressBar);

        // The bonus label blinks forever, fading out over 0.6 s and back in over 0.6 s.
        this.addonLabel.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.0f, 0.6f), Actions.alpha(1.0f, 0.6f))));
    }

}
