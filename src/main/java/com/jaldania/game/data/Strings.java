/*
 * Holds every UI text of the game in one static array, built once when the class initializes, and
 * returns an entry by id with its numbered {0}, {1}, ... placeholders filled from the arguments.
 */
package com.jaldania.game.data;

/**
 * Every member is static; the class holds no per-object state.
 */
public class Strings
{
	// UI text table, indexed by string id
	public static final String[] texts;

	/**
	 * Java runs this block once, on the class's first active use, such as reading texts or calling
	 * get. The array is assigned only here and never replaced, so a text's id is its fixed
	 * position in the literal below.
	 */
	static
	{
		 // Ids are positions, so adding or removing an entry shifts every later id that callers
		 // use by number. For example, ids 42 to 46 are the five discount lines from "Car upgrade"
		 // to "Buy car by coins", and empty entries take ids 27 and 34. Tags such as [#FFFF00]
		 // start a colour and [] returns to the previous one in libGDX font markup; they show as
		 // colour only where the font has markup enabled. The six leader bonus names near the end
		 // follow HeroTable's BONUS_COIN to BONUS_SPEED, 0 to 5.
		 texts=new String[]{"Racer 3D","Help","About","Setting","Upgrade","Shop","Lottery",

				 "Game Name："+"\n"+"Racer 3D "+"：Most Wanted"+"\n"+"Customer Service Phone："+"\n"+"000-00000000"+"\n"+"Email:"+"\n"+"support@racer.example",
        	  "Help Content"+"\n"
                +"1."+"\n"
                +"2.",

        	 "Confirm",		 "Close",		 "Sound",	 "Map Track",		 "Vibration",



        	 "Control","Gravity","Touch","Top Speed","Acceleration","Control",

        	 "Not Enough Coin!"
				,"Upgrade Props"
				,"Launch[#FFFF00] {0} []missile(s), slow the front car down"
				,"Boost speed immediately for[#FFFF00] {0} []second(s)"
				,"Resist[#FFFF00] {0} []missile attack(s)",
        	  "Coin"
				,"Coming",""
				,"Free Lottery", "Lottery X1"
				,"Lottery X4", "VIP has discount", "Continue"

				,"Sign Awards", ""
				, "Have been signed for[#00FF00] {0} []day(s)"
				, "Get", "Get All"
				, "Has Got ", "Cumulative Signed {0} Days "
				, "Sign awards[#FB8E30] x{0} []"

				, "Level win awards[#FB8E30] x{0} []", "Car upgrade[#FB8E30] {0} []off"
				, "Lottery[#FB8E30] {0} []off"
				, "Buy props by coins[#FB8E30] {0} []off"
				, "Props upgrade[#FB8E30] {0} []off"
				, "Buy car by coins[#FB8E30] {0} []off"
				, "Racings grade toplimit[#FB8E30] +{0} []"


				,"Props Selection"
				, "In this match, increase the [#FF0000]maximum Speed []and [#FF0000]acceleration[]"
				, "Launch[#FF0000] {0}[] missile(s), slow the front car down"
				, "Boost speed immediately for[#FF0000] {0} []second(s)"
				, "Resist[#FF0000] {0} []missile attack(s)", "Laps"

				,"Single", "Elimination"
				, "Wanted", "Destruction", "Speed", "Distance", "P.K."
				, "Retry", "Share", "Back"
				,"Total Income：{0}"
				,"First clearance Award：{0}"


				,"Ranking"
				, "Time", "Drift Reward", "Coin"

				, "Fastest Lap", "Laps", "Number of police cars", "Crash Reward", "Crash Count", "Velocity Point 1"
				, "Velocity Point 2"
				, "Velocity Point 3"
				, "Velocity Point 4"
				, "Velocity Point 5"
				, "Total Speed"


				, "Best Score"
				, "Best Drift"
				, "Fastest Speed", "Best Score"
				, "Shortest Time", "km/h"

				, "Crash the police car!"
				, "You were arrested!"
				, "Remaining [#FFFF00]{0}[] cars"

				, "Laps"
				, "Rank"

				, "Pause", "Cancel"
				, "Are you sure to give up the current game?"

				,"Lead [#00FF00]{0}[]m", "Behind [#FF0000]{0}[]m", "Buy"

				,"Win Condition:"
				,"[#00FF00]Complete [#FFFF00]{0}[] laps firstly"
				,"[#00FF00]The first one crossed the finishing line",
										"At the end of each cycle, the last player eliminated, to be the last one."
				,"[#00FF00]In [#FFFF00]{0}[] seconds crash all the police cars"
				,"[#00FF00]Get [#FFFF00]{0}[] collision scores"
				,"[#00FF00]The total speed of all velocity point exceed [#FFFF00]{0}[] km/h"
				,"[#00FF00]Ahead of your opponent and exceed [#FFFF00]{0}[]m"
				,"[#00FF00]Complete the whole course before your opponent",

				"START", "[#FF0000]Maximum Level"
				, "Sign Awards X[#FF0000]{0}[]","Do you want to restart?",
                "Clearance Awards","Please Wait",
				"Additionally {0}% Coins",
				 "{0}dollar"
				,"The gift pack of the game"
				,"Get All","Rookie Bonus Pack"
				,"Each player is only limited to buy once, only 1 dollar",
        	  "Deluxe Gift Pack",
				"Get all gift,just only {0}"
				,"Just only 20 dollars",

				"More Games"
				,"Exit"


				, "Lap {0} Completed", "Last Lap Completed", "Lap Time"
				,"Target Speed："+"{0}km/h"

				,"Current Speed："+"{0}km/h","Tap the screen to continue",""

				,"Welcome to the world of Racer 3D,and you look like a very powerful driver, so the car and these props will be handed over to you."

				, "Everything is ready, and let's go."
				, "Use both sides of the directional buttons to move around and move around."
				, "Hold the direction key at [#ffff00]Corner[] to drift, and save the nitrogen at the same time. "
				, "Use a missile to slow down your opponent's racing, and let's try.", "Shield can defend the attack of enemy missiles"
				, "Using nitrogen can accelerate sharply, to a rival"
				, "You are really a talented driver."
				, "In order to achieve better results, so that the vehicle becomes strong is essential ,so plesse upgrade your car"

				, "Great! You must be able to overcome a stronger opponent now, and look forward to your wonderful performance."
				,"Current VIP Level："+"[#FFFF00]{0}"
				,"[#FFFF00]{0}[] Points To Next Level"
				,"Free for sign {0} days"
				,"Congratulations! you have a free chance to automatically try an advanced car in the next round"
				,"【Skill】Destroy - No loss of speed after collision"
				, "【Skill】Ghost - No collision with other vehicles"

				, "Gifts", "Cars", "Props", "Coins"
				, "Original price {0}"
				, "Now only {0}"

				,"V.I.P"
				,"Sign",

				"[#FB8E30]the GHOST skill of the "+"【BATMOBILE】"+"[] can let you avoid all danger!",


				"Drive "+"[#FB8E30]"+"【DUKE DOOM】"+" []"+", and destroy all obstacles!",


				"Always been overtaking? It's time to change a new car!",


				"Use [#FB8E30]"+"【Nitrogen】"+"[]"+", and Let your opponent enjoy your tail light!",


				"A rival out of the way? Give him a [#FB8E30]"+"【missile】"+"!",


				"[#FB8E30]"+"【Shield】"+"[] can protect you from the missiles!",


				"[#FB8E30]"+"【Speed limit】"+"[] can increase your speed in a race!",


				"Buy more gold will have More discount!",


				"[#FB8E30]"+"【Rookie Bonus Pack】"+"[]Can guarantee that you will not lose at the starting line!",


				"Often try [#FB8E30]"+"【Lottery】"+"[], maybe there's a surprise!"

        	  ,"Become [#FB8E30]"+"【VIP】"+"[], and it's important!",

				"No props? [#FB8E30]"+"【Deluxe Gift Pack】"+"[] there are many and very cheap!",

				"Upgrade [#FB8E30]"+"【Missile】"+"[] can increase the number of missiles launched!"
				,"Upgrade [#FB8E30]"+"【Shield】"+"[] can withstand repeated attacks!"
				,"Upgrade [#FB8E30]"+"【Nitrogen】"+"[] can get longer time to accelerate!",""

				,"Customer Service Phone","Contact Us"

				,"Official Customer Service Phone"
				,"Customer Service Email"
				,"Click on and call us"

				 ,"Disclaimer:"
				,"MY RANK"
				,"x{0}","VIP{0}，Awards x{1}","Rate & Get 10000 Coins",
				"Nitrogen Pack", "Shield Pack","Speed Limit Pack","Missile Pack",
				// leader bonuses (HeroTable types), leader screen, monthly sign, tutorial, redeem
				"Coins", "Score", "Missile", "Nitrogen", "Shield", "Top Speed",
				"Use", "In Use",
				"Monthly Sign Awards", "Have been signed for[#00FF00] {0} []day(s) this month", "Sign Awards X[#FF0000]{0}[]", "Get All {0}",
				"Hire a leader to help you win!", "Enter the redeem code"
        	 };
		 }


