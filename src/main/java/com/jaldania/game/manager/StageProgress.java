package com.jaldania.game.manager;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

// tracks the current stage and records progress when advancing
public class StageProgress implements LookupTables {

	private int stage;
	
	public StageProgress() {
		stage = 1;
		stage = MainGame.gameRegistry.getNewLevel();
	}
	
	public int getStage() {
		return stage;
	}

	// 999 marks the end of the stages
	public boolean isRunning() {
		return stage != 999;
	}

	/**
	 * Advancing past 21 ends the run with 999. Reaching 3, 13, 18 or 21 records the next new level
	 * in the registry, and data is saved on every call.
	 */
	public void advance() {

		stage++;
		if (stage > 21)
			stage = 999;
		
		if (stage == 3)
			MainGame.gameRegistry.setNewLevel(4);

		if (stage == 13)
			MainGame.gameRegistry.setNewLevel(15);
		
		if (stage == 18)
			MainGame.gameRegistry.setNewLevel(19);
	
		if (stage == 21)
			MainGame.gameRegistry.setNewLevel(999);
			
		MainGame.gameRegistry.saveGameData();		// save data
	
	}
	
}
