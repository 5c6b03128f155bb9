/*
 * Pops up a message panel with an OK and a close button. init must run before open, since it
 * fetches the child widgets, adds button scripts and binds OkClickListener and
 * CloseClickListener2. open grows the panel from its centre. OK sets confirmed and calls hide, and
 * the shrink ends in CallbackHideAction running callback. Close removes the dialog directly.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.listener.ClickCallback;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class MessageDialog extends BaseDialog implements LookupTables {
   private CompositeItem panel;
   private LabelItem contentLabel;
   private LabelItem okText;
   private CompositeItem okButton;
   private CompositeItem closeButton;
   /**
    * Read by CallbackHideAction, which runs it only when confirmed is true and then nulls it.
    */
   ClickCallback callback;
   boolean confirmed;

   public MessageDialog() {
      this.loadUi("dlg_message");
   }

   private void refreshText() {
      this.okText.setText(Strings.get(9));
   }

   private void bindListeners() {
      this.okButton.addListener(new OkClickListener(this));
      this.closeButton.addListener(new CloseClickListener2(this));
   }

   @Override
   public void act(float delta) {
   }

   @Override
   public void open() {
      this.panel.clearActions();
      // Origin 1 is centre alignment, so the scale from 0 to 1 over 0.2 s grows outward from the
      // middle. clearActions first drops any pending hide sequence, along with its removal step.
      this.panel.setOrigin(1);
      this.panel.setScale(0.0F);
      this.panel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.sineOut));
      MainGame.timerManager.playEffect(15);
   }

   public void hide() {
      // The removal is chained after the 0.1 s shrink, so the dialog stays on stage until the
      // animation finishes.
      this.panel.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F), new CallbackHideAction(this)));
      MainGame.timerManager.playEffect(7);
   }

   @Override
   public void dispose() {
   }

   @Override
   public void init(CompositeItem item) {
      this.panel = item.getCompositeById("main");
      this.okButton = this.panel.getCompositeById("btn_ok");
      this.closeButton = this.panel.getCompositeById("btn_close");
      this.contentLabel = this.panel.getLabelById("lb_content");
      this.okText = this.okButton.getLabelById("text");
      this.okButton.addScript(new SimpleButtonScript());
      this.closeButton.addScript(new SimpleButtonScript());
      ImageUtils.expandBounds(this.okButton, 10, 10);
      ImageUtils.expandBounds(this.closeButton, 10, 10);
      this.refreshText();
      this.bindListeners();
   }
}
