/*
 * Last action of a notify slot's animation: hides the slot's item and marks its index free in the
 * dialog's inUse array, so showMessage can reuse it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class TextSlotAction extends Action {
	final NotifyDialog owner;
	private final CompositeItem item;
	private final int index;
	TextSlotAction(NotifyDialog owner, CompositeItem item, int index){this.owner=owner;this.item = item;this.index = index;}
    @Override
    public boolean act(float delta) {
        item.setVisible(false);
        owner.inUse[index] = false;
        // Returning true ends the action after this single call.
        return true;
    }
}
