/*
 * Shows fill levels by cropping the texture regions of the "fg" and, when present, "mg" images.
 * init records each image's full region. The setters then build a new region from the same
 * texture, with the same origin and height but a width that is a percentage of the full one, and
 * resize the image to match. The middle layer also pulses its alpha continuously.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ProgressBarScript implements IScript {

    private ImageItem fgImage;
    private ImageItem mgImage;
    private ImageItem bgImage;
    /**
     * Full size and origin of the fg region in the texture, read once in init; every crop starts
     * from these values.
     */
    private int fgWidth;
    private int fgHeight;
    private int fgX;
    private int fgY;
    private TextureRegion fgRegion;

    private TextureRegion mgRegion;
    private int mgWidth;
    private int mgHeight;
    private int mgX;
    private int mgY;


    @Override
    public void act(float delta) {

    }

    public void setFgPercent(int percent) {
        // Values above 100 are capped, so the fill never goes wider than the full region.
        if (percent > 100) {
            percent = 100;
        }
        // Integer maths truncates: with fgWidth 200, a percent of 33 gives 66 pixels.
        int newWidth = percent * fgWidth / 100;
        fgImage.setDrawable(new TextureRegionDrawable(new TextureRegion(fgRegion.getTexture(), fgX, fgY, newWidth, fgHeight)));
        // The actor's width is set to the cropped width so the image is not stretched back to full
        // size.
        fgImage.setBounds(fgImage.getX(), fgImage.getY(), newWidth, fgImage.getHeight());
    }

    public void setMgPercent(int percent) {
        // Scales the same way as the fg bar, against the width of the mg region.
        int newWidth = percent * mgWidth / 100;
        mgImage.setDrawable(new TextureRegionDrawable(new TextureRegion(mgRegion.getTexture(), mgX, mgY, newWidth, mgHeight)));
        mgImage.setBounds(mgImage.getX(), mgImage.getY(), newWidth, mgImage.getHeight());
    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        fgImage = item.getImageById("fg");
        mgImage = item.getImageById("mg");
        bgImage = item.getImageById("bg");

        // The mg image is optional, but fg is required by the lines below.
        if (mgImage != null) {
            mgRegion = ((TextureRegionDrawable) mgImage.getDrawable()).getRegion();
            mgX = mgRegion.getRegionX();
            mgY = mgRegion.getRegionY();
            mgWidth = mgRegion.getRegionWidth();
            mgHeight = mgRegion.getRegionHeight();
            // Fades between alpha 0 and 0.5, 0.5 s each way, so one pulse takes one second.
            mgImage.addAction(Actions.forever(
                    Actions.sequence(
                            Actions.alpha(0f, 0.5f),
                            Actions.alpha(0.5f, 0.5f)
                    )
            ));
        }

        fgRegion = ((TextureRegionDrawable) fgImage.getDrawable()).getRegion();
        fgX = fgRegion.getRegionX();
        fgY = fgRegion.getRegionY();
        fgWidth = fgRegion.getRegionWidth();
        fgHeight = fgRegion.getRegionHeight();
    }

}