	/** The table is built when the class loads; the game calls this at start so that it is loaded then. */
	public static void init() {
	}

	/** The text of {@code id}, with {0}, {1}, ... replaced by the arguments. */
	public static String get(int id, Object... args) {
		// An id outside 0 to texts.length - 1 throws ArrayIndexOutOfBoundsException; there is no
		// fallback text.
		String text = texts[id];
		// With no arguments the text comes back as stored, placeholders included, and arguments
		// beyond the last placeholder change nothing.
		for (int i = 0; i < args.length; i++) {
			// String.replace changes every occurrence of the marker, and String.valueOf turns a
			// null argument into "null". For example, get(35, 7) gives "Have been signed
			// for[#00FF00] 7 []day(s)". Rounds run in argument order on the text built so far, so
			// an inserted value that itself contains {1} is replaced in the next round.
			text = text.replace("{" + i + "}", String.valueOf(args[i]));
		}
		// Formatting builds new strings, so the entries of texts stay as they were.
		return text;
	}

	/**
	 * Same result as get: the text with its placeholders filled.
	 */
	public static String getString(int id, Object... args) {
		return get(id, args);
	}

	/**
	 * Another name for get; format(42, "20%") and get(42, "20%") both return "Car upgrade[#FB8E30]
	 * 20% []off".
	 */
	public static String format(int id, Object... args) {
		return get(id, args);
	}
}
