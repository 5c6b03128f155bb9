/*
 * Slide-in dialog holding three UpgradePanel slots. init resolves the layout's actors and records
 * the panel's rest position. open slides the panel down from 480 units above while fading the mask
 * in, then configures the slots; hide reverses the slide and removes the dialog through
 * PropHideAction. refreshProps also runs when the registry's lifecycle listener stops, so init
 * must have filled propItems first.
 */
package com.jaldania.game.ui.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.UpgradePanel;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class PropUpgradeDialog extends BaseDialog implements LookupTables {

	private ImageItem mask;
	private CompositeItem panel;

	private CompositeItem[] propSlotItems;
	private UpgradePanel[] propItems;

	private LabelItem titleLabel;
	private CompositeItem closeButton;

	private float originX;
	private float originY;

	/**
	 * Parallel to propIds: index i gives the slot and the prop id passed to propItems[i].
	 */
	public static final int[] propSlots = new int[] { 0, 1, 2 };

	public static final int[] propIds = new int[] { 22, 23, 24 };

	public PropUpgradeDialog() {
		loadUi( "dlg_upgradeprop" );
		MainGame.gameRegistry.addListener( new PropUpgradeListener( this ) );
	}

	private void refreshTitle() {
		titleLabel.setText( Strings.get( 21 ) );
	}

	private void bindCloseListener() {
		closeButton.addListener( new PropCloseClickListener( this ) );
	}

	/**
	 * Caps each slot by the SLOT_COLLISION prop for the current VIP level; a value of 0 becomes
	 * 100.
	 */
	final void refreshProps() {
		int playerLevel = MainGame.gameRegistry.getVipLevel();

		int maxPurchased = MainGame.settingsData.getProp( playerLevel, PropTable.SLOT_COLLISION );

		if ( maxPurchased == 0 ) {
			maxPurchased = 100;
		}

		// The loop bound of 3 matches the lengths of propSlots, propIds and propItems.
		for ( int i = 0; i < 3; i++ ) {
			propItems[i].setup( propSlots[i], propIds[i], maxPurchased );
		}
	}

	@Override
	public void act( float aDelta ) {

	}

	@Override
	public void open() {

		panel.setPosition( originX, originY + 480 );
		// After the 0.2 s slide and a further 0.2 s delay, PropShowDoneAction runs, about 0.4 s
		// after open.
		panel.addAction( sequence( moveTo( originX, originY, 0.2f, Interpolation.sineOut ), delay( 0.2f ),
				new PropShowDoneAction( this ) ) );

		// Alpha starts at 0, so the mask fades in over the same 0.2 s as the slide.
		mask.setColor( 1, 1, 1, 0 );
		mask.addAction( alpha( 1, 0.2f ) );

		MainGame.timerManager.playSound( 15 );

		refreshProps();
	}

	public void hide() {
		// Removal waits until the 0.2 s slide back up has ended.
		panel.addAction( sequence( moveTo( originX, originY + 480, 0.2f ), new PropHideAction( this ) ) );
		mask.addAction( alpha( 0, 0.2f ) );
		MainGame.timerManager.playSound( 7 );
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init( CompositeItem aItem ) {
		mask = aItem.getImageById( "mask" );
		panel = aItem.getCompositeById( "main" );

		panel.setOrigin( Align.center );
		// Captured before any action moves the panel, because open and hide animate to and from
		// these values.
		originX = panel.getX();
		originY = panel.getY();

		titleLabel = panel.getLabelById( "lb_title" );
		closeButton = panel.getCompositeById( "btn_close" );

		propItems = new UpgradePanel[3];
		propSlotItems = new CompositeItem[3];

		for ( int i = 0; i < 3; i++ ) {
			UpgradePanel item = new UpgradePanel();
			CompositeItem item2 = panel.getCompositeById( "prop" + i );
			item2.addScript( item );
			propItems[i] = item;
			propSlotItems[i] = item2;
		}

		// init closeButton
		closeButton.addScript( new SimpleButtonScript() );
		ImageUtils.expandBounds( closeButton, 10, 10 );

		refreshTitle();

		bindCloseListener();
	}
}
