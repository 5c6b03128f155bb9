/*
 * Script for a composite that shows an icon next to a number. init looks up the "icon" image and
 * the "text" label, and setValue writes an integer as decimal text into that label.
 */
package com.jaldania.game.ui.item;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class CounterItem implements IScript {
    private ImageItem icon;
    private LabelItem label;

    /**
     * Must run after init, since the label is only looked up there.
     */
    public void setValue(int value) {
        this.label.setText(String.valueOf(value));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem composite) {
        this.icon = composite.getImageById("icon");
        this.label = composite.getLabelById("text");
    }
}
