/*
 * Compact power-up cell. setData picks the icon from config by level index and shows an "x" count
 * unless the level is 5 or above. It shows a multiplier badge only when timeCount exceeds 1, and
 * applies the selected state. It keeps count and level for the getters. init must run first to
 * resolve the images and labels.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class CompactPowerupSlot implements LookupTables, IScript
{
	public boolean maxLevel;
	private ImageItem bg, icon, selected, bgTimes, mask;
	private LabelItem countLabel, timesLabel;
	private int level, count;
	
	public int getLevel()
	{
		return level;
	}
	
	public void setData(int loopIndex, int powerupCount, int timeCount, boolean toSelected, boolean toLighted)
	{
		// Levels 5 and above count as max level, which hides the count label here and again in
		// setSelected.
		maxLevel = loopIndex >= 5;
		String iconName = MainGame.configData.getPropName(loopIndex);
		icon.setDrawable(MainGame.screenManager.getDrawable(iconName));
		countLabel.setVisible(!maxLevel);
		countLabel.setText("x" + powerupCount);
		// A timeCount of 1 or less hides both the badge image and its label; 3 shows the string
		// formatted with 3.
		if (timeCount > 1) {
			bgTimes.setVisible(true);
			timesLabel.setVisible(true);
			timesLabel.setText(Strings.getString(178, timeCount));
		} else {
			bgTimes.setVisible(false);
			timesLabel.setVisible(false);
		}
		
		// setSelected reapplies count visibility from maxLevel, so maxLevel must be set before
		// this call.
		setSelected(toSelected);
		setHighlight(toLighted);
		
		// Stored after the display update; getCount and getLevel return these values.
		count = powerupCount;
		level = loopIndex;
	}

	public void setSelected(boolean toSelected)
	{
		selected.setVisible(toSelected);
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
		selected = ui.getImageById("selected");
		bgTimes = ui.getImageById("bg_times");
		timesLabel = ui.getLabelById("lb_times");
		mask = ui.getImageById("mask");
		countLabel = ui.getLabelById("lb_count");
		
		countLabel.dataVO.style = "font1";
		countLabel.renew();
	}
}
