/*
 * Builds a dialog from the "dlg_friendlist" layout. init looks up the child items under the "main"
 * composite, sets two label texts from the string table, and attaches button scripts and
 * listeners. open scales "main" up from zero with a sound, and close shrinks it and then runs a
 * close action. The fields stay null until init runs, so init must come before open or close.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 友链
 */
public class FriendListDialog extends BaseDialog implements LookupTables {
    /**
     * Root of the dialog's visible content, and the only item that open and close animate.
     */
    private CompositeItem main;
    private LabelItem titleLabel;
    private LabelItem hintLabel;
    private LabelItem tipLabel;
    private CompositeItem callButton;
    private CompositeItem closeButton;

    public FriendListDialog() {
        loadUi("dlg_friendlist");
    }

    private void refreshText() {
        hintLabel.setText(Strings.get(174));
        tipLabel.setText(Strings.get(175));
    }

    private void bindListeners() {
        closeButton.addListener(new FriendListCloseListener(this));
        callButton.addListener(new FriendListServiceListener(this));
    }

    final void callService() {
        MainGame.paymentService.consume("4001234567");
    }

    @Override
    public void init(CompositeItem item) {
        main = item.getCompositeById("main");
        titleLabel = main.getLabelById("lb_title");
        hintLabel = main.getLabelById("lb_hint");
        tipLabel = main.getLabelById("lb_tip");
        callButton = main.getCompositeById("btn_call");
        closeButton = main.getCompositeById("btn_close");

        closeButton.addScript(new SimpleButtonScript());
        callButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(callButton, 10, 10);

        refreshText();

        bindListeners();
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Clearing pending actions stops an unfinished close sequence, so its trailing close
        // action cannot fire after the dialog has been reopened.
        main.clearActions();
        // A centered origin makes the scale grow from the middle rather than from the corner
        // origin that scene2d uses by default.
        main.setOrigin(Align.center);
        main.setScale(0f);
        main.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

        MainGame.timerManager.playSound(15);
    }

    public void close() {
        // The sequence runs FriendListCloseAction only once the 0.1-second shrink to zero has
        // finished.
        main.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new FriendListCloseAction(this)));

        MainGame.timerManager.playSound(7);
    }

    @Override
    public void dispose() {

    }
}
