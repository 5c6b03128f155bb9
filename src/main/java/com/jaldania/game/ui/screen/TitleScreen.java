/*
 * Runs the title menu. init looks up the buttons and labels in the loaded layout, records the
 * buttons' laid-out x positions, decides which buttons show and attaches listeners. open, on every
 * showing, slides the buttons back to those positions. A click on the background goes to the
 * garage, and a pulsing prompt label sits on top without taking touches.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class TitleScreen extends BaseDialog implements LookupTables {
	private CompositeItem helpButton;
	private CompositeItem aboutButton;
	private CompositeItem settingButton;
	private CompositeItem moreGamesButton;
	private CompositeItem exitButton;

	private LabelItem helpLabel;
	private LabelItem aboutLabel;
	private LabelItem settingLabel;
	private LabelItem moreGamesLabel;
	private LabelItem exitLabel;
	private LabelItem anyKeyLabel;

	private ImageItem background;

	private float centerX;
	private float exitX;

	public TitleScreen() {
		super();
		loadUi("scr_title");
	}

	private void updateTexts() {
		helpLabel.setText(Strings.get(1));
		aboutLabel.setText(Strings.get(2));
		settingLabel.setText(Strings.get(3));
		moreGamesLabel.setText(Strings.get(122));
		exitLabel.setText(Strings.get(123));
		anyKeyLabel.setText(Strings.get(129));
	}

	private void addListeners() {
		background.addListener(new PlayClickListener(this));
		helpButton.addListener(new HelpClickListener(this));
		aboutButton.addListener(new AboutClickListener(this));
		settingButton.addListener(new SettingsButtonListener(this));
		moreGamesButton.addListener(new PrimaryActionListener(this));
		exitButton.addListener(new SecondaryActionListener(this));
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void open() {
		// Clearing actions and resetting x first makes a reopen mid-animation restart cleanly
		// instead of stacking moves. The four menu buttons enter from 200 units left and the exit
		// button from 200 units right, each after 0.2 seconds and over 0.3 seconds.
		aboutButton.clearActions();
		helpButton.clearActions();
		settingButton.clearActions();
		moreGamesButton.clearActions();

		aboutButton.setX(centerX - 200);
		helpButton.setX(centerX - 200);
		settingButton.setX(centerX - 200);
		moreGamesButton.setX(centerX - 200);

		aboutButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(centerX, aboutButton.getY(), 0.3f, Interpolation.sineOut)));
		helpButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(centerX, helpButton.getY(), 0.3f, Interpolation.sineOut)));
		settingButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(centerX, settingButton.getY(), 0.3f, Interpolation.sineOut)));
		moreGamesButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(centerX, moreGamesButton.getY(), 0.3f, Interpolation.sineOut)));

		exitButton.clearActions();
		exitButton.setX(exitX + 200);
		exitButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(exitX, exitButton.getY(), 0.3f, Interpolation.sineOut)));

		// Checked on every open: the settings button shows only once getPlayTime returns more than
		// 14.
		settingButton.setVisible(MainGame.gameRegistry.getPlayTime() > 14);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(CompositeItem root) {
		helpButton = root.getCompositeById("btn_help");
		aboutButton = root.getCompositeById("btn_about");
		settingButton = root.getCompositeById("btn_setting");
		moreGamesButton = root.getCompositeById("btn_moregames");
		exitButton = root.getCompositeById("btn_exit");

		helpLabel = helpButton.getLabelById("text");
		aboutLabel = aboutButton.getLabelById("text");
		settingLabel = settingButton.getLabelById("text");
		moreGamesLabel = moreGamesButton.getLabelById("text");
		exitLabel = exitButton.getLabelById("text");
		anyKeyLabel = root.getLabelById("lb_anykey");

		background = root.getImageById("_bg");
		background.setDrawable(new TextureRegionDrawable(MainGame.screenManager.titleBackground));

		// 1 is the center alignment
		aboutButton.setOrigin(1);
		helpButton.setOrigin(1);
		settingButton.setOrigin(1);
		moreGamesButton.setOrigin(1);
		exitButton.setOrigin(1);

		helpButton.addScript(new SimpleButtonScript());
		aboutButton.addScript(new SimpleButtonScript());
		settingButton.addScript(new SimpleButtonScript());
		moreGamesButton.addScript(new SimpleButtonScript());
		exitButton.addScript(new SimpleButtonScript());

		// More games stays only when the payment service reports free, help is always hidden, and
		// about hides when the payment state is 1.
		if (!MainGame.paymentService.isFree()) {
			moreGamesButton.setVisible(false);
		}
		helpButton.setVisible(false);

		// The prompt takes no touches, so taps on it pass to actors beneath; it fades out and back
		// in over 0.3 seconds each, forever.
		anyKeyLabel.setTouchable(Touchable.disabled);
		anyKeyLabel.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.alpha(1f, 0.3f))));

		// These laid-out positions are the slide targets that open uses, so init must run before
		// open.
		centerX = aboutButton.getX();
		exitX = exitButton.getX();

		updateTexts();
		addListeners();
		if (MainGame.paymentService.getState() == 1) {
			aboutButton.setVisible(false);
		}
	}
}
