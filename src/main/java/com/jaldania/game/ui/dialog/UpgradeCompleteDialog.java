/*
 * Shows the "complete" Spriter animation once per open; open turns looping off and rewinds it to
 * time 0. init makes the animation untouchable, so taps are left to the mask, whose listener
 * removes the dialog.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;

public class UpgradeCompleteDialog extends BaseDialog implements LookupTables{

	private ImageItem mask;
	private SpriterActor completeAnim;

	public UpgradeCompleteDialog(){
		loadUi( "dlg_upgrade_complete" );
	}


	private void bindMaskListener() {
		mask.addListener( new UpgradeCompleteClickListener( this ) );
	}

	@Override
	public void act( float aDelta ) {

	}

	@Override
	public void open() {
		// Set before rewinding, so the animation plays once from the start and then stops.
		completeAnim.getPlayer().getAnimation().looping = false;
		completeAnim.getPlayer().setTime( 0 );
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init( CompositeItem aItem ) {
		mask = aItem.getImageById( "mask" );
		completeAnim = aItem.getSpriterActorById( "complete" );
		completeAnim.setTouchable( Touchable.disabled );
		bindMaskListener();
	}
}
