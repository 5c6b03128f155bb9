/*
 * Shows an about panel whose body text is the payment service's channel string. The constructor
 * builds the dlg_about composite. init looks up the children, fills the texts and binds the close
 * listener. open pops the panel in from zero scale, and close shrinks it before running
 * DialogHideAction2.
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
 * 关于弹窗
 */
public class AboutDialog extends BaseDialog implements LookupTables {
    private CompositeItem panel;
    private LabelItem titleLabel;
    private LabelItem contentLabel;
    private LabelItem closeLabel;
    private CompositeItem closeButton;

    /**
     * Builds the composite right away, so every field that init fills is set once construction
     * ends.
     */
    public AboutDialog() {
        loadUi("dlg_about");
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void open() {
        // Clearing first stops a close that is still running. A center origin makes the 0 to 1
        // scale over 0.2s grow from the middle.
        panel.clearActions();
        panel.setOrigin(Align.center);
        panel.setScale(0f);
        panel.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

        MainGame.timerManager.playSound(15);
    }

    public void close() {
        // The sequence runs DialogHideAction2 only after the 0.1s shrink completes.
        panel.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new DialogHideAction2(this)));

        MainGame.timerManager.playSound(7);
    }

    @Override
    public void dispose() {

    }

    private void refreshText() {
        titleLabel.setText(Strings.get(2));
        // The channel is read once during init, so later changes show only if init runs again.
        String channel = MainGame.paymentService.getChannel();
        contentLabel.setText(channel);
        closeLabel.setText(Strings.get(10));
    }

    private void bindListeners() {
        closeButton.addListener(new CloseListener(this));
    }

    @Override
    public void init(CompositeItem item) {
        // Children must be looked up before refreshText and bindListeners, because both use these
        // fields.
        panel = item.getCompositeById("main");
        titleLabel = panel.getLabelById("lb_title");
        contentLabel = panel.getLabelById("lb_content");
        closeButton = panel.getCompositeById("btn_close");
        closeLabel = closeButton.getLabelById("text");

        closeButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);

        refreshText();

        bindListeners();
    }
}
