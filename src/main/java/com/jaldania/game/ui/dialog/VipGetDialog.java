/*
 * Celebration dialog for the player's VIP level. open plays the anim actor once from the start,
 * pops the panel in by scaling and calls refreshVip. refreshVip fades in the level icon and
 * description after a 0.5 s delay, and VipGetSoundAction fires as the icon fade starts. The panel
 * ignores touches, so taps are left to the mask, whose listener calls hide to shrink the panel and
 * remove the dialog.
 */
package com.jaldania.game.ui.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;

public class VipGetDialog extends BaseDialog implements LookupTables {

	private ImageItem mask;
	private CompositeItem panel;

	private SpriterActor animActor;
	private SpriterActor lightActor;
	private SpriterActor starActor;

	private LabelItem detailLabel;
	private ImageItem vipImage;

	public VipGetDialog() {
		loadUi( "dlg_vipget" );
	}

	private void initExtras() {

	}

	private void bindCloseListener() {
		mask.addListener( new VipGetCloseClickListener( this ) );
	}

	private void refreshVip() {
		int playerLevel = MainGame.gameRegistry.getVipLevel();

		// Level 0 has no icon, so the image is hidden; its action sequence still runs, so the
		// sound plays anyway.
		if ( playerLevel > 0 ) {
			vipImage.setVisible( true );
			vipImage.setDrawable( MainGame.screenManager.getDrawable( "vip" + playerLevel ) );
			vipImage.pack();
		} else {
			vipImage.setVisible( false );
		}
		// Clearing first keeps a reopen from stacking a second sequence on the icon.
		vipImage.clearActions();
		vipImage.setColor( 1, 1, 1, 0 );
		vipImage.addAction( sequence( delay( 0.5f ), new VipGetSoundAction( this ), alpha( 1, 0.3f ) ) );

		String text = MainGame.settingsData.describe( playerLevel );
		detailLabel.setText( text );
		detailLabel.setColor( 1, 1, 1, 0 );
		detailLabel.addAction( sequence( delay( 0.5f ), parallel( alpha( 1, 0.3f ) ) ) );
	}

	@Override
	public void act( float aDelta ) {

	}

	@Override
	public void open() {

		animActor.getPlayer().getAnimation().looping = false;
		animActor.getPlayer().setTime( 0 );

		// Clears a pending hide sequence, so VipGetHideAction cannot remove the reopened dialog.
		panel.clearActions();
		panel.setOrigin( 1 );
		panel.setScale( 0, 0 );
		panel.addAction( scaleTo( 1, 1, 0.2f, Interpolation.sineOut ) );

		MainGame.timerManager.playSound( 40 );

		refreshVip();
	}

	public void hide() {
		panel.addAction( sequence( scaleTo( 0, 0, 0.1f ), new VipGetHideAction( this ) ) );
		MainGame.timerManager.playSound( 7 );
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init( CompositeItem aItem ) {
		mask = aItem.getImageById( "mask" );
		panel = aItem.getCompositeById( "main" );

		animActor = panel.getSpriterActorById( "anim" );
		lightActor = panel.getSpriterActorById( "light" );
		starActor = panel.getSpriterActorById( "star" );

		detailLabel = panel.getLabelById( "lb_detail" );
		vipImage = panel.getImageById( "vip" );

		// Touchable.disabled also covers the panel's children, so no child catches a tap.
		panel.setTouchable( Touchable.disabled );

		initExtras();

		bindCloseListener();
	}
}
