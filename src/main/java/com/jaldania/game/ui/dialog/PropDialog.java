/*
 * Reward screen that shows a list of rewards one at a time, with each tap on the mask moving to
 * the next. start takes rows of {type, count}, resets the index and shows row 0. advance steps
 * forward, and after the last row it advances the mission when the stage is 3 and calls
 * removeItem. showCurrent picks the icon and caption for each type, and open replays one shared
 * bounce on the icon.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class PropDialog extends BaseDialog implements LookupTables
{
	private ImageItem mask;
	private ImageItem icon;
	private ImageItem light;
	private ImageItem light1;
	private ImageItem nameImage;
	private LabelItem nameLabel;
	private LabelItem countLabel;
	private Action bounceAction;
	
	/**
	 * Each row holds a reward type at [0] and a count at [1]. start needs at least one row,
	 * because it shows row 0 without checking.
	 */
	private int[][] rewards;
	private int index;

	
	public PropDialog()
	{
		loadUi("dlg_getprop");
	}
	
	private void addListener()
	{
		mask.addListener(new PropTouchListener(this));
	}
	
	final void advance()
	{
		index++;
		
		if (index < rewards.length)
		{
			showCurrent();
			open();
		}
		else
		{
			if (MainGame.missionManager.getStage() == 3)
			{
				MainGame.missionManager.advance();
			}
			
			removeItem();
		}
	}
	
	private void showCurrent()
	{
		int n1 = rewards[index][0];
		
		// types from 5 on are leaders
		if (n1 >= 5)
		{
			// For leaders, the type minus 5 goes to profileData.getStat5, and the result indexes
			// carIcons and names the drawable: a result of 2 gives carIcons[2] and "mingzi3".
			n1 = MainGame.profileData.getStat5(n1 - 5);
			
			TextureRegionDrawable d = MainGame.screenManager.carIcons[n1];
			
			icon.setDrawable(d);
			icon.setSize(d.getRegion().getRegionWidth(), d.getRegion().getRegionHeight());
			// Centres the icon on (400, 240); for example, a 128 by 96 region lands at (336, 192).
			icon.setPosition(400.0f - icon.getWidth() / 2, 240.0f - icon.getHeight() / 2);
			
			d = MainGame.screenManager.getDrawable("mingzi" + (n1 + 1));
			nameImage.setDrawable(d);
			nameImage.setSize(d.getRegion().getRegionWidth(), d.getRegion().getRegionHeight());
			
			nameLabel.setVisible(false);
			countLabel.setVisible(false);
			nameImage.setVisible(true);
		}
		else
		{	
			String s = MainGame.configData.getPropName(rewards[index][0]);
			TextureRegionDrawable d = MainGame.screenManager.getDrawable(s);
			
			icon.setDrawable(d);
			icon.setSize(d.getRegion().getRegionWidth(), d.getRegion().getRegionHeight());
			icon.setPosition(400.0f - icon.getWidth() / 2, 240.0f - icon.getHeight() / 2);
			
			nameImage.setVisible(false);
			
			// Type 4 shows its count in lb_name_coin (font2), while other types below 5 use
			// lb_name (font3); a row {4, 100} shows "x100".
			if (n1 == 4)
			{
				countLabel.setText("x" + rewards[index][1]);
				countLabel.setVisible(true);
				nameLabel.setVisible(false);
			}
			else
			{
				nameLabel.setText("x" + rewards[index][1]);
				countLabel.setVisible(false);
				nameLabel.setVisible(true);
			}
		}
	}
	
	public void start(int[][] rewards)
	{
		this.rewards = rewards;
		index = 0;
		
		showCurrent();
		open();
		
	}

	@Override
	public void act(float delta)
	{	
	}
	
	@Override
	public void open()
	{
		icon.setScale(0.2f);
		
		// One action instance is reused. Restarting it while it is still attached avoids adding it
		// a second time, which would make it act twice per frame.
		if (icon.getActions().contains(bounceAction, true))
		{
			bounceAction.restart();
		}
		else
		{
			icon.addAction(bounceAction);
		}

		MainGame.timerManager.playSound(15);
	}


	@Override
	public void dispose()
	{
	}
	
	@Override
	public void init(CompositeItem composite)
	{
		mask = composite.getImageById("mask");
		icon = composite.getImageById("icon");
		light = composite.getImageById("light");
		light1 = composite.getImageById("light1");
		nameLabel = composite.getLabelById("lb_name");
		countLabel = composite.getLabelById("lb_name_coin");
		nameImage = composite.getImageById("name");
		
		light.setOrigin(Align.center);
		light.addAction(Actions.forever(Actions.rotateBy(360, 3)));
		
		light1.setOrigin(Align.center);
		light1.addAction(Actions.forever(Actions.rotateBy(-360, 3)));
		
		icon.setOrigin(Align.center);
		
		// Pops the icon from 0.2 to full size in 0.3 s, then pulses it between 1 and 1.2 forever,
		// 0.6 s each way.
		bounceAction = Actions.sequence(
				Actions.scaleTo(1, 1, 0.3f)
				, Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.6f, Interpolation.sine)
						, Actions.scaleTo(1.0f, 1.0f, 0.6f, Interpolation.sine)))
				);
		
		// These actors ignore touches, so taps over them still reach the PropTouchListener on the
		// mask.
		icon.setTouchable(Touchable.disabled);
		light1.setTouchable(Touchable.disabled);
		light.setTouchable(Touchable.disabled);
		nameLabel.setTouchable(Touchable.disabled);
		countLabel.setTouchable(Touchable.disabled);
		nameImage.setTouchable(Touchable.disabled);
		
		addListener();
		
		countLabel.dataVO.style = "font2";
		countLabel.renew();
		
		nameLabel.dataVO.style = "font3";
		nameLabel.renew();
	}
}
