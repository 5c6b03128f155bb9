/*
 * Contact dialog showing localized title, phone, email and call texts with a call button and a
 * close button. init looks up the child actors of the loaded layout, gives both buttons a
 * SimpleButtonScript and a hit area enlarged by 10 by 10, fills the texts and attaches the
 * listeners, so it has to run before open or hide use the root group. open grows the root from
 * zero scale, and hide shrinks it and then removes the dialog through DialogHideAction.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.GameFlags;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class CustomerServiceDialog extends BaseDialog implements LookupTables {
    private CompositeItem root;
    private LabelItem titleLabel;
    private LabelItem telLabel;
    private LabelItem emailLabel;
    private LabelItem callText;
    private ImageItem girlImage;
    private CompositeItem callButton;
    private CompositeItem closeButton;

    public CustomerServiceDialog() {
        loadUi("dlg_kefu");
    }

    private void initTexts() {
        titleLabel.setText(Strings.get(172));
        telLabel.setText(Strings.get(173));
        emailLabel.setText(Strings.get(174));
        callText.setText(Strings.get(175));
    }

    private void bindListeners() {
        closeButton.addListener(new CloseClickListener(this));
        callButton.addListener(new CallClickListener(this));
    }

    final void dialPhone() {
        // Reached from the call button through CallClickListener; passes a fixed string to
        // MainGame.paymentService.consume.
        MainGame.paymentService.consume("4001234567");
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Clearing first drops an unfinished hide sequence, so a reopened dialog is not removed by
        // a stale DialogHideAction.
        root.clearActions();
        // Origin alignment 1 is libGDX Align.center, so the dialog grows from its middle rather
        // than from a corner.
        root.setOrigin(1);
        root.setScale(0f);
        root.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));
        MainGame.timerManager.play(15);
    }

    public void hide() {
        root.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new DialogHideAction(this)));
        MainGame.timerManager.play(7);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem loader) {
        root = loader.getCompositeById("main");
        titleLabel = root.getLabelById("lb_title");
        telLabel = root.getLabelById("lb_tel");
        emailLabel = root.getLabelById("lb_email");
        callButton = root.getCompositeById("btn_call");
        girlImage = root.getImageById("girl");
        callText = callButton.getLabelById("text");
        closeButton = root.getCompositeById("btn_close");
        closeButton.addScript(new SimpleButtonScript());
        callButton.addScript(new SimpleButtonScript());
        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(callButton, 10, 10);
        initTexts();
        bindListeners();
        // Only when this flag is set does the girl image take its drawable from
        // screenManager.girlRegion; otherwise the layout's own image stays.
        if (GameFlags.savedMusicOn) {
            TextureRegionDrawable drw2 = new TextureRegionDrawable(MainGame.screenManager.girlRegion);
            girlImage.setDrawable(drw2);
        }
    }
}
