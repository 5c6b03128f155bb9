/*
 * Static helpers that bridge the game's fixed-point integers to the float-based org.ixberix.m3g
 * scene API. Positions, angles, scales and perspective values are converted with FixedMath before
 * they are set on transforms, cameras and nodes. Two methods walk node trees recursively to change
 * mesh appearances or textures, and a third clones subtrees. Camera helpers build a look-at
 * transform, combine a projection with an inverted camera transform, and project a fixed-point
 * world point to pixel coordinates. Several methods share static scratch buffers, so calls must
 * not overlap, and anything left in a buffer is overwritten by the next call.
 */
package com.jaldania.game;

import com.jaldania.game.utils.FixedMath;

public class M3gHelper implements LookupTables {
	public static org.ixberix.m3g.Node2 detachNode(org.ixberix.m3g.Node2 node) {
		// The node passed in is returned whether or not it was detached, so the call can be
		// chained; a non-null parent is assumed to be a Group.
		if (node != null && node.getParent() != null) {
			org.ixberix.m3g.Group parent = (org.ixberix.m3g.Group) node.getParent();
			parent.removeChild(node);
		}
		return node;
	}

	public static void setPerspectiveFixed(org.ixberix.m3g.Camera2 cam, int fovy, int near, int far) {
		cam.setPerspective(FixedMath.toFloat(fovy), FixedMath.toFloat(near), FixedMath.toFloat(far));
	}

	/**
	 * Scratch copy, shared by every call, so the caller's camera transform is inverted without
	 * being modified.
	 */
	private final static org.ixberix.m3g.Transform tempCameraTransform = new org.ixberix.m3g.Transform();

	public static void setCameraTransform(org.ixberix.m3g.Camera2 cam, org.ixberix.m3g.Transform transform,
			org.ixberix.m3g.Transform setMatrix) {

		// The projection is loaded first and the inverted camera transform is multiplied on its
		// right, so the result is projection × inverse(transform); changing the order of these
		// steps changes the product.
		cam.getProjection(setMatrix);

		tempCameraTransform.set(transform);
		tempCameraTransform.invert();

		setMatrix.multiply(tempCameraTransform);
	}

	// Walks meshes (recursing into groups) and adjusts appearance, compositing and polygon modes per flag bits
	public static void applyStateFlags(org.ixberix.m3g.Node2 root, int stateFlags) {
		// Only a mesh's first appearance (index 0) is changed; nodes that are neither Mesh nor
		// Group are ignored.
		org.ixberix.m3g.Mesh mesh = (root instanceof org.ixberix.m3g.Mesh) ? (org.ixberix.m3g.Mesh) root : null;
		if (mesh != null) {
			org.ixberix.m3g.Appearance appearance = mesh.getAppearance(0);
			// Bit 4 copies the appearance before editing it, so other meshes sharing it keep their
			// state; when none exists and any of the low four bits is set, a new one is made, so
			// the later bit branches find an appearance.
			if ((stateFlags & 4) != 0 && appearance != null) {
				appearance = (org.ixberix.m3g.Appearance) appearance.duplicate();
				mesh.setAppearance(0, appearance);
			} else if (appearance == null && (stateFlags & 0xf) != 0) {
				appearance = new org.ixberix.m3g.Appearance();
				mesh.setAppearance(0, appearance);
			}
			org.ixberix.m3g.CompositingMode compositing = (appearance != null) ? appearance.getCompositingMode() : null;
			// A compositing mode is created for bit 1 or bit 8 (mask 9); under bit 4 the existing
			// one is kept as is, since only the appearance and polygon mode are duplicated.
			if (compositing == null && (stateFlags & 9) != 0) {
				compositing = new org.ixberix.m3g.CompositingMode();
				appearance.setCompositingMode(compositing);
			}
			org.ixberix.m3g.PolygonMode polyMode = (appearance != null) ? appearance.getPolygonMode() : null;
			if ((stateFlags & 4) != 0 && polyMode != null) {
				polyMode = (org.ixberix.m3g.PolygonMode) polyMode.duplicate();
				appearance.setPolygonMode(polyMode);
			}
			// A polygon mode is created for bits 1, 2 or 4 (mask 7), which covers bits 2 and 4
			// that use it below.
			if (polyMode == null && (stateFlags & 7) != 0) {
				polyMode = new org.ixberix.m3g.PolygonMode();
				appearance.setPolygonMode(polyMode);
			}
			// Bit 1 puts the mesh on layer 1 and keeps depth testing on while turning depth writes
			// off.
			if ((stateFlags & 1) != 0) {
				appearance.setLayer(1);
				compositing.setDepthTestEnabled(true);
				compositing.setDepthWriteEnabled(false);
			}
			if ((stateFlags & 2) != 0) {
				polyMode.setTwoSidedLighting(true);
			}
			if ((stateFlags & 4) != 0) {
				polyMode.setCulling(169);
			}
			// Bit 8 sets an alpha threshold of 1.0 for blend modes 64, 65 and 66; for 65 and 66 it
			// also turns off depth writes and sets layer 2, which replaces bit 1's layer 1 when
			// both bits are set. Other blend modes are left unchanged.
			if ((stateFlags & 8) != 0) {
				if (compositing != null && (compositing.getBlendMode() == 65 || compositing.getBlendMode() == 66)) {
					compositing.setAlphaThreshold(1.0f);
					compositing.setDepthTestEnabled(true);
					compositing.setDepthWriteEnabled(false);
					appearance.setLayer(2);
				} else if (compositing != null && compositing.getBlendMode() == 64) {
					compositing.setAlphaThreshold(1.0f);
				}
			}
		} else if (root instanceof org.ixberix.m3g.Group) {
			org.ixberix.m3g.Group group = (org.ixberix.m3g.Group) root;
			int count = group.getChildCount();
			for (int i = 0; i < count; ++i) {
				applyStateFlags(group.getChild(i), stateFlags);
			}
		}
	}

