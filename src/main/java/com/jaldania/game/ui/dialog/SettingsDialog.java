/*
 * Shows the game settings: three on/off image switches and a control-mode button. init looks up
 * the labels and buttons, fills the fixed captions and attaches one listener per control. Toggle
 * listeners such as SoundToggleListener flip a flag in gameRegistry and call refreshToggles, which
 * redraws every switch and the control caption from the registry. open pops the dialog in and
 * refreshes the switches. hide shrinks the dialog, saves the app settings and plays sound 7, and
 * DelayedCloseAction runs after the shrink.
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
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 设置弹窗
 */
public class SettingsDialog extends BaseDialog implements LookupTables {
	private ImageItem mask;
	private CompositeItem root;
	private LabelItem titleLabel;
	private LabelItem soundLabel;
	private LabelItem carMarkerLabel;
	private LabelItem vibrationLabel;
	private LabelItem controlLabel;
	private LabelItem controlText;
	private ImageItem soundButton;
	private ImageItem carMarkerButton;
	private ImageItem vibrationButton;
	private CompositeItem controlButton;
	private CompositeItem closeButton;

	public SettingsDialog() {
		super();
		loadUi("dlg_setting");
	}

	private void refreshLabels() {
		this.titleLabel.setText(Strings.getString(3));
		this.soundLabel.setText(Strings.getString(11));
		this.carMarkerLabel.setText(Strings.getString(12));
		this.vibrationLabel.setText(Strings.getString(13));
		this.controlLabel.setText(Strings.getString(14));
		// App mode 0 shows string 15 and any other mode shows string 16. refreshToggles repeats
		// this so the caption follows mode changes.
		this.controlText.setText(Strings.getString(MainGame.gameRegistry.getAppMode() == 0 ? 15 : 16));

	}

	/**
	 * Reads every value from gameRegistry instead of caching it, so the switches always match the
	 * last change. Each flag picks the on or off drawable.
	 */
	final void refreshToggles() {
		this.soundButton.setDrawable(MainGame.screenManager.getDrawable(MainGame.gameRegistry.isSoundOn() ? "on" : "off"));
		this.carMarkerButton.setDrawable(MainGame.screenManager.getDrawable(MainGame.gameRegistry.isOptionOn() ? "on" : "off"));
		this.vibrationButton.setDrawable(MainGame.screenManager.getDrawable(MainGame.gameRegistry.isExtraOptionOn() ? "on" : "off"));
		this.controlText.setText(Strings.getString(MainGame.gameRegistry.getAppMode() == 0 ? 15 : 16));
	}

	private void bindListeners() {
		this.soundButton.addListener(new SoundToggleListener(this));
		this.vibrationButton.addListener(new VibrationToggleListener(this));
		this.carMarkerButton.addListener(new CarMarkerToggleListener(this));
		this.controlButton.addListener(new ControlToggleListener(this));
		this.closeButton.addListener(new CloseListener2(this));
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
		// Refreshing on open shows any settings changed elsewhere since the dialog was last shown.
		this.refreshToggles();
		MainGame.timerManager.playSound(15);
	}

	public void hide() {
		this.root.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new DelayedCloseAction(this)));
		// Saving here stores every toggle made during this visit in one write, started when
		// closing begins.
		MainGame.gameRegistry.saveAppSettings();
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(CompositeItem component) {
		this.mask = component.getImageById("mask");
		this.root = component.getCompositeById("main");
		this.titleLabel = root.getLabelById("lb_title");
		this.soundLabel = root.getLabelById("lb_sound");
		this.carMarkerLabel = root.getLabelById("lb_carmarker");
		this.vibrationLabel = root.getLabelById("lb_vibration");
		this.controlLabel = root.getLabelById("lb_control");
		this.soundButton = root.getImageById("btn_sound");
		this.carMarkerButton = root.getImageById("btn_carmarker");
		this.vibrationButton = root.getImageById("btn_vibration");
		this.controlButton = root.getCompositeById("btn_control");
		this.closeButton = root.getCompositeById("btn_close");
		// The control caption sits inside the control button, so it is looked up after
		// controlButton.
		this.controlText = controlButton.getLabelById("text");
		// 脚本
		this.controlButton.addScript(new SimpleButtonScript());
		this.closeButton.addScript(new SimpleButtonScript());
		// 触摸热区
		ImageUtils.expandBounds(this.closeButton, 10, 10);
		ImageUtils.expandBounds(this.controlButton, 10, 10);

		this.refreshLabels();
		this.bindListeners();
	}

}
