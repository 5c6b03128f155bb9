/*
 * Button script that also tints its "text" label: white when toggled and grey when not. While the
 * button is held down, act leaves the color unchanged.
 */
package com.jaldania.game.ui.item;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ToggledTextButton extends SimpleButtonScript
{
	private LabelItem label;
	
	public void setText(String text)
	{
		label.setText(text);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		// Returns after the base act while pressed, so the tint below is not applied during the
		// press.
		if (isDown)
			return;
		
		if (isToggled) {
			label.setColor(1, 1, 1, 1);
		} else {
			label.setColor(0.784313725f, 0.784313725f, 0.784313725f, 1);
		}
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	@Override
	public void init(CompositeItem item)
	{
		// Runs the base setup first, then resolves the label that act and setText use.
		super.init(item);
		label = item.getLabelById("text");
	}
}
