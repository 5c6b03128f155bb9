/*
 * Popup that loads the "dlg_about" layout, fills three labels from Strings ids 1, 8 and 10, and
 * closes through AboutCloseListener. init must run before open or close, because both use the main
 * group that init looks up. open scales main from 0 to full size, and close shrinks it and then
 * queues AboutHideAction, which calls removeItem once the shrink ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class AboutDialog2 extends BaseDialog implements LookupTables
{
	private CompositeItem main;
	private LabelItem titleLabel;
	private LabelItem contentLabel;
	private LabelItem textLabel;
	private CompositeItem closeButton;
	
	public AboutDialog2()
	{
		loadUi("dlg_about");
	}
	
	private void setTexts()
	{
		titleLabel.setText(Strings.get(1));
		contentLabel.setText(Strings.get(8));
		textLabel.setText(Strings.get(10));
	}
	
	private void addListener()
	{
		closeButton.addListener(new AboutCloseListener(this));
	}
	
	@Override
	public void act(float delta)
	{	
	}
	
	@Override
	public void open()
	{
		// Clearing actions first drops a close sequence that is still running, so reopening during
		// the 0.1 s shrink stops the queued removeItem from firing.
		main.clearActions();
		main.setOrigin(Align.center);
		main.setScale(0);
		main.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
		
		MainGame.timerManager.playSound(15);
	}

	public void close()
	{
		main.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new AboutHideAction(this)));
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose()
	{
	}
	
	@Override
	public void init(CompositeItem composite)
	{
		main = composite.getCompositeById("main");
		titleLabel = main.getLabelById("lb_title");
		contentLabel = main.getLabelById("lb_content");
		closeButton = main.getCompositeById("btn_close");
		
		// The third label is the close button's own caption, so it is looked up inside closeButton
		// rather than in main.
		textLabel = closeButton.getLabelById("text");
		
		closeButton.addScript(new SimpleButtonScript());		
		
		ImageUtils.expandBounds(closeButton, 10, 10);
		
		setTexts();
		addListener();
	}
}
