/*
 * Shows short floating text messages using six reusable slots from the loaded layout. showMessage
 * claims the first free slot in inUse and showText animates it from a shared origin; the closing
 * TextSlotAction frees that slot, while hideAll frees every busy slot at once. A message arriving
 * while all six slots are busy is dropped.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class NotifyDialog extends BaseDialog implements LookupTables {

    private CompositeItem[] items;
    private LabelItem[][]   labels;
     /**
      * Package-private because TextSlotAction clears entries; inUse[i] stays true from the moment
      * slot i is claimed until that action or hideAll releases it.
      */
     boolean[] inUse;
    private Vector2 origin;

    public NotifyDialog() {
        loadUi("dlg_shownotify");
    }

    private void layoutItems() {
    }

    private void initStyles() {
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
    	
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem item) {
        inUse = new boolean[6];
        items  = new CompositeItem[6];
        // Each slot has five labels, lb_text_0 to lb_text_3 plus lb_text, and showText writes the
        // same text to all five.
        labels = new LabelItem[6][5];

        for (int i = 0; i < 6; i++) {
            items[i] = item.getCompositeById("text" + i);
            items[i].setOrigin(1);
            items[i].setVisible(false);
            for (int j = 0; j < 4; j++)
                labels[i][j] = items[i].getLabelById("lb_text_" + j);
            labels[i][4] = items[i].getLabelById("lb_text");
        }
        // Every slot animates from item 0's position, so all messages appear in one spot
        // regardless of their own layout positions.
        origin = new Vector2(items[0].getX(), items[0].getY());

        layoutItems();
        initStyles();

        // Disabled touch keeps the message overlay from catching clicks meant for actors
        // underneath.
        item.setTouchable(Touchable.disabled);
    }

    // ── Dialog-specific logic ───────────────────────────────────────────────

    public void showMessage(String msg) {
        CompositeItem freeSlot = null;
        int idx = 0;
        for (int i = 0; i < 6; i++) {
            if (!inUse[i]) {
            	freeSlot = items[i];
            	inUse[i] = true;
            	idx = i;
            	break;
            }
        }
        // If all slots were taken, freeSlot stays null and the message is discarded.
        if (freeSlot != null) showText(idx, msg);
    }

    private void showText(int slotIndex, String text) {
        CompositeItem slot = items[slotIndex];
        for (int i = 0; i < 5; i++)
            labels[slotIndex][i].setText(text);

        slot.clearActions();
        slot.setVisible(true);
        slot.setColor(1, 1, 1, 0);
        slot.setScale(0.3f);
        slot.setPosition(origin.x, origin.y);
        // Timeline: 0.3s fade-in with elastic scale from 0.3 to 1, a 1s hold, then a fade-out
        // alongside a 50-unit rise whose 0.5s sets that step's length, about 1.8s before
        // TextSlotAction frees the slot.
        slot.addAction(Actions.sequence(
            Actions.parallel(Actions.alpha(1, 0.3f), Actions.scaleTo(1, 1, 0.3f, Interpolation.elasticOut)),
            Actions.delay(1f),
            Actions.parallel(Actions.alpha(0, 0.3f), Actions.moveTo(origin.x, origin.y + 50f, 0.5f)),
            new TextSlotAction(this, slot, slotIndex)
        ));
    }

    public void hideAll() {
        for (int i = 0; i < 6; i++) {
            if (inUse[i]) {
                // Clearing actions also cancels the pending TextSlotAction, so inUse has to be
                // reset here instead.
                items[i].clearActions();
                items[i].setVisible(false);
                inUse[i] = false;
            }
        }
    }

    public boolean isAnyShowing() {
        for (int i = 0; i < 6; i++) if (inUse[i]) return true;
        return false;
    }
}