	public static void setNodeAppearance(org.ixberix.m3g.Node2 root, org.ixberix.m3g.Texture3D texture) {
		org.ixberix.m3g.Mesh mesh = (root instanceof org.ixberix.m3g.Mesh) ? (org.ixberix.m3g.Mesh) root : null;
		if (mesh != null) {
			org.ixberix.m3g.Appearance appearance = mesh.getAppearance(0);
			// A new appearance is made only when there is a texture to put in it; a null texture
			// leaves every mesh unchanged.
			if (appearance == null && texture != null) {
				appearance = new org.ixberix.m3g.Appearance();
				mesh.setAppearance(0, appearance);
			}
			if (appearance != null && texture != null) {
				// The texture goes to unit 0 of appearance 0 and replaces any texture already
				// there.
				appearance.setTexture(0, texture);
			}
		} else if (root instanceof org.ixberix.m3g.Group) {
			org.ixberix.m3g.Group group = (org.ixberix.m3g.Group) root;
			int count = group.getChildCount();
			for (int i = 0; i < count; ++i) {
				setNodeAppearance(group.getChild(i), texture);
			}
		}
	}

	static private final org.ixberix.m3g.Transform tempTransform = new org.ixberix.m3g.Transform();

	public static void loadTransform(org.ixberix.m3g.AnimatedModel model, String nodeName, int[] transform) {
		org.ixberix.m3g.Transform nodeTransform = tempTransform;

		// Reads the named node's transform into the shared scratch transform, then transforms the
		// 4-element fixed-point array in place through setMatrixFromFixed.
		model.getNodeTransform(nodeName, nodeTransform);
		setMatrixFromFixed(nodeTransform, transform);
	}

	public static void setTranslationFixed(org.ixberix.m3g.Transform transform, int tx, int ty, int tz) {
		transform.translate(FixedMath.toFloat(tx), FixedMath.toFloat(ty), FixedMath.toFloat(tz));
	}

	public static void setRotationFixed(org.ixberix.m3g.Transform transform, int rotation, int ax, int ay, int az) {
		transform.rotate(FixedMath.toFloat(rotation), FixedMath.toFloat(ax), FixedMath.toFloat(ay), FixedMath.toFloat(az));
	}

