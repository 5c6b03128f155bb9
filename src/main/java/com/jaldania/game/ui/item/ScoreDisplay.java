/*
 * Shows gameSettings.currentScore with a one-second count-up and a floating "+n" label on each
 * change, plus the level's target score. Each act() call compares the current score with
 * shownScore. A change starts the tween and the label; an unchanged frame advances the tween and
 * prints its value. reset() zeroes the display for a new run.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ScoreDisplay implements LookupTables, IScript {

    /* Fields loaded from Composite Item*/
    private LabelItem targetLabel;

    private LabelItem scoreLabel;

    private LabelItem addLabel;

    /* Script Fields*/
    private int shownScore;

    private int targetScore;

    private int animStartValue;

    private int animValue;

    private boolean animating;

    private float animTime;

    private float animDuration;

    private Vector2 addLabelOrigin;

    private boolean active;


    private void update(float in) {

        targetScore = MainGame.gameSettings.currentScore;

        // A drop to zero is treated as a restart: the display resets with no tween and no "+"
        // label.
        if (targetScore == 0 && shownScore != 0) {
            shownScore = 0;
            animValue = 0;
            animating = false;
        }

        // If 100 is shown and the score is now 150, the label shows "+50" and the display tweens
        // from 100 to 150 over 1 s, reaching 125 at 0.5 s. The score label is not written on this
        // frame, only from the next one. A change mid-tween restarts from the last target, not
        // from the value on screen.
        if (targetScore != shownScore) {
            startAnimation();

            addLabel.setText("+" + (targetScore - shownScore));
            showAddLabel();

            shownScore = targetScore;
        } else {
            tickAnimation(in);
            scoreLabel.setText(String.valueOf(animValue));
        }

        // The level target is rewritten every frame, so a level change shows up without a reset().
        int levelTarget = MainGame.levelData.getTargetScore();
        targetLabel.setText(String.valueOf(levelTarget));

    }


    private void startAnimation() {
        animating = true;
        animStartValue = shownScore;
        animTime = 0;
        animDuration = 1f;
    }

    private void tickAnimation(float in) {
        if (animating) {
            if (animTime < animDuration) {
                animTime += in;
                animValue = (int) MathUtils.lerp(animStartValue, targetScore, animTime / animDuration);
                // Caps overshoot on the last step, when animTime has passed the duration.
                if (animValue > targetScore)
                    animValue = targetScore;
            } else {
                animating = false;
            }
        }
    }


    /**
     * Restarts from the recorded origin at alpha 0. It fades in over 0.3 s, waits 0.5 s, then
     * rises 100 px over 0.5 s while fading out in 0.3 s.
     */
    private void showAddLabel() {
        addLabel.clearActions();
        addLabel.setVisible(true);
        addLabel.setColor(1, 1, 1, 0);
        addLabel.setPosition(addLabelOrigin.x, addLabelOrigin.y);
        addLabel.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(1, 0.3f)
                ),
                Actions.delay(0.5f),
                Actions.parallel(
                        Actions.moveTo(addLabelOrigin.x, addLabelOrigin.y + 100, 0.5f),
                        Actions.alpha(0, 0.3f)
                )
        ));
    }

    /* Public Methods*/
    public void reset() {
        // Puts the display back to 0 at once; the next act() then compares against the current
        // score.
        active = true;
        targetScore = 0;
        shownScore = 0;
        animValue = 0;
        animating = false;
        scoreLabel.setText("0");
    }

    /* IScript Methods*/
    @Override
    public void act(float in) {

        update(in);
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
        targetLabel = item.getLabelById("lb_target");
        scoreLabel = item.getLabelById("lb_score");
        addLabel = item.getLabelById("lb_add");
        // Recorded before the label ever moves, as the start point of every "+" label run.
        addLabelOrigin = new Vector2(addLabel.getX(), addLabel.getY());
        addLabel.setVisible(false);

        targetLabel.dataVO.style = "font3";
        targetLabel.renew();
        scoreLabel.dataVO.style = "font2";
        scoreLabel.renew();
        addLabel.dataVO.style = "font1";
        addLabel.renew();

        item.setTouchable(Touchable.disabled);
    }


}
