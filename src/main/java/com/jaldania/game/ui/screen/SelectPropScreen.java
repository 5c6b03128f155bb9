/*
 * Pre-race dialog with four prop slots and a go button. init looks up the UI elements and attaches
 * a ClaimRewardItem script to each slot. open slides the panel in, queues a guide refresh and
 * fills the slots through refreshProps, which the registry listener also calls from its stop. The
 * go button reaches startRace2 through StartRaceClickListener. init must run before the other
 * methods, because they use the fields it sets.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.GameSave;
import com.jaldania.game.RaceController;
import com.jaldania.game.data.Strings;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.ClaimRewardItem;
import com.jaldania.game.utils.DebugLog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class SelectPropScreen extends BaseDialog implements LookupTables {

	
	/**
	 * Gives each slot its prop type by index: slot 0 gets type 3, and slots 1 to 3 get types 0 to
	 * 2.
	 */
	public static final int[] propTypes =
	{
		3, 0, 1, 2
	};

	private CompositeItem mainPanel;
	
	private LabelItem titleLabel;
	
	private CompositeItem goButton;
	
	private ClaimRewardItem[] propScripts;
	private CompositeItem[] propItems;
	
	private float startX;
	private float startY;
	
	public SelectPropScreen() {
		super();
		loadUi("scr_selprop");
		MainGame.gameRegistry.addListener(new SelectPropScreenListener(this));
	}

	/**
	 * When simple is true or rid is 3, the level comes from the registry's stage index. Any other
	 * rid logs an error and uses level 0 with slot -1. For example, startRace2(3, false) looks up
	 * the slot and tier for the stage index and stores rid, level, tier and slot before it asks
	 * for the loading screen.
	 */
	final void startRace2( final int rid, final boolean simple )
	{
		int slotIndex = -1;
		int levelIndex;
		if( simple )
		{
			levelIndex = MainGame.gameRegistry.getStageIndex();
			slotIndex = MainGame.levelData.getSlot( levelIndex );
		}
		else
		{
			switch( rid )
			{
				case 3:
					levelIndex = MainGame.gameRegistry.getStageIndex();
					slotIndex = MainGame.levelData.getSlot( levelIndex );
					break;
				default:
					DebugLog.log( false, "Unknown race type for startRace()" );
					levelIndex = 0;
					break;
			}
		}
		final int tier = MainGame.levelData.getTier( levelIndex );
		MainGame.gameRegistry.setTierAndMode( rid, levelIndex );
		MainGame.gameRegistry.setRewardLevel( tier );
		MainGame.gameRegistry.setRecordSlot( slotIndex );
		GameSave.resumeRace = false;
		MainGame.screenManager.showScreen( "GameLoading" );
		// Item 3 is consumed automatically at race start when the player owns one
		if( MainGame.gameRegistry.getProgress( 3 ) > 0 )
		{
			MainGame.gameRegistry.subtractProgress( 3, 1 );
			MainGame.gameRegistry.saveGameData();
			RaceController.startBoost = true;
		}
		else
		{
			RaceController.startBoost = false;
		}
		MainGame.gameRegistry.addPlayTime(1);
	}

	private void updateTitle()
	{
		titleLabel.setText( Strings.get( 48 ) );
	}

	private void bindGoButton()
	{
		goButton.addListener( new StartRaceClickListener( this ) );
	}

	@Override
	public void act( final float delta ) {
		// The isGuideShown check means showGuide is called only while the guide is hidden, not on
		// every frame spent at stage 7.
		if( MainGame.missionManager.getStage() == 7 && !MainGame.screenManager.isGuideShown() )
		{
			MainGame.screenManager.showGuide( goButton.getX(), goButton.getY(), goButton.getWidth(), goButton.getHeight() );
		}
	}

	final void refreshProps()
	{
		// The cap for every slot comes from the drift entry of the prop table for the current VIP
		// level. When that entry is 0, each slot gets setData(type, 100) instead.
		final int level = MainGame.gameRegistry.getVipLevel();
		int maxValue = MainGame.settingsData.getProp( level, PropTable.SLOT_DRIFT );
		if( maxValue == 0)
		{
			maxValue = 100;
		}
		for( int index = 0; index < 4; ++index )
		{
			propScripts[index].setData( propTypes[index], maxValue );
		}
	}
	@Override
	public void dispose() {
		
		
	}

	@Override
	public void init( final CompositeItem composite ) {
		final ImageItem bg = composite.getImageById("_bg");
		bg.setDrawable( new TextureRegionDrawable( MainGame.screenManager.backgroundRegion ) );
		mainPanel = composite.getCompositeById("main");
		titleLabel = mainPanel.getLabelById("lb_title");
		goButton = composite.getCompositeById("btn_go");
		propScripts = new ClaimRewardItem[4];
		propItems = new CompositeItem[4];
		for( int index = 0; index < 4; ++index )
		{
			final ClaimRewardItem script = new ClaimRewardItem();
			final CompositeItem item = mainPanel.getCompositeById(  "prop" + index );
			item.addScript( script );
			propScripts[index] = script;
			propItems[index] = item;
		}
		startX = mainPanel.getX();
		startY = mainPanel.getY();
		goButton.addScript( new SimpleButtonScript() );
		updateTitle();
		bindGoButton();
	}

	@Override
	public void open() {
		MainGame.screenManager.setHeader( "Lv" );
        // Clearing actions first stops a slide left over from an earlier open. The panel then
        // starts 400 units to the left, eases back in over 0.5 s with elasticOut, waits 0.2 s and
        // refreshes the guide.
        mainPanel.clearActions();
        mainPanel.setPosition(startX - 400, startY);
        mainPanel.addAction(Actions.sequence(Actions.moveTo(startX, startY, 0.5f,
                Interpolation.elasticOut), Actions.delay(0.2f),
                new CompleteAnimationAction(this)));
		refreshProps();
	}

	

		
}
