/*
 * Loads track section records from tracks.bin when constructed and serves them by index through
 * parallel arrays, with start, end and type codes translated through trackCodes. Tile geometry
 * from tiles.bin is read only on the first getProgress or getBonusProgress call and cached in two
 * maps keyed by tile code. A read error is logged and printed rather than thrown, which leaves the
 * section arrays unset and the tile maps partly filled.
 */
package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.utils.DebugLog;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TrackData implements LookupTables
{
	public static final short[] trackCodes = new short[]
			{
					(short) 1024
					, (short) 12
					, (short) 21
					, (short) 17
					, (short) 18
					, (short) 19
					, (short) 20
					, (short) 1025
					, (short) 22
					, (short) 23
					, (short) 24
					, (short) 25
					, (short) 26
					, (short) 27
					, (short) 1027
					, (short) 36
					, (short) 37
					, (short) 38
					, (short) 39
					, (short) 40
					, (short) 1026
					, (short) 29
					, (short) 30
					, (short) 31
					, (short) 32
					, (short) 33
					, (short) 34
					, (short) 35 };
	private byte trackCount;
	private short[] sectionStarts;
	private short[] sectionEnds;
	private int[] sectionLengths;
	private short[] sectionTypes;
	private byte[] sectionModes;
	private int[] sectionOffsets;
	private Map<Integer, int[][]> tilePoints;
	private Map<Integer, int[]> tileBounds;

	public TrackData()
	{
		load();
	}

	public int getSectionStart(int section)
	{
		return sectionStarts[section];
	}

	public void load()
	{
		try
		{
			InputStream in = MainGame.inputManager.openStream("tracks.bin");
			DataInputStream src = new DataInputStream(in);
			trackCount = src.readByte();
			short[] sectionStarts = new short[trackCount];
			short[] sectionEnds = new short[trackCount];
			int[] sectionLengths = new int[trackCount];
			short[] sectionTypes = new short[trackCount];
			byte[] sectionModes = new byte[trackCount];
			int[] sectionOffsets = new int[trackCount];
			// Each record is 15 bytes: three shorts, two ints and a byte, read in this order.
			for (int i = 0; i < trackCount; i++)
			{
				// stored shorts are indices into trackCodes
				sectionStarts[i] = trackCodes[src.readShort()];
				// A stored index outside 0 to 27 throws ArrayIndexOutOfBoundsException, which the
				// IOException handler does not catch.
				sectionEnds[i] = trackCodes[src.readShort()];
				sectionLengths[i] = src.readInt();
				sectionTypes[i] = trackCodes[src.readShort()];
				sectionModes[i] = src.readByte();
				sectionOffsets[i] = src.readInt();
			}
			// Fields are replaced only after every record is read, so a failed read leaves them at
			// their previous values, which are null after a failed first load.
			this.sectionStarts = sectionStarts;
			this.sectionEnds = sectionEnds;
			this.sectionLengths = sectionLengths;
			this.sectionTypes = sectionTypes;
			this.sectionModes = sectionModes;
			this.sectionOffsets = sectionOffsets;
		}
		catch (IOException ex)
		{
			DebugLog.log("Error reading track resource data");
			ex.printStackTrace();
		}

	}

	public int getCount()
	{
		return trackCount;
	}

	public int getSectionEnd(int section)
	{
		return sectionEnds[section];
	}

	public int getSectionLength(int section)
	{
		return sectionLengths[section];
	}

	public short getSectionType(int section)
	{
		return sectionTypes[section];
	}

	public byte getSectionMode(int section)
	{
		return sectionModes[section];
	}

	/** Spline points {x, y, z, lateral} of a track tile, in the tile's own space. */
	public int[][] getProgress(int tile)
	{
		// Returns null for a code not present in tiles.bin.
		loadTiles();
		return tilePoints.get(tile);
	}

	/** Bounds {minX, minZ, maxX, maxZ} of a track tile, in the tile's own space. */
	public int[] getBonusProgress(int tile)
	{
		loadTiles();
		return tileBounds.get(tile);
	}

	// tiles.bin: short count; per tile: short code, byte points, points x {int x, y, z, lateral}, int minX, minZ, maxX, maxZ
	private void loadTiles()
	{
		// The maps are created before reading, so after a failed read this guard still returns
		// early and the file is not read again; lookups then see only the tiles read before the
		// error.
		if (tilePoints != null)
		{
			return;
		}
		tilePoints = new HashMap<Integer, int[][]>();
		tileBounds = new HashMap<Integer, int[]>();
		try
		{
			DataInputStream src = new DataInputStream(MainGame.inputManager.openStream("tiles.bin"));
			int count = src.readShort();
			for (int i = 0; i < count; i++)
			{
				int code = src.readShort();
				// Each tile takes 19 bytes plus 16 per point, so a three-point tile is 67 bytes.
				int[][] points = new int[src.readByte()][4];
				for (int[] point : points)
				{
					for (int k = 0; k < 4; k++)
					{
						point[k] = src.readInt();
					}
				}
				int[] bounds = new int[4];
				for (int k = 0; k < 4; k++)
				{
					bounds[k] = src.readInt();
				}
				// A code that appears twice keeps the later tile's points and bounds.
				tilePoints.put(code, points);
				tileBounds.put(code, bounds);
			}
		}
		catch (IOException ex)
		{
			DebugLog.log("Error reading track tile data");
			ex.printStackTrace();
		}
	}
}
