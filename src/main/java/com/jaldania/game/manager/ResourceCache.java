package com.jaldania.game.manager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.UBJsonReader;
import com.jaldania.game.AssetPaths;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.utils.ArrayUtils;
import com.jaldania.game.utils.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import org.ixberix.m3g.AnimatedModel;
import org.ixberix.m3g.Mesh;
import org.ixberix.m3g.Node2;
import org.ixberix.m3g.Texture3D;

/**
 * Fixed cache of 256 asset slots. A key of -1 marks a free slot. Flags hold the group, 1 to 7 and
 * counted per group, plus the 0x10 pin bit.
 */
public final class ResourceCache implements LookupTables {
	
	private Hashtable<String, Model> models = new Hashtable<String, Model>();

	private Object[] objects = new Object[256];
	private short[] flags = new short[256];
	private int[] keys = new int[256];
	private short[] groupCounts = new short[7];
	private short[] groupLimits = new short[7];
	private short[] groupSlots = new short[7];

	public G3dModelLoader modelLoader;

	public ResourceCache() {
		ArrayUtils.fill(keys, -1);
		ArrayUtils.fill(groupCounts, 0);
		ArrayUtils.fill(groupLimits, 256);
		ArrayUtils.fill(groupSlots, 0);

		UBJsonReader jsonReader = new UBJsonReader();

		modelLoader = new G3dModelLoader(jsonReader);

		initLimits();
	}

	private final void initLimits() {
		setLimit(2, 256);
		setLimit(1, 256);
		setLimit(3, 256);
		setLimit(4, 256);
		setLimit(5, -1);
	}

	private static final void log(String s, int i) {
	}

	public static final String getName(int i) {
		return AssetPaths.assetPaths[i];
	}

	public static String lookupName(int i) {
		return assetPaths[i];
	}

	/**
	 * Frees a slot and gives its group count back. On an empty slot it only resets the slot.
	 */
	private void unloadSlot(int slot) {
		// unloading data:
		int group = flags[slot] & 0x7;
		if (group != 0) {
			groupCounts[group - 1]--;
			DebugLog.log(groupCounts[group - 1] >= 0, "too many unloads from a group");
		}
		// set the slot flags to 0 (no group)
		flags[slot] = 0;
		// clear the slot's unique key
		keys[slot] = -1;
		// clear the slot's asset
		objects[slot] = null;
	}

	// low 3 bits: cache group (0 = none); 0x10: never unloaded
	public final int getCacheFlags(int a) {
		// Unlisted types default to group 1. A value of 16 means no group and pinned, so
		// clearCache never drops those assets and no limit counts them.
		int flags = 1;

		if (a == 9 || a == 12 || a == 56 || a == 57 || a == 58 || a == 59 || a == 60 || a == 61 || a == 62
		 || a == 63 || a == 64 || a == 65 || a == 66 || a == 67 || a == 68 || a == 69 || a == 70
		 || a == 71 || a == 72 || a == 3 || a == 5 || a == 7 || a == 1) {
			flags = 16;
		} else if (a == 13 || a == 15 || a == 16 || a == 14) {
			flags = 3;
		} else if (a == 2 || a == 6 || a == 4 || a == 8) {
			flags = 4;
		} else if (!MainGame.profileData.hasMatchingCode(a)) {
			flags = MainGame.profileData.isCodeInRange(a) ? 2 : 5;
		}

		return flags;
	}

	/**
	 * Reads the whole internal file into memory before returning the stream.
	 */
	public final InputStream openStream(String fileName) {
		InputStream data;

		byte[] bytes = Gdx.files.internal(fileName).readBytes();

		data = new ByteArrayInputStream(bytes);

		return data;
	}

