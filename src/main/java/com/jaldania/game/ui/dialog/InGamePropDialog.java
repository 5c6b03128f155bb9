/*
 * Popup offering the prop whose id is in GameSave.itemId. open animates main in and refreshes the
 * icon and description from that id, so the id must be set before open. init looks up the buttons
 * and labels, fixes the title, buy caption and price text, and wires close to InGameCloseListener
 * and buy to BuyListener. close shrinks main and queues InGameHideAction, which calls removeItem
 * when the shrink ends.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.MainGame;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class InGamePropDialog extends BaseDialog implements LookupTables
{
	private CompositeItem main;
	private CompositeItem closeButton;
	private CompositeItem buyButton;
	
	private LabelItem titleLabel;
	private LabelItem descLabel;
	private LabelItem countLabel;
	private LabelItem buyText;
	private LabelItem priceLabel;
	private ImageItem icon;
	
	public InGamePropDialog()
	{
		loadUi("dlg_ingameprop");
	}
	
	private void setTexts()
	{
		titleLabel.setText(Strings.get(115));
		buyText.setText(Strings.get(97));
		// The price string is Strings id 114 formatted with the fixed value 2.
		priceLabel.setText(Strings.format(114, Integer.valueOf(2)));
	}
	
	private void addListeners()
	{
		closeButton.addListener(new InGameCloseListener(this));
		buyButton.addListener(new BuyListener(this));
	}
	
	final void onBuy()
	{
	}
	
	private void refreshItem()
	{
		// The same item id supplies both the drawable key from configData.getPropName and the
		// reward text.
		String iconKey = MainGame.configData.getPropName(GameSave.itemId);
		icon.setDrawable(MainGame.screenManager.getDrawable(iconKey));
		
		descLabel.setText(MainGame.configData.getRewardText(GameSave.itemId));
	}
	
	@Override
	public void act(float delta)
	{	
	}
	
	@Override
	public void open()
	{
		// Clearing actions first stops a close sequence that is still running, so a quick reopen
		// is not removed by a pending InGameHideAction.
		main.clearActions();
		main.setOrigin(Align.center);
		main.setScale(0);
		main.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
		
		MainGame.timerManager.playSound(15);
		
		refreshItem();
	}

	public void close()
	{
		main.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new InGameHideAction(this)));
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
		
		closeButton = main.getCompositeById("btn_close");
		buyButton = main.getCompositeById("btn_buy");
		
		titleLabel = main.getLabelById("lb_title");
		descLabel = main.getLabelById("lb_desc");
		countLabel = main.getLabelById("lb_count");
		priceLabel = main.getLabelById("lb_price");
		
		// The buy caption lives inside the buy button, so it is looked up there rather than in
		// main.
		buyText = buyButton.getLabelById("text");
		icon = main.getImageById("icon");
		
		closeButton.addScript(new SimpleButtonScript());
		buyButton.addScript(new SimpleButtonScript());
		
		
		ImageUtils.expandBounds(closeButton, 10, 10);
		ImageUtils.expandBounds(buyButton, 10, 10);
		
		setTexts();
		addListeners();
	}
}
