/*
 * Plays a timed banner whenever gameSettings.roundPending is set. act() checks and clears the
 * flag, then starts three action chains: taotai, shengyu, and the image with id 3 or 2, chosen
 * from placeCount. The last chain ends with RoundBannerHideAction, which hides all four images
 * through hideAll(). Rest positions are read from the authored layout in init(), so init() must
 * run before the first banner.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class RoundBanner implements LookupTables, IScript {

    /* Fields loaded from Composite Item*/
    private ImageItem shengyuImage;

    private ImageItem taotaiImage;

    private ImageItem image3;

    private ImageItem image2;

    /* Script Fields*/
    private Vector2 shengyuPos;

    private Vector2 taotaiPos;

    private Vector2 image3Pos;

    private final void playAnimation() {
        if (!MainGame.gameSettings.roundPending) return;

        // Cleared at once so each request starts the banner only once.
        MainGame.gameSettings.roundPending = false;

        int placeCount = MainGame.gameSettings.placeCount;

        // taotai slides in from 200 px left while fading in over 0.2 s, holds for 0.5 s, then
        // slides 200 px right while fading out, finishing at 0.9 s. clearActions() first lets a
        // new round restart it.
        taotaiImage.clearActions();
        taotaiImage.setVisible(true);
        taotaiImage.setPosition(taotaiPos.x - 200, taotaiPos.y);
        taotaiImage.setColor(1, 1, 1, 0);
        taotaiImage.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(taotaiPos.x, taotaiPos.y, 0.2f),
                        Actions.alpha(1, 0.2f)
                ),
                Actions.delay(0.5f),
                Actions.parallel(
                        Actions.moveTo(taotaiPos.x + 200, taotaiPos.y, 0.2f),
                        Actions.alpha(0, 0.2f)
                )
        ));
        shengyuImage.clearActions();
        shengyuImage.setVisible(true);
        shengyuImage.setPosition(shengyuPos.x - 200, shengyuPos.y);
        shengyuImage.setColor(1, 1, 1, 0);
        // shengyu waits 1.5 s, so it appears after taotai has left, then runs the same slide and
        // finishes at 2.9 s.
        shengyuImage.addAction(Actions.sequence(
                Actions.delay(1.5f),
                Actions.parallel(
                        Actions.moveTo(shengyuPos.x, shengyuPos.y, 0.2f),
                        Actions.alpha(1, 0.2f)
                ),
                Actions.delay(1.0f),
                Actions.parallel(
                        Actions.moveTo(shengyuPos.x + 200, shengyuPos.y, 0.2f),
                        Actions.alpha(0, 0.2f)
                )
        ));

        // Uses image3 only when placeCount is 3 and image2 otherwise; either one is placed at
        // image3's recorded position.
        ImageItem activeImage = image2;
        if (placeCount == 3) activeImage = image3;
        activeImage.clearActions();
        activeImage.setVisible(true);
        activeImage.setPosition(image3Pos.x, image3Pos.y + 100);
        activeImage.setColor(1, 1, 1, 0);
        // Same timing as shengyu, but dropping in from 100 px above. The trailing hide action runs
        // at 2.9 s, when every chain has finished.
        activeImage.addAction(Actions.sequence(
                Actions.delay(1.5f),
                Actions.parallel(
                        Actions.moveTo(image3Pos.x, image3Pos.y, 0.2f),
                        Actions.alpha(1, 0.2f)
                ),
                Actions.delay(1.0f),
                Actions.parallel(
                        Actions.moveTo(image3Pos.x, image3Pos.y + 100, 0.2f),
                        Actions.alpha(0, 0.2f)
                ),
                new RoundBannerHideAction(this)
        ));

    }

    /*Public Methods*/
    final void hideAll() {
        shengyuImage.setVisible(false);
        taotaiImage.setVisible(false);

        image2.setVisible(false);
        image3.setVisible(false);
    }

    /**
     * Public entry to hideAll(), which stays package-private so RoundBannerHideAction can call it.
     */
    public void hide() {
        hideAll();
    }

    /* IScript Methods*/
    @Override
    public void act(float in) {

        playAnimation();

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
        shengyuImage = item.getImageById("shengyu");
        taotaiImage = item.getImageById("taotai");
        image3 = item.getImageById("3");
        image2 = item.getImageById("2");

        shengyuPos = new Vector2(shengyuImage.getX(), shengyuImage.getY());
        taotaiPos = new Vector2(taotaiImage.getX(), taotaiImage.getY());
        image3Pos = new Vector2(image3.getX(), image3.getY());

        item.setTouchable(Touchable.disabled);
    }


}
