/*
 * Power-up cell with a count, a multiplier badge, a selection check and a highlight. init centers
 * two light images and spins them forever in opposite directions. setData fills icon, count and
 * badge by level index, then applies the selection and highlight. Highlighting swaps the
 * background for the lights and makes the icon pulse. init must run before any other call, because
 * it resolves the images and labels.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class PowerupSlot implements LookupTables, IScript
{
	public boolean maxLevel;
	private ImageItem bg, icon;
	private ImageItem check, light, light1, bgMul, mask;
	private LabelItem countLabel, mulLabel;
	private int level, count;
	
	public int getLevel()
	{
		return level;
	}
	
	public void setData(int loopIndex, int powerupCount, int powerupMult, boolean toSelected, boolean toLighted)
	{
		// Levels 5 and above count as max level. Max level hides the count and keeps the lights on
		// even when not highlighted.
		maxLevel = loopIndex >= 5;
		String iconName = MainGame.configData.getPropName(loopIndex);
		icon.setDrawable(MainGame.screenManager.getDrawable(iconName));
		countLabel.setVisible(!maxLevel);
		countLabel.setText("x" + powerupCount);
		// A multiplier of 1 or less hides both the badge image and its label.
		if (powerupMult > 1) {
			bgMul.setVisible(true);
			mulLabel.setVisible(true);
			mulLabel.setText(Strings.getString(178, powerupMult));
		} else {
			bgMul.setVisible(false);
			mulLabel.setVisible(false);
		}
		
		// setSelected and setHighlight both read maxLevel, so maxLevel must be set before these
		// calls.
		setSelected(toSelected);
		setHighlight(toLighted);
		
		count = powerupCount;
		level = loopIndex;
	}

	public void setSelected(boolean toSelected)
	{
		check.setVisible(toSelected);
		mask.setVisible(toSelected);
		countLabel.setVisible(!maxLevel);
	}

	@Override
	public void act(float delta)
	{

	}
	
	public int getCount() {
		return count;
	}

	public void setHighlight(boolean toHighlight) {
		// The background shows only when not highlighted. The lights show when highlighted or at
		// max level.
		bg.setVisible(!toHighlight);
		light.setVisible(toHighlight || maxLevel);
		light1.setVisible(toHighlight || maxLevel);
		
		if (toHighlight) {
			// With a centered origin, the icon scales to 1.1 over 0.3 s and back over 0.6 s,
			// repeating forever.
			icon.setOrigin(1);
			icon.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),
					Actions.scaleTo(1f, 1f, 0.6f))));
		} else {
			// Clearing stops the pulse. The scale is reset because the pulse may stop mid-scale.
			icon.clearActions();
			icon.setScale(1);
		}
	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void init(CompositeItem ui)
	{
		bg = ui.getImageById("bg");
		icon = ui.getImageById("icon");
		check = ui.getImageById("check");
		light = ui.getImageById("light");
		light1 = ui.getImageById("light1");
		bgMul = ui.getImageById("bg_mul");
		mulLabel = ui.getLabelById("lb_mul");
		mask = ui.getImageById("mask");
		countLabel = ui.getLabelById("lb_count");

		// Keeps the light where it appears on screen once its origin moves to the center under its
		// scale: x - w/2 + (w/2) * scaleX. With width 100 and scaleX 1.2, x moves by +10.
		float x = light.getX() - light.getWidth() / 2 + (light.getWidth() / 2)
				* light.getScaleX();
		float y = light.getY() - light.getHeight() / 2 + (light.getHeight() / 2)
				* light.getScaleY();
		light.setOrigin(1);
		light.setPosition(x, y);
		// One full turn every 3 s, forever; light1 below turns the other way.
		light.addAction(Actions.forever(Actions.rotateBy(360, 3)));
		
		x = light1.getX() - light1.getWidth() / 2 + (light1.getWidth() / 2)
				* light1.getScaleX();
		y = light1.getY() - light1.getHeight() / 2 + (light1.getHeight() / 2)
				* light1.getScaleY();
		light1.setOrigin(1);
		light1.setPosition(x, y);
		light1.addAction(Actions.forever(Actions.rotateBy(-360, 3)));
		
		countLabel.dataVO.style = "font1";
		countLabel.renew();
	}
}
