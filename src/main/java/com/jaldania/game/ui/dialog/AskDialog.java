/*
 * Shows a two-button prompt. init looks up the root, the text label and the confirm and cancel
 * buttons, sets the button captions and attaches a click listener to each button. showAsk writes
 * the question into the label, keeps the given NavigationListener and calls open. open pops the
 * root from scale 0 to 1 over 0.2 s and plays sound 15. hide shrinks the root to 0 over 0.1 s,
 * then runs a RedeemHideAction2 step and plays sound 7. init must run before showAsk, because
 * showAsk and open use the fields it sets.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.listener.NavigationListener;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 询问弹窗
 */
public class AskDialog extends BaseDialog implements LookupTables {
	private CompositeItem root;
	private LabelItem textLabel;
	private CompositeItem confirmButton;
	private CompositeItem cancelButton;
	private LabelItem confirmLabel;
	private LabelItem cancelLabel;
	/**
	 * Set by showAsk; each call replaces the previous listener.
	 */
	NavigationListener callback;

	public AskDialog() {
		super();
		loadUi("dlg_ask");
	}
	

	/**
	 * Both captions come from the string table, entries 9 and 93, so init must have looked up both
	 * labels first.
	 */
	private void refreshButtonTexts() {
		this.confirmLabel.setText(Strings.getString(9));
		this.cancelLabel.setText(Strings.getString(93));
	}

	private void bindListeners() {
		this.confirmButton.addListener(new DialogCloseListener(this));
		this.cancelButton.addListener(new DialogCloseClickListener(this));
	}
	
	/**
	 * The text is set before open, so the label already shows it when the pop-in begins.
	 */
	public void showAsk(String string, NavigationListener callback) {
		textLabel.setText(string);
		this.callback=callback;
		open();
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void open() {
		// Clearing pending actions first stops an unfinished hide sequence from shrinking and
		// removing the dialog after it has been reopened.
		root.clearActions();
		// With the origin at the center, the pop-in grows from the middle instead of from
		// scene2d's default bottom-left origin.
		root.setOrigin(Align.center);
		root.setScale(0);
		root.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));

		MainGame.timerManager.playSound(15);
	}

	public void hide() {
		// Actions.sequence starts each step only after the previous one completes, so the
		// follow-up action runs once the 0.1 s shrink has ended.
		root.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new RedeemHideAction2(this)));
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(CompositeItem component) {
		// Every later lookup goes through the main composite. Both caption labels use the id text,
		// each inside its own button.
		this.root = component.getCompositeById("main");
		this.confirmButton = root.getCompositeById("btn_confirm");
		this.cancelButton = root.getCompositeById("btn_cancel");
		this.textLabel = root.getLabelById("lb_text");
		this.confirmLabel = confirmButton.getLabelById("text");
		this.cancelLabel = cancelButton.getLabelById("text");

		// 脚本
		this.confirmButton.addScript(new SimpleButtonScript());
		this.cancelButton.addScript(new SimpleButtonScript());
		
		// 触摸热区
		ImageUtils.expandBounds(this.confirmButton, 10, 10);
		ImageUtils.expandBounds(this.cancelButton, 10, 10);
		
		// Captions and listeners are set only after all the lookups above, because both methods
		// dereference these fields.
		this.refreshButtonTexts();
		this.bindListeners();
	}
}
