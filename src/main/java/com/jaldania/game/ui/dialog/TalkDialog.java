/*
 * Dialogue box that types a line out character by character over a tap-to-close mask. start stores
 * the text, resets the reveal and opens the dialog. act adds one character each time elapsed
 * passes charDelay, until finished. TalkClickListener either completes the text or advances the
 * mission and hides the dialog. start must come before act, because act reads text.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.MainGame;
import com.jaldania.game.GameFlags;
import com.jaldania.game.LookupTables;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class TalkDialog extends BaseDialog implements LookupTables
{
	/**
	 * The delay is static, so every TalkDialog shares it. init divides it by 3 when the payment
	 * service state is 1, giving about 0.033 s per character.
	 */
	private static float charDelay = 0.1f;
	
	private ImageItem mask;
	private ImageItem girl;
	private CompositeItem main;
	LabelItem textLabel;
	
	private boolean shown;
	
	private int charIndex;
	private float elapsed;

	String text;
	boolean finished;
	
	public TalkDialog()
	{
		loadUi("dlg_guide_talk");
	}
	
	private void layoutViews()
	{
	}
	
	private void addListeners()
	{
		mask.addListener(new TalkClickListener(this));
	}
	
	// reveals the text one character per charDelay seconds
	@Override
	public void act(float delta)
	{	
		if (!finished)
		{
			elapsed += delta;
		
			if (elapsed > charDelay)
			{
				// elapsed restarts at 0 rather than carrying the excess. For "Hi", the ticks show
				// "H", then "Hi", and the third tick sets finished.
				elapsed = 0;
				charIndex++;
				
				if (charIndex <= text.length())
				{
					textLabel.setText(text.substring(0, charIndex));
				}
				else
				{
					finished = true;
				}
			}
		}
	}
	
	public void start(String text)
	{
		this.text = text;
		charIndex = 0;
		finished = false;
		textLabel.setText("");
		
		open();
	}
	
	@Override
	public void open()
	{
		main.clearActions();
		main.setOrigin(Align.center);
		main.setScale(0);
		main.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
		MainGame.timerManager.playSound(15);
		
		shown = true;
	}

	public void hide()
	{
		main.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new TalkHideAction(this)));
		MainGame.timerManager.playSound(7);
		
		// shown turns false at once, before the 0.1 s shrink and TalkHideAction's removeItem run.
		shown = false;
	}

	@Override
	public void dispose()
	{
	}
	
	public boolean isShown()
	{
		return shown;
	}
	
	@Override
	public void init(CompositeItem composite)
	{
		mask = composite.getImageById("mask");
		main = composite.getCompositeById("main");
		
		textLabel = main.getLabelById("lb_text");
		girl = main.getImageById("girl");
		
		layoutViews();
		addListeners();
		
		main.setTouchable(Touchable.disabled);
		
		if (MainGame.paymentService.getState() == 1)
		{
			charDelay /= 3;
		}
		
		// girl gets a drawable built from screenManager.girlTexture only when
		// GameFlags.savedMusicOn is set.
		if (GameFlags.savedMusicOn)
		{
			TextureRegionDrawable d = new TextureRegionDrawable(MainGame.screenManager.girlTexture);
			girl.setDrawable(d);	
		}
	}
}
