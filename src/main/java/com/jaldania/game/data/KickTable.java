package com.jaldania.game.data;

import com.jaldania.game.LookupTables;

/** Table the game creates at start (MainGame.unlockData); nothing reads it yet. */
public class KickTable implements LookupTables {
}
