/*
 * Drives a pre-race 3, 2, 1, go countdown. act feeds elapsed milliseconds into tick, but only
 * while the game is unpaused and in the countdown phase. tick shows each image once, as the count
 * crosses 0, 1000, 2000 and 3000 ms. showOnly hides all four images and plays a pop-in, pop-out
 * animation on the chosen one that ends in a HideImageAction. Passing 3000 ms switches the game
 * phase to racing, which stops further ticks. reset must be called before a new countdown so that
 * every crossing can fire again.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.RaceController;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class CountdownItem implements LookupTables, IScript {
    public int countdown;
    public int lastCountdown;
    private ImageItem img3;
    private ImageItem img2;
    private ImageItem img1;
    private ImageItem imgGo;

    /**
     * lastCountdown holds the value before this tick, so each threshold fires only on the tick
     * that crosses it. For example, going from 1990 to 2006 shows img1 exactly once.
     */
    private void tick(int delta) {
        this.lastCountdown = this.countdown;
        this.countdown += delta;
        // This branch has no crossing check; it runs once in practice because setting the racing
        // phase makes act stop calling tick.
        if (this.countdown > 3000) {
            MainGame.timerManager.play(29);
            showOnly(this.imgGo);
            MainGame.gameSettings.setPhase(RaceController.PHASE_RACING);
        }
        if (this.countdown > 2000) {
            if (this.lastCountdown <= 2000) {
                MainGame.timerManager.play(28);
                showOnly(this.img1);
            }
        } else if (this.countdown > 1000) {
            if (this.lastCountdown <= 1000) {
                MainGame.timerManager.play(27);
                showOnly(this.img2);
            }
        } else if (this.lastCountdown <= 0) {
            MainGame.timerManager.play(26);
            showOnly(this.img3);
        }
    }

    public void reset() {
        this.lastCountdown = 0;
        this.countdown = 0;
    }

    public void showOnly(ImageItem image) {
        this.img3.setVisible(false);
        this.img2.setVisible(false);
        this.img1.setVisible(false);
        this.imgGo.setVisible(false);
        if (image != null) {
            image.clearActions();
            image.setVisible(true);
            image.setScale(3.0f);
            image.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            // The image pops in from 3x scale and zero alpha to full size and opacity over 0.2 s.
            // It then grows back to 3x while fading out over 0.2 s, and finally hides itself.
            image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.elasticOut), Actions.alpha(1.0f, 0.2f)), Actions.parallel(Actions.scaleTo(3.0f, 3.0f, 0.2f), Actions.alpha(0.0f, 0.2f)), new HideImageAction(this, image)));
        }
    }

    @Override
    public void act(float delta) {
        if (!MainGame.gameSettings.paused && MainGame.gameSettings.phase == RaceController.PHASE_COUNTDOWN) {
            // Seconds are converted to whole milliseconds by truncation, so a 0.0167 s frame adds
            // 16.
            tick((int) (1000.0f * delta));
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem composite) {
        this.img3 = composite.getImageById("3");
        this.img2 = composite.getImageById("2");
        this.img1 = composite.getImageById("1");
        this.imgGo = composite.getImageById("go");
        // Alignment 1 is Align.center in libGDX, so each image scales about its own center during
        // the pop animation.
        this.img3.setOrigin(1);
        this.img2.setOrigin(1);
        this.img1.setOrigin(1);
        this.imgGo.setOrigin(1);
        this.img3.setVisible(false);
        this.img2.setVisible(false);
        this.img1.setVisible(false);
        this.imgGo.setVisible(false);
    }
}
