/*
 * Tutorial overlay that dims everything outside one target rectangle, aims four bobbing arrows at
 * its edges and can show an icon and a text panel. highlight lays out the mask strips and the
 * arrow group in an 800 by 480 space, stores the half sizes and opens the dialog, and act then
 * moves the arrows each frame. init must run first.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class GuideDialog extends BaseDialog  implements LookupTables
{
	private CompositeItem maskGroup;
	private CompositeItem arrowGroup;
	private CompositeItem mainGroup;
	private boolean shown;
	private ImageItem maskLeft;
	private ImageItem maskRight;
	private ImageItem maskTop;
	private ImageItem maskBottom;
	private ImageItem arrowLeft;
	private ImageItem arrowRight;
	private ImageItem arrowTop;
	private ImageItem arrowBottom;
	private LabelItem detailLabel;
	private ImageItem icon;
	private float arrowOffset;
	/**
	 * How far the arrows are pushed outward, swinging between 0 and 5; bobUp gives the direction
	 * of travel.
	 */
	private float bobOffset;
	private boolean bobUp;
	private float halfWidth;
	private float halfHeight;
	
	public GuideDialog()
	{
		loadUi("dlg_guide_action");
	}
	
	private void addMaskListeners()
	{
	}
	
	private void addArrowListeners()
	{
	}
	
	public void highlight(String iconName, String detail, float x, float y, float width, float height)
	{
		if (iconName != null)
		{
			icon.setDrawable(MainGame.screenManager.getDrawable(iconName));
			icon.setVisible(true);
		}
		else
		{
			icon.setVisible(false);
		}
		
		if (detail != null)
		{
			detailLabel.setText(detail);
			mainGroup.setVisible(true);
		}
		else
		{
			mainGroup.setVisible(false);
		}
		
		// darken everything around the highlighted rectangle
		maskLeft.setBounds(0, 0, x, 480);
		// With x=100, y=50, width=200, height=100 the strips are left (0,0,100,480), right
		// (300,0,500,480), top (99.5,150,201,330) and bottom (99.5,0,201,50). Top and bottom run
		// half a unit past each side of the hole.
		maskRight.setBounds(x + width, 0, 800 - (x + width), 480);
		maskTop.setBounds(x - 0.5f, y + height, 1 + width, 480 - (y + height));
		maskBottom.setBounds(x - 0.5f, 0, 1 + width, y);
		
		arrowGroup.setPosition(width / 2 + x, height / 2 + y);
		
		halfWidth = width / 2;
		halfHeight = height / 2;
		
		open();
	}

	@Override
	public void act(float delta)
	{	
		// At 30 units per second one swing from 0 to 5 takes about a sixth of a second, and any
		// overshoot is clamped to the bound before the direction flips.
		if (bobUp)
		{
			bobOffset += delta * 30;
			
			if (bobOffset > 5)
			{
				bobOffset = 5;
				bobUp = false;
			}
		}
		else
		{
			bobOffset -= delta * 30;
			
			if (bobOffset < 0)
			{
				bobOffset = 0;
				bobUp = true;
			}
		}
		
		// Arrows are placed relative to arrowGroup, which highlight centred on the rectangle, so
		// halfWidth and halfHeight put each arrow on one edge of the hole.
		arrowLeft.setPosition(-halfWidth - bobOffset, -arrowOffset);
		arrowRight.setPosition(halfWidth + bobOffset, arrowOffset);
		arrowTop.setPosition(-arrowOffset, halfHeight + bobOffset);
		arrowBottom.setPosition(arrowOffset, -halfHeight - bobOffset);
	}
	
	@Override
	public void open()
	{
		mainGroup.clearActions();
		mainGroup.setOrigin(Align.center);
		mainGroup.setScale(0);
		mainGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
		
		MainGame.timerManager.playSound(15);
		shown = true;
	}

	/**
	 * Unlike open, removal here is immediate with no scale-out animation, and shown turns false at
	 * once.
	 */
	public void hide()
	{
		removeItem();
		
		MainGame.timerManager.playSound(7);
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
		maskGroup = composite.getCompositeById("mask");
		
		arrowGroup = composite.getCompositeById("arrow");
		mainGroup = composite.getCompositeById("main");
		
		maskLeft = maskGroup.getImageById("left");
		maskRight = maskGroup.getImageById("right");
		maskTop = maskGroup.getImageById("top");
		maskBottom = maskGroup.getImageById("bottom");
		
		arrowLeft = arrowGroup.getImageById("left");
		arrowRight = arrowGroup.getImageById("right");
		arrowTop = arrowGroup.getImageById("top");
		arrowBottom = arrowGroup.getImageById("bottom");
		
		detailLabel = mainGroup.getLabelById("lb_detail");
		icon = mainGroup.getImageById("icon");
			
		arrowOffset = arrowLeft.getWidth() / 2;
		
		addMaskListeners();
		addArrowListeners();
		
		// Because the root and mask groups use childrenOnly and the arrows are disabled, only the
		// mask strips and the main group can take touches; the arrows never do.
		composite.setTouchable(Touchable.childrenOnly);
		arrowGroup.setTouchable(Touchable.disabled);
		maskGroup.setTouchable(Touchable.childrenOnly);
	}
}