	private final static float[] tempVector4 = new float[4];
	private final static float[] tempMatrix16 = new float[16];

	public static void setLookAtFixed(org.ixberix.m3g.Transform transforms, int eyeX, int eyeY, int eyeZ, int centerX,
			int centerY, int centerZ) {
		if (transforms == null) {
			return;
		}

		// 1.5258789e-05F is 1 / 65536, the 16.16 fixed-point scale
		float eye_x = eyeX * 1.5258789e-05F;
		float eye_y = eyeY * 1.5258789e-05F;
		float eye_z = eyeZ * 1.5258789e-05F;
		float dirX = (centerX - eyeX) * 1.5258789e-05F;
		float dirY = (centerY - eyeY) * 1.5258789e-05F;
		float dirZ = (centerZ - eyeZ) * 1.5258789e-05F;
		// If eye equals center, the length is zero, dirInvLen becomes infinite and the matrix gets
		// non-finite entries.
		float dirInvLen = 1.0f / (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
		dirX *= dirInvLen;
		dirY *= dirInvLen;
		dirZ *= dirInvLen;
		// Right vector is the horizontal perpendicular (-dirZ, 0, dirX), normalized; a straight up
		// or down direction makes this length zero too. Example: eye at the origin and center
		// (0,0,-65536) give dir (0,0,-1) and right (1,0,0).
		float xInvLen = 1.0f / (float) Math.sqrt(dirZ * dirZ + dirX * dirX);
		float rightX = -dirZ * xInvLen;
		float rightY = 0.0f;
		float rightZ = xInvLen * dirX;

		float[] matrix = tempMatrix16;
		matrix[0] = rightX;
		matrix[1] = rightY;
		matrix[2] = rightZ;
		matrix[3] = 0;

		// Second basis vector is right × dir, with the right vector's zero Y terms dropped; in the
		// example it is (0,1,0).
		matrix[4] = -(rightZ * dirY);
		matrix[5] = rightZ * dirX - rightX * dirZ;
		matrix[6] = rightX * dirY;
		matrix[7] = 0;

		// Third basis vector is the negated direction, (0,0,1) in the example.
		matrix[8] = -dirX;
		matrix[9] = -dirY;
		matrix[10] = -dirZ;
		matrix[11] = 0;

		matrix[12] = 0;
		matrix[13] = 0;
		matrix[14] = 0;
		matrix[15] = 1;

		transforms.setTransposed(matrix);

		// The basis is post-multiplied by a translation to minus the eye and the whole is then
		// inverted, so the result is the inverse of basis × T(-eye).
		transforms.translate(-eye_x, -eye_y, -eye_z);
		transforms.invert();
	}

	public static void setMatrixFromFixed(org.ixberix.m3g.Transform matrix, int[] vertices) {
		// Precondition: vertices holds at least four entries; they are converted to float,
		// transformed in place as one vector and written back as fixed point, so the input array
		// receives the result.
		float[] store = tempVector4;
		for (int i = 0; i < 4; i++) {
			store[i] = FixedMath.toFloat(vertices[i]);
		}
		matrix.transformVertices(store);

		for (int i = 0; i < 4; i++) {
			vertices[i] = FixedMath.toFixed(store[i]);
		}
	}

	public static void resetScale(org.ixberix.m3g.Transformable transform) {
		if (transform != null) {
			// Sets a uniform scale of 0.1 on all three axes; a null transformable is ignored.
			transform.setScale(0.1F, 0.1F, 0.1F);
		}
	}

	public static void setScaleUniform(org.ixberix.m3g.Transformable transform, float scale) {
		if (transform != null) {
			transform.setScale(scale, scale, scale);
		}
	}

	public static void setScaleFixedUniform(org.ixberix.m3g.Transformable transform, int scale) {
		// Unlike setScaleUniform, no null check is made here.
		float scaleFloat = FixedMath.toFloat(scale);
		transform.setScale(scaleFloat, scaleFloat, scaleFloat);
	}

	public static void setPositionFixed(org.ixberix.m3g.Transformable transform, int x, int y, int z) {
		transform.setTranslation(FixedMath.toFloat(x), FixedMath.toFloat(y), FixedMath.toFloat(z));
	}

	public static void setScaleFixed(org.ixberix.m3g.Transform transform, int sx, int sy, int sz) {
		// Multiplies a scale onto the existing transform, whereas the Transformable helpers
		// replace the scale outright.
		transform.scale(FixedMath.toFloat(sx), FixedMath.toFloat(sy), FixedMath.toFloat(sz));
	}

	public static void setRotationFixedAngle(org.ixberix.m3g.Transformable transform, int angle, int ax, int ay, int az) {
		transform.setOrientation(FixedMath.toFloat(angle), FixedMath.toFloat(ax), FixedMath.toFloat(ay), FixedMath.toFloat(az));
	}

	public static void projectToScreen(int[] output, int[] worldPoint, int width, int height,
			org.ixberix.m3g.Transform projectionMatrix) {
		final float inverse_scale_factor = 1.5258789e-05F;
		float[] vertices = tempVector4;
		vertices[0] = worldPoint[0] * inverse_scale_factor;
		vertices[1] = worldPoint[1] * inverse_scale_factor;
		vertices[2] = worldPoint[2] * inverse_scale_factor;
		// With w set to 1, the translation part of the matrix is applied to the point.
		vertices[3] = 1.0f;

		projectionMatrix.transformVertices(vertices);

		float w = vertices[3] * 1.5f;
		// Only a positive scaled w is divided through; otherwise both outputs are
		// Integer.MAX_VALUE, which callers can test for.
		if (w > 0) {
			float invW = 1.0f / w;
			float projectedPointX = vertices[0] * invW;
			float projectedPointY = vertices[1] * invW;
			// Maps the projected value around the screen center: with width 800 and projected x
			// 0.5 the result is 0.5 × 0.8 × 800 + 400 = 720.
			output[0] = (int) (projectedPointX * 0.8f * width + (width >> 1));
			output[1] = (int) (projectedPointY * 0.8f * height + (height >> 1));
		} else {
			output[0] = output[1] = Integer.MAX_VALUE;
		}
	}

	public static org.ixberix.m3g.Node2 cloneNode(org.ixberix.m3g.Node2 original) {
		org.ixberix.m3g.Node2 copy = null;
		if (original instanceof org.ixberix.m3g.Mesh) {
			// Meshes get their render mode set again after the copy constructor.
			copy = new org.ixberix.m3g.Mesh((org.ixberix.m3g.Mesh) original);
			((org.ixberix.m3g.Mesh) copy).setRenderMode(((org.ixberix.m3g.Mesh) original).getRenderMode());
		} else if (original instanceof org.ixberix.m3g.AnimatedModel) {
			// AnimatedModel is matched before the Group branch, so it is copied whole by its
			// constructor rather than rebuilt child by child.
			copy = new org.ixberix.m3g.AnimatedModel((org.ixberix.m3g.AnimatedModel) original);
		} else if (original instanceof org.ixberix.m3g.Group) {
			org.ixberix.m3g.Group clone = new org.ixberix.m3g.Group();
			copy = clone;
			org.ixberix.m3g.Group parent = (org.ixberix.m3g.Group) original;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				// Children are cloned recursively; a child of an unsupported type clones to null
				// and is dropped, so the copy can have fewer children than the original.
				org.ixberix.m3g.Node2 childCopy = cloneNode(parent.getChild(i));
				if (childCopy != null) {
					clone.addChild(childCopy);
				}
			}
		}
		// Any node type not matched above yields null.
		if (copy == null) {
			return null;
		}
		// User ID, translation, orientation (angle and axis, four floats) and scale are copied
		// through the shared tempVector4.
		copy.setUserID(original.getUserID());

		float[] store = tempVector4;
		original.getTranslation(store);
		copy.setTranslation(store[0], store[1], store[2]);
		original.getOrientation(store);
		copy.setOrientation(store[0], store[1], store[2], store[3]);
		original.getScale(store);
		copy.setScale(store[0], store[1], store[2]);
		return copy;
	}
}
