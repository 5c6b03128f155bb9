/*
 * Gives a labelled button one of three looks. Selected uses bg_sel and lb_sel; unselected and
 * unlocked uses bg_nor and lb_nor; locked uses bg_lock with the lock icon and no label. Selected
 * takes precedence over locked. updateState writes the text to both labels, so a state switch
 * needs no new text.
 */
package com.jaldania.game.ui.item;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class SelectionButton implements IScript {
    private ImageItem bgSelImage;

    private ImageItem bgNorImage;

    private ImageItem bgLockImage;

    private ImageItem lockImage;

    private LabelItem selLabel;

    private LabelItem norLabel;

    public void updateState(String text, boolean selected, boolean locked) {
        selLabel.setText(text);
        norLabel.setText(text);

        bgSelImage.setVisible(selected);
        bgNorImage.setVisible(!selected && !locked);
        bgLockImage.setVisible(!selected && locked);
        lockImage.setVisible(!selected && locked);

        selLabel.setVisible(selected);
        norLabel.setVisible(!selected && !locked);
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        bgSelImage = item.getImageById("bg_sel");
        bgNorImage = item.getImageById("bg_nor");
        bgLockImage = item.getImageById("bg_lock");
        lockImage = item.getImageById("lock");

        selLabel = item.getLabelById("lb_sel");
        norLabel = item.getLabelById("lb_nor");
        norLabel.dataVO.style = "font1";
        norLabel.renew();

        selLabel.dataVO.style = "font0";
        selLabel.renew();
    }
}
