/*
 * Lets the player enter and submit a code. inviteCode starts as string 198 and is shown in the
 * code label on every open. Tapping the input image asks the payment service for text input, and
 * RedeemCodeCallback stores the answer and refreshes the label. The submit button sends inviteCode
 * to queryProducts. On success, RedeemSubmitCallback stores the returned products, saves the game
 * data and hides the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 兑换码弹窗
 */
public class RedeemDialog extends BaseDialog implements LookupTables {
	private CompositeItem root;
	private ImageItem inputImage;
	private LabelItem codeLabel;
	private LabelItem submitLabel;
	private CompositeItem submitButton;
	private CompositeItem closeButton;
	/**
	 * Package-visible so the callbacks can read and write it. It holds string 198 until a code is
	 * entered and is submitted as it stands.
	 */
	String inviteCode;

	public RedeemDialog() {
		super();
		inviteCode = Strings.getString(198);
		loadUi("dlg_redeem");
	}

	// =================== UI配置 ===================

	private void refreshSubmitText() {
		this.submitLabel.setText(Strings.getString(9));
	}

	private void bindListeners() {
		this.inputImage.addListener(new RedeemInputListener(this));

		this.submitButton.addListener(new RedeemSubmitListener(this));

		this.closeButton.addListener(new RedeemCloseListener(this));

	}

	/**
	 * Called from open and from RedeemCodeCallback, so init must already have set codeLabel.
	 */
	final void refreshCodeLabel() {
		codeLabel.setText(inviteCode);
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void open() {
		this.root.clearActions();
		this.root.setOrigin(Align.center);
		this.root.setScale(0);
		this.root.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));

		MainGame.timerManager.playSound(15);
		// Refreshed on every open, so the label shows the latest stored code.
		refreshCodeLabel();
	}

	public void hide() {
		// The removal step runs only after the 0.1 s shrink has finished.
		this.root.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new RedeemHideAction(this)));
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(CompositeItem component) {
		this.root = component.getCompositeById("main");
		this.inputImage = root.getImageById("input");
		this.codeLabel = root.getLabelById("lb_code");
		this.submitButton = root.getCompositeById("btn_submit");
		this.closeButton = root.getCompositeById("btn_close");
		this.submitLabel = submitButton.getLabelById("text");

		// 脚本
		this.submitButton.addScript(new SimpleButtonScript());
		this.closeButton.addScript(new SimpleButtonScript());

		// 触摸热区
		ImageUtils.expandBounds(this.submitButton, 10, 10);
		ImageUtils.expandBounds(this.closeButton, 10, 10);

		this.refreshSubmitText();
		this.bindListeners();

		// The code label is made untouchable, so it does not catch taps itself.
		this.codeLabel.setTouchable(Touchable.disabled);
	}
}
