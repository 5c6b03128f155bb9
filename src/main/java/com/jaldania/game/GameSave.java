/*
 * Holds the player's saved profile (settings, currency, owned cars and leaders, stage records, day
 * and month stamps) and stores it in three libGDX local files: "s" for app settings, "d" for game
 * data and "e" for secondary data. The constructor resets each block to defaults before loading
 * its file, so every array already exists at the size the data tables give when a load fills it.
 * Each file starts with an int version, and each load reads fields in exactly the order its
 * matching save writes them. Diamond changes and purchases fire the registered Lifecycle
 * listeners, and most fields are static, so every instance shares them.
 */
package com.jaldania.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jaldania.game.data.PropTable;
import com.jaldania.game.utils.ArrayUtils;
import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.FixedMath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class GameSave implements LookupTables
{
	private static boolean newProfile;
	private static boolean profileMarked;
	private static int vipPoints;
	private static int gold;
	private static boolean storedFlag;
	private static byte currentItem;
	// the diamond count is kept split across two complementary bit masks
	private static int diamondsLow;
	private static int diamondsHigh;
	/**
	 * Indexed by level and sized once from levelData.getLevelCount() in resetGameData; the "d"
	 * file stores one boolean per level.
	 */
	private static boolean[] unlocked;
	private static boolean[] rewardTaken;
	/**
	 * Owned car ids, filled from the front, with -1 marking an empty entry. appendByte writes into
	 * the first -1, so at least one -1 must remain before an append.
	 */
	private static byte[] items;
	private static byte itemCount;
	/**
	 * Starts as 0, 1, 2 and so on up to profileData.getCount()-1. removeByte takes entries out and
	 * pads the end with -1.
	 */
	private static byte[] freeSlots;
	/**
	 * Five byte columns per car slot. Column 3 of the hero's row is what getCurrentTierValue
	 * returns, and every column is saved in "d".
	 */
	private static byte[][] cells;
	/**
	 * Three parallel per-stage records with one int per scoreData entry. The record methods treat
	 * 0 as no record yet.
	 */
	private static int[] stageBest;
	private static int[] stageBonus;
	private static int[] stageScore;
	private static boolean soundOn;
	private static boolean optionOn;
	private static boolean extraOptionOn;
	private static boolean profileOption;
	private static byte appMode;
	/**
	 * Handoff state that other screens read and write directly; none of the save methods here
	 * writes it to a file.
	 */
	public static int currentLeader;
	public static boolean sharedFlag;
	public static int sharedCount;
	public static int sharedTotal;
	public static int sharedValue;
	public static int selectedIndex;
	public static int selectedSlot;
	public static int selectedTier;
	public static boolean forceFlag;
	public static boolean gateFlag;
	// what the screens hand each other: the charge dialog's tab, the car to try or just unlocked, the promotion and gift shown
	public static int pendingTab = -1;
	public static int tryCarIndex = -1;
	public static int unlockedCarIndex;
	public static int promotionIndex;
	public static int giftLevel;
	public static int itemId;
	public static boolean itemSwapped;
	public static boolean levelRestartFlag;
	public static boolean resumeFlag;
	public static boolean loadingFlag;
	public static boolean resumeRace;
	public static boolean reviewMode;
	public static boolean signPending;
	private static boolean settingOn;
	/**
	 * Per-hero values rebuilt by refreshDerivedState from the profile and stats tables; they are
	 * not saved.
	 */
	private int tierBase;
	private int tierBonus;
	private int[] tierTable;
	private int[] leaderTable;
	private int[] tierSlots;
	private int capacity;
	private int heroSlot;
	/**
	 * Five entries each, saved interleaved in "d" as a progress value followed by a gift level for
	 * each index.
	 */
	private int[] progress;
	private int[] giftLevels;
	private int extraCounter;
	private int loginDay;
	private int streakDays;
	private boolean[] boolFlags;
	private int playTime;
	public boolean signItemGranted;
	private int monthStamp;
	private int lastPlayDay;
	private int stageCounter;
	/**
	 * Owned leader ids, with -1 for a free entry, sized to saveData.getLeaderCount(); leaderSlots
	 * has the same length and starts at 0.
	 */
	private int[] leaders;
	private int[] leaderSlots;
	private int lastSelection;
	private boolean pendingFlag;
	public boolean headerFlag;
	private int stageIndex;
	private byte rewardLevel;
	private int recordSlot;
	private int tier;
	private byte itemCode;
	private int tierValue;
	private int mode;
	private int tierCount;
	private int tierMax;
	private int tierMin;
	public ArrayList<Lifecycle> listeners;
	public int newLevel;
	
	public GameSave()
	{
		listeners = new ArrayList<Lifecycle>();
		
		selectedSlot = -1;
		selectedTier = -1;
		selectedIndex = -1;
		
		
		// Settings load first, and a missing "s" file is created with defaults.
		loadAppSettings();
		// resetGameData allocates items, cells and the stage arrays at table sizes; loadGameData
		// fills them by index and would hit null arrays without this step.
		resetGameData();
		loadGameData();
		
		
		// The same pairing applies to leaders and leaderSlots, which loadGameData2 writes by
		// index.
		resetGameData2();
		loadGameData2();
		
		// A profile that already owns a car but still has the initial newLevel of 1 is moved to
		// 999 and saved at once.
		if(getUnlockCount() > 0 && newLevel == 1)
		{
			newLevel = 999;
			saveGameData();
		}
		
		logStep("Check New month");
		// The first launch in a later month clears stageCounter, records the new month and writes
		// only the "e" file.
		if(isNewMonth())
		{
			logStep("Is New month");
			
			stageCounter = 0;
			stampMonth();
			saveGameData2();
			
		}
		
		logStep("GameData end");
		
		// While the payment service reports a pending state, that state replaces newLevel; it is
		// not saved here.
		if(MainGame.paymentService.hasPending())
			setNewLevel(MainGame.paymentService.getState());
	}
	
	/**
	 * Reads the tuning values and the speed and reward tables of the car in gameRegistry's hero
	 * slot, with capacity preset to 65536. When tier is 3, FixedMath.mul scales tierValue and the
	 * first getMaxLevel() entries of both tables by stats upgrade values 2, 1 and 0 for this
	 * object's heroSlot, and capacity becomes upgrade value 3. Otherwise capacity comes from
	 * statsData.valueAt(3, heroSlot, 1). setTierAndMode stores tier before calling this, so the
	 * branch sees the new tier.
	 */
	public void refreshDerivedState()
	{
		int currentId = MainGame.gameRegistry.getHeroSlot();
		tierValue = MainGame.profileData.getTuning0(currentId);
		mode = MainGame.profileData.getTuning1(currentId);
		tierCount = MainGame.profileData.getTuning2(currentId);
		tierMax = MainGame.profileData.getTuning3(currentId);
		tierMin = MainGame.profileData.getTuning4(currentId);
		tierBase = MainGame.profileData.getTuning5(currentId);
		tierBonus = MainGame.profileData.getTuning6(currentId);
		tierTable = ArrayUtils.copyOf(MainGame.profileData.getSpeeds(currentId));
		tierSlots = MainGame.profileData.getUpgradeCosts(currentId);
		leaderTable = ArrayUtils.copyOf(MainGame.profileData.getRewards(currentId));
		capacity = 65536;
		
		if(isTierActive())
		{
			tierValue = FixedMath.mul(tierValue, MainGame.statsData.getUpgradeValue(2, getHeroSlot()));
			
			int tierScale = MainGame.statsData.getUpgradeValue(1, getHeroSlot());
			int leaderScale = MainGame.statsData.getUpgradeValue(0, getHeroSlot());
			byte count = MainGame.profileData.getMaxLevel(MainGame.gameRegistry.getHeroSlot());
			
			// Only the first count entries are scaled; any later entries keep the raw table
			// values.
			for(int i = 0; i < count; i++)
			{
				tierTable[i] = FixedMath.mul(tierTable[i], tierScale);
				leaderTable[i] = FixedMath.mul(leaderTable[i], leaderScale);
			}
			
			capacity = MainGame.statsData.getUpgradeValue(3, getHeroSlot());
		}
		else
		{
			capacity = MainGame.statsData.valueAt(3, heroSlot, 1);
		}
	}
	
	private void logStep(String message)
	{
		DebugLog.log(message);
	}
	
	/**
	 * Scans from index 0 to the first entry equal to -1 and writes value there. The array must
	 * contain a -1 entry. Example: [4, -1, -1] with value 9 becomes [4, 9, -1].
	 */
	private void appendByte(byte[] bytes, byte value)
	{
		int index = 0;
		while(bytes[index] != -1 && index < bytes.length)
			index++;
		bytes[index] = value;
	}
	
	/**
	 * Same first-free-entry rule as appendByte, used for the leaders array.
	 */
	private void appendInt(int[] values, int value)
	{
		int index = 0;
		while(values[index] != -1 && index < values.length)
			index++;
		values[index] = value;
	}
	
	/**
	 * soundOn keeps its current value while a payment is pending. The other settings always return
	 * to their defaults, with appMode 1 and settingOn off.
	 */
	private void resetAppSettings()
	{
		if(!MainGame.paymentService.hasPending())
			soundOn = true;
		optionOn = true;
		extraOptionOn = true;
		appMode = 1;
		settingOn = false;
	}
	
	private void loadAppSettings()
	{
		FileHandle handle = null;
		byte[] bytes = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		int version;
		
		logStep("loadAppSettings");
		
		try
		{
			logStep("loadAppSettings 0");
			
			// The "s" layout is an int version, three booleans (sound, option, extra option), the
			// appMode byte and the settingOn boolean.
			handle = Gdx.files.local("s");
			logStep("loadAppSettings 1");
			// A missing file counts as a first launch: defaults are written out so the next start
			// finds the file.
			if(!handle.exists())
			{
				logStep("loadAppSettings 3");
				resetAppSettings();
				saveAppSettings();
				return;
			}
			
			logStep("loadAppSettings 2");
			bytes = handle.readBytes();
			bais = new ByteArrayInputStream(bytes);
			dis = new DataInputStream(bais);
			version = dis.readInt();
			// Any version above 2 is replaced by defaults; versions 1 and 2 are read with the same
			// layout.
			if(version > 2)
			{
				DebugLog.log("Different settings version ("+version+"): resetting AppSettings (2)");
				resetAppSettings();
				saveAppSettings();
				return;
			}
			// The stored sound flag is still read while a payment is pending so the fields after
			// it stay aligned, but its value is dropped.
			if(MainGame.paymentService.hasPending())
				dis.readBoolean();
			else
			{
				soundOn = dis.readBoolean();
				// Goes through setSoundFlag so the timer manager is switched to match.
				setSoundFlag(soundOn);
			}
			
			optionOn = dis.readBoolean();
			extraOptionOn = dis.readBoolean();
			appMode = dis.readByte();
			
			// settingOn is the last field. In a shorter file the read throws, the exception is
			// ignored, and settingOn keeps its previous value.
			try
			{
				settingOn = dis.readBoolean();
			} catch(Exception e)
			{
			}
			
		} catch(Exception ex)
		{
			// Any other read failure falls back to defaults but, unlike a missing file, does not
			// rewrite the file.
			logStep("loadAppSettings x");
			ex.printStackTrace();
			logStep("game settings recordstore not found");
			resetAppSettings();
		}
		
		if(dis != null)
		{
			try
			{
				dis.close();
			} catch(Exception ex2)
			{
			}
		}
		
		if(bais != null)
		{
			try
			{
				bais.close();
			} catch(Exception ex2)
			{
			}
		}
		
	}
	
	private void loadGameData2()
	{
		FileHandle handle = null;
		byte[] bytes = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		int version;
		
		logStep("loadGameData2");
		
		try
		{
			// The "e" layout is the version, pendingFlag, signItemGranted, monthStamp, lastPlayDay
			// and stageCounter, then leaders and leaderSlots each preceded by its length, and
			// finally lastSelection.
			handle = Gdx.files.local("e");
			
			if(!handle.exists())
			{
				resetGameData2();
				saveGameData2();
				return;
			}
			bytes = handle.readBytes();
			bais = new ByteArrayInputStream(bytes);
			dis = new DataInputStream(bais);
			version = dis.readInt();
			if(version > 2)
			{
				DebugLog.log("Different settings version ("+version+"): resetting GameData2 (2)");
				resetGameData2();
				saveGameData2();
				return;
			}
			
			pendingFlag = dis.readBoolean();
			signItemGranted = dis.readBoolean();
			monthStamp = dis.readInt();
			lastPlayDay = dis.readInt();
			stageCounter = dis.readInt();
			
			// The stored length drives the loop, but resetGameData2 sized the arrays. A longer
			// stored length throws inside the try, and the catch resets everything; a shorter one
			// leaves the remaining entries at their defaults.
			int j = dis.readInt();
			for(int i = 0; i < j; i++)
			{
				leaders[i] = dis.readInt();
			}
			
			j = dis.readInt();
			for(int i = 0; i < j; i++)
			{
				leaderSlots[i] = dis.readInt();
			}
			lastSelection = dis.readInt();
			
		} catch(Exception ex)
		{
			// On any read error all secondary data returns to defaults without rewriting the file.
			ex.printStackTrace();
			logStep("game data2 recordstore not found");
			resetGameData2();
		}
		
		if(dis != null)
		{
			try
			{
				dis.close();
			} catch(Exception ex2)
			{
			}
		}
		
		if(bais != null)
		{
			try
			{
				bais.close();
			} catch(Exception ex2)
			{
			}
		}
		
	}
	
	/**
	 * Reallocates both leader arrays at saveData.getLeaderCount() on every call. leaders is filled
	 * with -1 for "no leader in this entry", leaderSlots with 0, and lastSelection is set to -1.
	 */
	private void resetGameData2()
	{
		signItemGranted = false;
		monthStamp = 0;
		lastPlayDay = 0;
		stageCounter = 0;
		pendingFlag = false;
		
		int j = MainGame.saveData.getLeaderCount();
		leaderSlots = new int[j];
		ArrayUtils.fill(leaderSlots, 0);
		leaders = new int[j];
		ArrayUtils.fill(leaders, -1);
		lastSelection = -1;
	}
	
	/**
	 * Finds the last index among the first profileData.getCount() entries that holds value, shifts
	 * the later entries one step left and writes -1 at entry count-1. With count 4, removing 1
	 * from [0,1,2,3] gives [0,2,3,-1]. Nothing changes when value is absent.
	 */
	private void removeByte(byte[] bytes, byte value)
	{
		int itemCount = MainGame.profileData.getCount();
		int foundIndex = -1;
		for(int i = 0; i < itemCount; i++)
		{
			if(bytes[i] == value)
				foundIndex = i;
		}
		if(foundIndex >= 0)
		{
			for(int i = foundIndex; i < items.length - 1; i++)
			{
				bytes[i] = bytes[i+1];
			}
			bytes[itemCount-1] = -1;
		}
	}
	
	/**
	 * settingsData maps vipPoints to a tier, so the level changes only when addGold moves
	 * vipPoints across a threshold.
	 */
	public int getVipLevel()
	{
		return MainGame.settingsData.getTier(vipPoints);
	}
	
	public boolean hasLeader(int id)
	{
		for(int i = 0; i < leaders.length; i++)
		{
			if(leaders[i] == id)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public int getVipPoints()
	{
		return vipPoints;
	}

	public int getLeaderSlot(int index)
	{
		return leaderSlots[index];
	}
	
	public int getGold()
	{
		return gold;
	}

	public void setDayStamp(int day)
	{
		stageCounter = day;
	}

	public int getDiamonds()
	{
		return (diamondsLow | diamondsHigh);
	}

	public byte getUnlockCount()
	{
		return itemCount;
	}

	/**
	 * Arrays are allocated only while null and then refilled, so their sizes are fixed after the
	 * first call and later resets reuse them. The starting diamond count is getStat7 of car 0 (the
	 * value buyItem uses as a car's price) plus 2000.
	 */
	public void resetGameData()
	{
		byte index;
		int slotCount;
		
		slotCount = MainGame.profileData.getCount();
		
		newProfile = true;
		
		playTime = 0;
		profileMarked = false;
		vipPoints = 0;
		newLevel = 1;
		gold = 0;
		storedFlag = false;
		currentItem = 0;
		
		int initialDiamonds = MainGame.profileData.getStat7(0) + 2000;
		diamondsLow = (0x55555555 & initialDiamonds);
		diamondsHigh = (0xaaaaaaaa & initialDiamonds);
		
		// During construction the listener list is still empty, so nothing is notified then.
		notifyListeners();
		
		int itemsLength;
		
		itemsLength = MainGame.scoreData.getCount();
		
		if(stageBest == null)
			stageBest = new int[itemsLength];
		ArrayUtils.fill(stageBest, 0);
		
		if(stageBonus == null)
			stageBonus = new int[itemsLength];
		ArrayUtils.fill(stageBonus, 0);
		
		if(stageScore == null)
			stageScore = new int[itemsLength];
		ArrayUtils.fill(stageScore, 0);
		
		if(unlocked == null)
			unlocked = new boolean[MainGame.levelData.getLevelCount()];
		ArrayUtils.fill(unlocked, false);
		
		if(rewardTaken == null)
			rewardTaken = new boolean[MainGame.levelData.getLevelCount()];
		ArrayUtils.fill(rewardTaken, false);
		// The reward for level 0 starts as already taken.
		rewardTaken[0] = true;
		
		if(items == null)
			items = new byte[slotCount];
		if(freeSlots == null)
			freeSlots = new byte[slotCount];
		
		// index is a byte so that freeSlots[index] = index stores without a cast; the loop
		// therefore handles counts up to 127.
		for(index = 0; index < slotCount; index++)
		{
			items[index] = -1;
			freeSlots[index] = index;
		}
		// The count must start at zero here because loadGameData only ever increments it.
		itemCount = 0;
		
		if(cells == null)
			cells = new byte[slotCount][5];
		
		for(int i = 0; i < slotCount; i++)
		{
			ArrayUtils.fill(cells[i], 0);
		}
		
		if(progress == null)
			progress = new int[5];
		ArrayUtils.fill(progress, 0);
		if(giftLevels == null)
			giftLevels = new int[5];
		ArrayUtils.fill(giftLevels, 0);
		
		if(boolFlags == null)
			boolFlags = new boolean[6];
		ArrayUtils.fill(boolFlags, false);
		
		profileOption = false;
	}

	public void loadGameData()
	{
		FileHandle handle = null;
		byte[] bytes = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		int settingsVersion;
		
		logStep("loadGameData");
		
		try
		{
			logStep("loadGameData 0");
			
			// The "d" layout is the version, headerFlag, newProfile, vipPoints, gold, storedFlag,
			// profileOption and currentItem, then one byte per car slot, the diamond int, five
			// cell bytes per slot, five progress and gift-level pairs, extraCounter, loginDay,
			// streakDays, six flags, the unlocked and rewardTaken booleans, three ints per
			// scoreData entry, and finally newLevel, profileMarked and playTime.
			handle = Gdx.files.local("d");
			logStep("loadGameData 1");
			if(!handle.exists())
			{
				logStep("loadGameData 3");
				resetGameData();
				saveGameData();
				return;
			}
			logStep("loadGameData 2");
			
			bytes = handle.readBytes();
			bais = new ByteArrayInputStream(bytes);
			dis = new DataInputStream(bais);
			
			settingsVersion = dis.readInt();
			if(settingsVersion > 2)
			{
				DebugLog.log("Different settings version ("+settingsVersion+"): resetting GameData (2)");
				resetGameData();
				saveGameData();
				return;
			}
			
			headerFlag = dis.readBoolean();
			newProfile = dis.readBoolean();
			vipPoints = dis.readInt();
			gold = dis.readInt();
			storedFlag = dis.readBoolean();
			profileOption = dis.readBoolean();
			currentItem = dis.readByte();
			int j = MainGame.profileData.getCount();
			for(byte i = 0; i < j; i++)
			{
				items[i] = dis.readByte();
				
				// remap item ids stored by version 1 saves
				if(settingsVersion == 1)
				{
					// The remap rotates five ids without collisions: 6, 7 and 8 become 8, 9 and
					// 10, while 9 and 10 become 6 and 7.
					if(items[i] == 6 || items[i] == 7 || items[i] == 8)
					{
						items[i] += 2;
					}
					else if(items[i] == 9 || items[i] == 10)
					{
						items[i] -= 3;
					}
				}
				
				// Each stored id adds one to itemCount, and each -1 at index i removes i from
				// freeSlots.
				if(items[i] != -1)
				{
					itemCount++;
				}
				else
				{
					removeByte(freeSlots, i);
				}
			}
			int diamonds = dis.readInt();
			// The single stored int is split back into the two bit masks.
			diamondsLow = (0x55555555 & diamonds);
			diamondsHigh = (0xaaaaaaaa & diamonds);
			
			for(int i = 0; i < j; i++)
			{
				for(int k = 0; k < 5; k++)
				{
					cells[i][k] = dis.readByte();
				}
			}
			
			for(int i = 0; i < 5; i++)
			{
				progress[i] = dis.readInt();
				giftLevels[i] = dis.readInt();
			}
			
			extraCounter = dis.readInt();
			loginDay = dis.readInt();
			streakDays = dis.readInt();
			
			for(int i = 0; i < 6; i++)
			{
				boolFlags[i] = dis.readBoolean();
			}
			
			for(byte i = 0; i < unlocked.length; i++)
			{
				unlocked[i] = dis.readBoolean();
			}
			
			for(byte i = 0; i < rewardTaken.length; i++)
			{
				rewardTaken[i] = dis.readBoolean();
			}
			
			for(int i = 0; i < MainGame.scoreData.getCount(); i++)
			{
				stageBest[i] = dis.readInt();
				stageBonus[i] = dis.readInt();
				stageScore[i] = dis.readInt();
			}
			
			// Each of the last three fields is optional. When the file ends earlier, newLevel
			// falls back to 1 and the other two keep their reset values.
			try
			{
				newLevel = dis.readInt();
			} catch(Exception e)
			{
				newLevel = 1;
			}

			try
			{
				profileMarked = dis.readBoolean();
			}
			catch(Exception e)
			{
			}
			
			try
			{
				playTime = dis.readInt();
			}
			catch(Exception e)
			{
			}
			
			
		} catch(Exception ex)
		{
			// Any read failure resets all game data without rewriting "d".
			logStep("loadGameData 4");
			ex.printStackTrace();
			logStep("game settings recordstore not found");
			resetGameData();
		}
		
		// Closing happens outside the try; if an early failure left a stream null, the resulting
		// exception is absorbed by the empty catch.
		try
		{
			dis.close();
		} catch(Exception ex2)
		{
		}
		
		try
		{
			bais.close();
		} catch(Exception ex2)
		{
		}
	}

	/**
	 * Writes the fields in the order loadAppSettings reads them and overwrites "s". It returns
	 * false if writing or closing throws. The version stored is the int 2; the byte cast does not
	 * change it.
	 */
	public boolean saveAppSettings()
	{
		FileHandle handle = null;
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		boolean success = false, error = false;
		
		logStep("saveGameData");
		
		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
		
		try
		{
			dos.writeInt((byte) 2);
			
			dos.writeBoolean(soundOn);
			dos.writeBoolean(optionOn);
			dos.writeBoolean(extraOptionOn);
			dos.writeByte(appMode);
			dos.writeBoolean(settingOn);
			bytes = baos.toByteArray();

            handle = Gdx.files.local("s");
            handle.writeBytes(bytes, false);
			
		} catch(Exception ex4)
		{
			error = true;
		}
		
		try
		{
			dos.close();
		} catch(Exception ex)
		{
			error = true;
		}
		
		try
		{
			baos.close();
		} catch(Exception ex)
		{
			error = true;
		}
		
		if(!error)
			success = true;
		
		return success;
	}
	/**
	 * Mirrors loadGameData field by field. Reordering a write here without the matching read there
	 * misreads every later field.
	 */
	public boolean saveGameData()
	{
		FileHandle handle = null;
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		boolean success = false, error = false;
		
		logStep("saveGameData");
		
		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
		
		try
		{
			int j = MainGame.profileData.getCount();
			dos.writeInt((byte) 2);
			
			dos.writeBoolean(headerFlag);
			dos.writeBoolean(newProfile);
			dos.writeInt(vipPoints);
			dos.writeInt(gold);
			dos.writeBoolean(storedFlag);
			dos.writeBoolean(profileOption);
			dos.writeByte(currentItem);
			for(int i = 0; i < j; i++)
			{
				dos.writeByte(items[i]);
			}
			// The two masks are saved as the single recombined count.
			dos.writeInt((diamondsLow | diamondsHigh));
			
			for(int i = 0; i < j; i++)
			{
				for(int k = 0; k < 5; k++)
				{
					dos.writeByte(cells[i][k]);
				}
			}
			
			for(int i = 0; i < 5; i++)
			{
				dos.writeInt(progress[i]);
				dos.writeInt(giftLevels[i]);
			}
			
			dos.writeInt(extraCounter);
			dos.writeInt(loginDay);
			dos.writeInt(streakDays);
			
			for(int i = 0; i < 6; i++)
			{
				dos.writeBoolean(boolFlags[i]);
			}
			
			for(byte i = 0; i < unlocked.length; i++)
			{
				dos.writeBoolean(unlocked[i]);
			}
			
			for(byte i = 0; i < rewardTaken.length; i++)
			{
				dos.writeBoolean(rewardTaken[i]);
			}
			
			for(int i = 0; i < MainGame.scoreData.getCount(); i++)
			{
				dos.writeInt(stageBest[i]);
				dos.writeInt(stageBonus[i]);
				dos.writeInt(stageScore[i]);
			}
			
			dos.writeInt(newLevel);
			dos.writeBoolean(profileMarked);
			dos.writeInt(playTime);
			bytes = baos.toByteArray();
			
            handle = Gdx.files.local("d");
            handle.writeBytes(bytes, false);
            // Saving "d" also saves "e". If the "d" write throws, "e" is skipped and false is
            // returned; the result of saveGameData2 itself is not folded into this return value.
            saveGameData2();

		} catch(Exception e2)
		{
			error = true;
		}
		
		try
		{
			dos.close();
		} catch(Exception ex)
		{
			error = true;
		}
		
		try
		{
			baos.close();
		} catch(Exception ex)
		{
			error = true;
		}
		
		if(!error)
			success = true;
		
		return success;
	}

	public boolean isOptionOn()
	{
		return optionOn;
	}

	public boolean isSoundOn()
	{
		return soundOn;
	}

	public byte getAppMode()
	{
		return appMode;
	}

	/**
	 * Day numbers are whole days since the Unix epoch in UTC: 129,600,000 ms (1.5 days) gives day
	 * 1. isNewLoginDay and isNewPlayDay are true only when today's number is strictly greater than
	 * the stored one.
	 */
	public void stampLastLogin()
	{
		setNewDay((int) (new Date().getTime() / 86400000L));
	}

	public boolean isNewLoginDay()
	{
		return (int) (new Date().getTime() / 86400000L) > loginDay;
	}
	
	public boolean isNewPlayDay()
	{
		return (int) (new Date().getTime() / 86400000L) > lastPlayDay;
	}

	public void stampLastPlay()
	{
		lastPlayDay = ((int) (new Date().getTime() / 86400000L));
	}

	/**
	 * Date.getYear() counts years since 1900 and getMonth() runs 0 to 11, so year*100+month grows
	 * every month. Month 11 of year Y gives Y*100+11, and month 0 of year Y+1 gives Y*100+100,
	 * which is larger. The stored 0 from a reset makes the first check true.
	 */
	public boolean isNewMonth()
	{
		Date date = new Date();
		return ((date.getYear() * 100) + date.getMonth()) > monthStamp;
	}

	public void stampMonth()
	{
		Date date = new Date();
		monthStamp = ((date.getYear() * 100) + date.getMonth());
	}

	public int getStreakDays()
	{
		return streakDays;
	}

	public boolean isSettingOn()
	{
		return settingOn;
	}

	/**
	 * Runs only while paymentService.canPay(). Both RaceController flags are cleared first, and
	 * forceFlag alone sets pendingFast. Otherwise the registry's item code is compared against
	 * bounds: stat3 as the upper bound and stat2 as the lower, or, when stat3 is 99, the range of
	 * the value in cell column 0. The upper check runs first. With stat3 5 and stat2 2, tier 5
	 * sets pendingSlow, tier 2 sets pendingFast and tier 3 sets neither.
	 */
	public void updateTierFlags()
	{
		if(MainGame.paymentService.canPay())
		{
			byte tier = MainGame.gameRegistry.getItemCode();
			int currentId = MainGame.gameRegistry.getHeroSlot();
			RaceController.pendingSlow = false;
			RaceController.pendingFast = false;
			
			if(forceFlag)
			{
				RaceController.pendingFast = true;
				return;
			}
			
			if(MainGame.profileData.getStat3(MainGame.gameRegistry.getHeroSlot()) == 99)
			{
				byte cell = MainGame.gameRegistry.getCellValue(currentId, 0);
				if(MainGame.profileData.getRangeMax(cell) <= tier)
					RaceController.pendingSlow = true;
				else if(MainGame.profileData.getRangeMin(cell) >= tier)
					RaceController.pendingFast = true;
			}
			else if(MainGame.profileData.getStat3(MainGame.gameRegistry.getHeroSlot()) <= tier)
				RaceController.pendingSlow = true;
			else if(MainGame.profileData.getStat2(MainGame.gameRegistry.getHeroSlot()) >= tier)
				RaceController.pendingFast = true;
		}
	}

	public boolean hasPendingFlag()
	{
		return pendingFlag;
	}

	public int getLastSelection()
	{
		return lastSelection;
	}

	public int getStageCounter()
	{
		return stageCounter;
	}

	/**
	 * Each array is written after its current length, which loadGameData2 reads back to bound its
	 * loops. saveGameData calls this as well.
	 */
	public boolean saveGameData2()
	{
		FileHandle handle = null;
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		boolean success = false, error = false;
		
		logStep("saveGameData2");
		
		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
		
		try
		{
			dos.writeInt((byte) 2);
			
			dos.writeBoolean(pendingFlag);
			dos.writeBoolean(signItemGranted);
			dos.writeInt(monthStamp);
			dos.writeInt(lastPlayDay);
			dos.writeInt(stageCounter);
			
			int j = leaders.length;
			dos.writeInt(j);
			for(int i = 0; i < j; i++)
			{
				dos.writeInt(leaders[i]);
			}
			
			j = leaderSlots.length;
			dos.writeInt(j);
			for(int i = 0; i < j; i++)
			{
				dos.writeInt(leaderSlots[i]);
			}
			
			dos.writeInt(lastSelection);
			
			bytes = baos.toByteArray();
			
            handle = Gdx.files.local("e");
            handle.writeBytes(bytes, false);
            
		} catch(Exception ex4)
		{
			error = true;
		}
		
		try
		{
			dos.close();
		} catch(Exception ex)
		{
			error = true;
		}
		
		try
		{
			baos.close();
		} catch(Exception ex)
		{
			error = true;
		}
		
		if(!error)
			success = true;
		
		return success;
	}

	/**
	 * Calls start() on every listener; notifyRefresh calls stop() instead. Diamond changes and
	 * purchases use this one, and addGold uses notifyRefresh.
	 */
	public void notifyListeners()
	{
		for(Lifecycle listener : listeners)
		{
			listener.start();
		}
	}

	public byte getCurrentItem()
	{
		return currentItem;
	}

	/** When the last free lottery draw was made, in seconds. */
	public int getLotteryTime()
	{
		return extraCounter;
	}

	public void setLotteryTime(int time)
	{
		extraCounter = time;
	}

	public boolean isAssistEnabled()
	{
		return profileOption;
	}

	public void setCurrentItem(byte currentItem)
	{
		this.currentItem = currentItem;
	}

	/**
	 * With useGold, the car's getStat7 price is scaled by the VIP tier's SLOT_COINS percentage,
	 * where 0 counts as 100. Price 500 at 80 costs 400 diamonds, and integer division drops
	 * fractions (499*80/100 = 399). The id enters items only if absent, but the freeSlots removal
	 * and itemCount++ run every time. ignore suppresses the "buycar_" session event.
	 */
	public void buyItem(byte item, boolean useGold, boolean ignore)
	{
		if(useGold)
		{
			int price = MainGame.profileData.getStat7(item);
			int selectedMode = MainGame.gameRegistry.getVipLevel();
			int j = MainGame.settingsData.getProp(selectedMode, PropTable.SLOT_COINS);
			if(j == 0)
				j = 100;
			price *= j;
			price /= 100;
			
			spendDiamonds(price);
		}
		
		if(!containsItem(item))
		{
			appendByte(items, item);
		}
		removeByte(freeSlots, item);
		itemCount++;
		notifyListeners();
		
		if(!ignore)
			MainGame.carGameSession.onEvent("buycar_"+item);
		
	}

	public void setStageIndex(int value)
	{
		stageIndex = value;
	}

	public void setTierAndMode(int tier, int mode)
	{
		this.tier = tier;
		this.itemCode = (byte) mode;
		refreshDerivedState();
	}

	public void setCellValue(int slot, int col, byte value)
	{
		cells[slot][col] = value;
	}

	/**
	 * Spends the diamonds, then adds price to progress[slot]; incrementProgress does the same but
	 * adds exactly 1.
	 */
	public void addProgress(int slot, int price, int diamonds)
	{
		spendDiamonds(diamonds);
		progress[slot] += price;
	}

	/**
	 * With useGold, the leader's saveData price is spent unchanged. The id goes into the first -1
	 * entry of leaders unless already owned, then becomes currentLeader and triggers "GetLeader"
	 * on the screen manager.
	 */
	public void buyLeader(int leader, boolean useGold, boolean ignore)
	{
		if(useGold)
		{
			int price = (MainGame.saveData.getLeaderPrice(leader));
			MainGame.gameRegistry.getVipLevel();
			
			spendDiamonds(price);
		}
		
		if(!hasLeader(leader))
		{
			appendInt(leaders, leader);
		}
		notifyListeners();
		
		currentLeader = leader;
		MainGame.screenManager.notifyEvent("GetLeader");
		
		if(!ignore)
			MainGame.carGameSession.onEvent("buyleader_"+leader);
		
	}

	public void addListener(Lifecycle lifecycle)
	{
		listeners.add(lifecycle);
	}

	public void setExtraOptionOn(boolean flag)
	{
		extraOptionOn = flag;
	}

	public byte getCellValue(int index, int cell)
	{
		return cells[index][cell];
	}

	public void notifyRefresh()
	{
		for(Lifecycle listener : listeners)
		{
			listener.stop();
		}
	}

	public void setRecordSlot(int value)
	{
		recordSlot = value;
	}

	public void setNewProfile(boolean newProfile)
	{
		this.newProfile = newProfile;
	}

	/**
	 * Scans every entry, the empty -1 entries included, and stops at the first match.
	 */
	public boolean containsItem(byte item)
	{
		boolean result = false;
		for(int i = 0; i < items.length; i++)
		{
			if(items[i] == item)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public int getStageIndex()
	{
		return stageIndex;
	}

	public void setAppMode(byte value)
	{
		appMode = value;
	}

	public void setHeroSlot(int mode)
	{
		heroSlot = mode;
	}

	public void incrementProgress(int slot, int diamonds)
	{
		spendDiamonds(diamonds);
		progress[slot]++;
	}

	public void setProfileMarked(boolean flag)
	{
		profileMarked = flag;
	}

	public int getRecordSlot()
	{
		return recordSlot;
	}

	public void setProfileOption(boolean value)
	{
		profileOption = value;
	}

	public void setRewardLevel(int value)
	{
		rewardLevel = (byte) value;
	}

	/**
	 * Slot 4 goes to the diamond count, and any other slot is added to progress.
	 */
	public void addProp(int slot, int reward)
	{
		if(slot == 4)
		{
			addDiamonds(reward);
		}
		else
			progress[slot] += reward;
	}

	public int getHeroSlot()
	{
		return heroSlot;
	}

	public void setOptionOn(boolean value)
	{
		optionOn = value;
	}

	public void addPlayTime(int i)
	{
		playTime += i;
	}

	public void subtractProgress(int slot, int price)
	{
		progress[slot] -= price;
	}

	public int getTierValue()
	{
		return tierValue;
	}

	/**
	 * Also switches the timer manager on or off to match the flag.
	 */
	public void setSoundFlag(boolean flag)
	{
		soundOn = flag;
		MainGame.timerManager.setEnabled(flag);
	}

	public void setNewLevel(int level)
	{
		this.newLevel = level;
	}

	/**
	 * Spends the configData threshold for (giftId, level); the stored gift level then advances by
	 * exactly one whatever level is passed.
	 */
	public void upgradeGift(int giftId, int level)
	{
		spendDiamonds(MainGame.configData.getThreshold(giftId, level));
		giftLevels[giftId] += 1;
	}

	public int getMode()
	{
		return mode;
	}

	public void setSettingOn(boolean flag)
	{
		settingOn = flag;
	}

	/**
	 * Compares the VIP tier before and after adding to vipPoints and raises "VipGet" only if it
	 * changed; listeners get stop() either way.
	 */
	public void addGold(int gold)
	{
		int vipLevel = getVipLevel();
		vipPoints += gold;
		int newVipLevel = getVipLevel();
		
		notifyRefresh();
		if(newVipLevel != vipLevel)
		{
			MainGame.screenManager.notifyEvent("VipGet");
		}
	}

	public void setLeaderSlot(int index, int value)
	{
		leaderSlots[index] = value;
	}

	public int getTierCount()
	{
		return tierCount;
	}

	public void setPendingFlag(boolean b)
	{
		pendingFlag = b;
	}

	public void setDiamonds(int i)
	{
		gold = i;
	}

	public int getTierMax()
	{
		return tierMax;
	}

	/**
	 * Rebuilds the count, adds reward, splits the result across the two masks again and notifies
	 * listeners.
	 */
	public void addDiamonds(int reward)
	{
		int currentDiamonds = (diamondsLow | diamondsHigh);
		int clampedAmount = Integer.MAX_VALUE;
		
		currentDiamonds += reward;
		
		if(currentDiamonds <= Integer.MAX_VALUE)
			clampedAmount = currentDiamonds;
		
		diamondsLow = (0x55555555 & clampedAmount);
		diamondsHigh = (0xaaaaaaaa & clampedAmount);
		notifyListeners();
	}

	public int getTierMin()
	{
		return tierMin;
	}

	public int getStageBest(int index)
	{
		return stageBest[index];
	}

	public int getTierBase()
	{
		return tierBase;
	}

	public int getStageBonus(int index)
	{
		return stageBonus[index];
	}

	public int getTierBonus()
	{
		return tierBonus;
	}

	public int getStageScore(int index)
	{
		return stageScore[index];
	}

	/**
	 * Reads column 3 of the cell row for this object's heroSlot.
	 */
	public int getCurrentTierValue()
	{
		return getCellValue(heroSlot, 3);
	}

	/**
	 * Keeps the smallest value for recordSlot and treats 0 or below as no record. A stored 0 takes
	 * 45, then 40 replaces it and 50 does not. recordSlot must already be set through
	 * setRecordSlot.
	 */
	public void recordBestStage(int value)
	{
		int currentBestStage = stageBest[recordSlot];
		if(currentBestStage <= 0 || value < currentBestStage)
		{
			stageBest[recordSlot] = value;
		}
	}

	public int getCapacity()
	{
		return capacity;
	}

	/**
	 * Keeps the lower score in stageBonus. recordHighScore keeps the higher score in the same
	 * array, and both treat 0 as empty.
	 */
	public void recordLowScore(int score)
	{
		int currentScore = stageBonus[recordSlot];
		if(currentScore == 0 || score < currentScore)
		{
			stageBonus[recordSlot] = score;
		}
	}

	public void recordHighScore(int score)
	{
		int currentScore = stageBonus[recordSlot];
		if(currentScore == 0 || score > currentScore)
		{
			stageBonus[recordSlot] = score;
		}
	}

	public int[] getTierTable()
	{
		return tierTable;
	}

	/**
	 * Keeps the higher score in stageScore, with 0 treated as empty.
	 */
	public void recordTopScore(int score)
	{
		int currentScore = stageScore[recordSlot];
		if(currentScore == 0 || score > currentScore)
		{
			stageScore[recordSlot] = score;
		}
	}

	public int[] getTierSlots()
	{
		return tierSlots;
	}

	public boolean isUnlocked(int level)
	{
		return unlocked[level];
	}

	public int[] getLeaderTable()
	{
		return leaderTable;
	}

	public void unlockStage(int stageIndex)
	{
		this.unlocked[stageIndex] = true;
	}

	/**
	 * Tier 3 is the only case in which refreshDerivedState applies the upgrade scaling.
	 */
	public boolean isTierActive()
	{
		return tier == 3;
	}

	public boolean isTierZero()
	{
		return tier == 0;
	}

	public boolean isRewardTaken(int level)
	{
		return rewardTaken[level];
	}

	public byte getItemCode()
	{
		return itemCode;
	}

	public void markRewardTaken(int level)
	{
		rewardTaken[level] = true;
	}

	public byte getRewardLevel()
	{
		return rewardLevel;
	}

	/**
	 * Subtracts without comparing against the balance, so whether the player can afford it must be
	 * checked before the call.
	 */
	public void spendDiamonds(int reward)
	{
		int currentDiamonds = (diamondsLow | diamondsHigh);
		currentDiamonds -= reward;
		diamondsLow = (0x55555555 & currentDiamonds);
		diamondsHigh = (0xaaaaaaaa & currentDiamonds);
		notifyListeners();
	}

	public boolean isExtraOptionOn()
	{
		return extraOptionOn;
	}

	public int getProgress(int slot)
	{
		return progress[slot];
	}

	/** Whether the player owns car i: the sign-in's day-7 car turns into coins once it is owned. */
	public boolean hasFlag(byte i)
	{
		return containsItem(i);
	}

	public boolean isNewProfile()
	{
		return newProfile;
	}

	public int getGiftLevel(int index)
	{
		return giftLevels[index];
	}

	public boolean isProfileMarked()
	{
		return profileMarked;
	}
	
	public void setNewDay(int day)
	{
		loginDay = day;
	}

	public int getPlayTime()
	{
		return playTime;
	}

	public void setNewPlayDay(int day)
	{
		streakDays = day;
	}
	
	public int getNewLevel()
	{
		return newLevel;
	}
	
	public void setNewLoginFlag(int value)
	{
		lastSelection = value;
	}
}
