/*
 * List entry for a reward slot paid with diamonds. setData stores the slot index and a cost
 * percentage and fills the labels. The claim button checks the diamond balance: if short, it sends
 * the player to the Charge screen; otherwise it advances the slot's progress, saves and redraws
 * with a flash. init must run before setData, because it resolves the labels and attaches the
 * listener.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ClaimRewardItem implements LookupTables, IScript
{
	private CompositeItem getButton;
	private ImageItem icon;
	private LabelItem coinLabel, descLabel, countLabel, buttonLabel;
	/**
	 * index selects the slot in config and registry; cost is a percentage applied to the
	 * configured price.
	 */
	private int index, cost;
	
	private void setButtonText()
	{
		buttonLabel.setText(Strings.getString(97));
	}
	
	private void refresh(boolean animate)
	{
		descLabel.setText(MainGame.configData.getRewardText(index));
		// The shown price is price * cost / 100 with integer division; price 250 at cost 80 shows
		// 200. claim uses the same formula, so the label matches the amount checked.
		coinLabel.setText(String.valueOf(MainGame.configData.getPrice(index) * cost / 100));
		countLabel.setText(String.valueOf(MainGame.gameRegistry.getProgress(index)));
		if (animate) {
			// The count starts red and transparent, fades in over 0.2 s, then tints to white over
			// 0.2 s.
			countLabel.setColor(1f, 0, 0, 0f);
			countLabel.addAction(Actions.sequence(Actions.alpha(1f, 0.2f), Actions.color(Color.WHITE, 0.2f)));
		} else {
			// The non-animated path only resets scale and leaves color as it is.
			countLabel.setScale(1f);
		}
	}
	
	private void addClickListener()
	{
		getButton.addListener(new ClaimClickListener(this));
	}
	
	final void claim()
	{
		final int price = MainGame.configData.getPrice(index);
		final int diamond = MainGame.gameRegistry.getDiamonds();
		final int diamondCost = price * cost / 100;
		// When short of diamonds, pendingTab is set to 3 before switching, so the Charge screen
		// can read it on open.
		if (diamond < diamondCost) {
			MainGame.screenManager.showMessage(Strings.getString(20));
			GameSave.pendingTab = 3;
			MainGame.screenManager.showScreen("Charge");
		} else {
			// Passes the slot and the computed cost to the registry, then saves straight away.
			MainGame.gameRegistry.incrementProgress(index, diamondCost);
			MainGame.gameRegistry.saveGameData();
			
			refresh(true);
		}
	}
	
	public void setData(int slotIndex, int slotCost)
	{
		index = slotIndex;
		cost = slotCost;
		refresh(false);
	}
	
	
	@Override
	public void act(float delta)
	{
		
	}

	@Override
	public void dispose()
	{
		
	}

	@Override
	public void init(CompositeItem ui)
	{
		getButton = ui.getCompositeById("btn_get");
		icon = ui.getImageById("icon");
		coinLabel = ui.getLabelById("lb_coin");
		descLabel = ui.getLabelById("lb_desc");
		countLabel = ui.getLabelById("lb_count");
		buttonLabel = getButton.getLabelById("text");
		
		getButton.addScript(new SimpleButtonScript());
		setButtonText();
		addClickListener();
		
		// A style change takes effect only after renew() rebuilds the label.
		coinLabel.dataVO.style = "font1";
		coinLabel.renew();
		
		countLabel.dataVO.style = "font3";
		countLabel.renew();
		countLabel.setWrap(false);
	}

}
