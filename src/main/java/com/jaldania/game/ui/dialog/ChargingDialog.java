/*
 * Pop-in dialog whose label shows a string followed by one to four dots, changing every half
 * second. hide() scales it away and then closes it through DialogCloseAction. init must run before
 * open, act or hide, because it resolves root and the label.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class ChargingDialog extends BaseDialog implements LookupTables
{
	private static final String[] dots = { ".", "..", "...", "...." };
	private int dotIndex;
	private float elapsed;

	private CompositeItem root;
	private LabelItem textLabel;

	public ChargingDialog()
	{
		super();
		loadUi("dlg_charging");
	}

	@Override
	public void act(float delta)
	{
		elapsed += delta;
		// Every 0.5 s the label gets the string plus dots[dotIndex]. The index then wraps after
		// the fourth entry, giving ".", "..", "...", "....", "." and so on.
		if (elapsed > 0.5f) {
			elapsed = 0;
			textLabel.setText(Strings.getString(112) + dots[dotIndex++]);
			if (dotIndex >= dots.length)
				dotIndex = 0;
		}
	}

	@Override
	public void open()
	{
		root.clearActions();
		// Align value 1 is center in libGDX, so the scale grows from the middle.
		root.setOrigin(1);
		root.setScale(0);
		root.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));
		
		MainGame.timerManager.playEffect(15);
		
		// Setting elapsed to 1 makes the first act pass 0.5 at once, so text appears without a
		// half-second delay.
		elapsed = 1;
	}

	public void hide()
	{
		// Shrinks over 0.1 s and only then runs the close action, so the dialog closes after the
		// animation.
		root.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f),
				new DialogCloseAction(this)));
		
		MainGame.timerManager.playEffect(7);
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void init(CompositeItem ui)
	{
		root = ui.getCompositeById("main");
		textLabel = root.getLabelById("text");
	}
}