	// load an asset, or fetch it from the cache (file: 0 = texture, 1 = model)
	public Object acquire(int type, int file, int slot) {
		// set up the necessary loading flags here (based on asset ID):
		int flags = getCacheFlags(type);

		DebugLog.log("res: " + lookupName(type) + " flags: " + flags);

		// see if the asset is in the cache
		int unique = (type << 16) | slot;
		// The key packs type into the high 16 bits: type 3, slot 12 gives 0x3000C. Slot must stay
		// within 0 to 0xFFFF for keys to stay distinct.
		int index = ArrayUtils.indexOf(unique, keys);
		Object result;
		if (index == -1) {
			log("loading resource", type);
			// allocate space in the cache

			int group = flags & 7;

			findroom: {
				// see if the group limit has been reached:
				if (group - 1 != -1) {
					int groupIdx = group - 1;
					// At the limit, the next slot of the same group after the group's last slot is
					// evicted, wrapping to the start, so eviction rotates through the group.
					if (groupCounts[groupIdx] >= groupLimits[groupIdx]) {
						// search from the current group slot for the next slot in that group
						int unlo = ArrayUtils.indexOf(group, this.flags, groupSlots[groupIdx] + 1);
						if (unlo == -1) {
							// couldn't find one, start by searching from the beginning
							unlo = ArrayUtils.indexOf(group, this.flags);
							DebugLog.log(unlo != -1, "couldn't find a group asset to unload");
						}
						log("unloading", keys[unlo]);
						unloadSlot(unlo);
					}
					// Free slots are searched from the group's last slot, then from 0. The chosen
					// index becomes the next eviction starting point.
					index = ArrayUtils.indexOf(-1, keys, groupSlots[groupIdx]); // search from the previous group slot for a free element
					if (index == -1) {
						index = ArrayUtils.indexOf(-1, keys);
						DebugLog.log(index != -1, "no room in cache");
					}
					// assign the cache index as this group's slot
					groupSlots[groupIdx] = (short) index;
					break findroom;
				}
				// Ungrouped assets take the first free slot and no limit evicts them.
				index = ArrayUtils.indexOf(-1, keys); // find the first free element
				DebugLog.log(index != -1, "no room in cache");
			}

			// load the asset
			if (file == 0) {
				result = loadTexture(type);
			} else if (file == 1) {
				result = loadScene(type, slot);
			} else {
				result = null;
			}

			DebugLog.log(result != null, "failed to load M3G asset");
			if (result == null) {
				log("failed to load M3G asset", type);
			} else {
				// store the flags, key and asset in the cache slot
				this.flags[index] = (byte) flags;
				keys[index] = unique;
				objects[index] = result;
			}

			// increment the asset count for that group
			if (group != 0) {
				groupCounts[group - 1]++;
			}

		} else {
			// fetch the asset from the cache
			log("in cache", type);
			result = objects[index];
		}

		return result;
	}

	public Node2 loadScene(int type, int slot) {

		String assetName = getName(type); 

		String folder = "models/g3db/";
		String ext = ".g3db";

		// type 3 has one file per slot
		Model model = loadModel(type == 3 ? folder + assetName + "_" + slot + ext : folder + assetName + ext);

		// -1 selects the whole model
		int mesh = type != 3 && type != 0 && type != 1 ? slot : -1;

		Node2 scene;

		// A model with nodes but no meshes is wrapped as an animated model.
		if (model.meshes.size == 0 && model.nodes.size>0) {
			scene = new AnimatedModel(model);
		} else {
			Mesh mesh3d = new Mesh(model, mesh);

			if (type==3) {
				if (slot==12)
					mesh3d.setRenderMode(3);
				else if (slot!=22 && slot!=24 && slot!=25)
					mesh3d.setRenderMode(2);
			}

			if (type==4 || type==8 || type==2 || type==6) {
				mesh3d.setRenderMode(1);
			}

			if (type >= 56 && type <= 66) {
				if (slot == 0) {
					mesh3d.setRenderMode(4);
				} else if (slot == 2) {
					mesh3d.setRenderMode(1);
				}
			}

			scene = mesh3d;
		}

		return scene;
	}

	/**
	 * Models stay cached by path even after their slot is unloaded, so a reload reuses the parsed
	 * model.
	 */
	public Model loadModel(String path) {
		Model model;
		if (models.containsKey(path))
			model = models.get(path);
		else {
			model = modelLoader.loadModel(Gdx.files.getFileHandle(path,
					Files.FileType.Internal));

			models.put(path, model);
		}
		return model;
	}

	public void setLimit(int purpose, int limit) {
		// purpose runs 1 to 7. A limit of -1 becomes the full cache size.
		groupLimits[purpose - 1] = (short) (limit == -1 ? 256 : limit);
	}

	public Texture3D loadTexture(int file) {
		String assetPath = getName(file);

		Texture texture = new Texture("models/tex/" + assetPath);
		return new Texture3D(texture);
	}

	public Texture3D getTexture(int index) {
		return (Texture3D) acquire(index, 0, 0);
	}

	public Node2 getNode(int type) {
		return (Node2) ((Node2) acquire(type, 1, 0)).duplicate();
	}

	public int getGroup(int assetSlot) {
		// Uses bits 8 to 15: 0x0305 reads frameIndices[3].
		return frameIndices[(assetSlot & 0xff00) >> 8];
	}

	// bits 8-15 select the frame entry, the remaining bits the slot
	public Node2 getNodeAt(int assetSlot) {
		// 0x0305 loads the type at frameIndices[3] with slot 5.
		return (Node2) ((Node2) acquire(frameIndices[(assetSlot & 0xff00) >> 8],
				1, assetSlot & ~0xff00)).duplicate();
	}

	// unloads every evictable asset of a group, or of all groups for 0
	public void clearCache(int group) {
		log("clear cache", -1);

		for (int slot = 0, len = 256; slot < len; slot++) {
			int p = flags[slot];

			// Pinned slots survive. Free slots have flags 0 and are simply reset again.
			if ((p & 0x10) == 0) {
				if (group == 0 || (p & 7) == group) {
					unloadSlot(slot);
				}
			}
		}
	}
}
