/*
 * Base for dialogs built from editor composites. loadUi creates the named composite through the
 * screen manager, attaches the dialog to it as its script and keeps it, and removeItem later
 * detaches it. Subclasses supply open and the script callbacks.
 */
package com.jaldania.game.ui;

import com.jaldania.game.MainGame;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

public abstract class BaseDialog implements IScript {
    private CompositeItem item;

    public CompositeItem getItem() {
        return item;
    }

    public void setItem(CompositeItem item) {
        this.item = item;
    }

    public void loadUi(String itemId) {
        long time = System.currentTimeMillis();

        CompositeItem item = MainGame.screenManager.createItem(itemId);
        item.addScript(this);
        setItem(item);

        // Prints the item id and how many milliseconds the creation took.
        long curTime = System.currentTimeMillis();
        System.out.println("create ui : " + itemId + "   \ttime : " + (curTime - time));
    }

    public abstract void open();

    /**
     * loadUi must have run first, otherwise item is null and this throws.
     */
    public void removeItem() {
        item.remove();
    }
}
