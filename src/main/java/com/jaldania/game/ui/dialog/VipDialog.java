/*
 * VIP status dialog. refresh writes the player's level, icon and progress toward the next level,
 * then selects the matching one of five tabs, each showing the description for its level. open
 * pops the panel in by scaling from 0 and refreshes it; hide shrinks it and removes it through
 * VipHideAction. refresh also runs when the registry's lifecycle listener stops. Tab and button
 * listeners are bound once in init.
 */
package com.jaldania.game.ui.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.IconButtonScript;
import com.jaldania.game.ui.item.ProgressBarScript;
import com.jaldania.game.utils.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class VipDialog extends BaseDialog implements LookupTables {

	private CompositeItem panel;
	private CompositeItem closeButton;
	private CompositeItem chargeButton;
	private LabelItem nextLabel;
	private LabelItem detailLabel;

	private LabelItem vipLevelLabel;
	private ImageItem vipIcon;
	private ImageItem promotionImage;
	private ProgressBarScript progressBar;
	private LabelItem progressLabel;

	private CompositeItem[] tabs;
	private IconButtonScript[] tabItems;

	public VipDialog() {
		loadUi( "dlg_vip" );
		MainGame.gameRegistry.addListener( new VipListener( this ) );
	}

	/**
	 * Toggles only the chosen tab on and shows the description for level aTab + 1, e.g. tab 0
	 * shows level 1.
	 */
	void selectTab( int aTab ) {
		for ( int i = 0; i < 5; i++ ) {
			tabItems[i].setToggle( i == aTab );
		}

		String text = MainGame.settingsData.describe( aTab + 1 );
		detailLabel.setText( text );

	}

	private void bindListeners() {
		closeButton.addListener( new VipCloseClickListener( this ) );
		chargeButton.addListener( new VipChargeClickListener( this ) );

		for ( int i = 0; i < 5; i++ ) {
			tabItems[i].addListener( new TabClickListener( this, i ) );
		}
	}

	final void refresh() {

		int playerLevel = MainGame.gameRegistry.getVipLevel();
		vipLevelLabel.setText( Strings.format( 141, playerLevel ) );

		vipIcon.setDrawable( MainGame.screenManager.getDrawable( "vip" + playerLevel ) );
		vipIcon.pack();

		int gain = MainGame.gameRegistry.getVipPoints();
		// Progress applies only below level 5, measured against the threshold of the next level.
		if ( playerLevel < 5 ) {
			int total = MainGame.settingsData.getThreshold( playerLevel + 1 );
			progressLabel.setText( gain + "/" + total );
			// Integer division: 30 points of 120 gives 25, so the bar never receives a fraction.
			progressBar.setFgPercent( gain * 100 / total );
			nextLabel.setText( Strings.format( 142, total - gain ) );
		} else {
			// At level 5 and above, the labels are cleared and the bar is shown full.
			nextLabel.setText( "" );
			progressLabel.setText( "" );
			progressBar.setFgPercent( 100 );
		}

		// Level 0 has no tab of its own, so it shows tab 0 like level 1; level 3 selects tab 2.
		if( playerLevel == 0 ){
			playerLevel = 1;
		}

		selectTab( playerLevel - 1 );
	}

	@Override
	public void act( float aDelta ) {

	}

	@Override
	public void open() {
		// Clears any pending hide sequence, so its VipHideAction cannot remove a reopened dialog.
		panel.clearActions();
		// 1 is Align.center, so the panel scales about its middle.
		panel.setOrigin( 1 );
		panel.setScale( 0, 0 );
		panel.addAction( scaleTo( 1, 1, 0.2f, Interpolation.sineOut ) );

		MainGame.timerManager.playSound( 15 );

		refresh();
	}

	public void hide() {
		// Shrinks over 0.1 s before VipHideAction removes the dialog.
		panel.addAction( sequence( scaleTo( 0, 0, 0.1f ), new VipHideAction( this ) ) );
		MainGame.timerManager.playSound( 7 );
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init( CompositeItem aItem ) {
		panel = aItem.getCompositeById( "main" );

		closeButton = panel.getCompositeById( "btn_close" );
		chargeButton = panel.getCompositeById( "btn_charge" );
		vipIcon = panel.getImageById( "vip" );
		promotionImage = panel.getImageById( "promotion" );
		detailLabel = panel.getLabelById( "lb_detail" );
		vipLevelLabel = panel.getLabelById( "lb_vip_lv" );
		nextLabel = panel.getLabelById( "lb_vip_next" );
		progressLabel = panel.getLabelById( "lb_vip_progress" );

		CompositeItem pBar = panel.getCompositeById( "progress" );
		progressBar = new ProgressBarScript();
		pBar.addScript( progressBar );

		promotionImage.setDrawable( new TextureRegionDrawable( MainGame.screenManager.vipProRegion ) );

		tabItems = new IconButtonScript[5];
		tabs = new CompositeItem[5];
		// Tabs tab0 to tab4 get icons vip1 to vip5, matching selectTab's aTab + 1.
		for ( int i = 0; i < 5; i++ ) {
			CompositeItem aItem2 = panel.getCompositeById( "tab" + i );
			IconButtonScript item = new IconButtonScript();
			aItem2.addScript( item );
			item.setIcon( "vip" + ( i + 1 ) );

			tabItems[i] = item;
			tabs[i] = aItem2;
		}

		// init btn_close
		closeButton.addScript( new SimpleButtonScript() );
		chargeButton.addScript( new SimpleButtonScript() );

		ImageUtils.expandBounds( closeButton, 10, 10 );

		bindListeners();
	}
}
