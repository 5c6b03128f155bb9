package com.jaldania.game;

import com.jaldania.game.utils.FixedMath;

public class M3gHelper implements LookupTables {
	public static org.ixberix.m3g.h detachNode(org.ixberix.m3g.h node) {
		if (node != null && node.e() != null) {
			org.ixberix.m3g.e parent = (org.ixberix.m3g.e) node.e();
			parent.b(node);
		}
		return node;
	}

	public static void setRgbColor(org.ixberix.m3g.b cam, int r, int g, int b) {
		float fr = FixedMath.toFloat(r);
		float fg = FixedMath.toFloat(g);
		float fb = FixedMath.toFloat(b);
		cam.a(fr, fg, fb);
	}

	private final static org.ixberix.m3g.l tempCameraTransform = new org.ixberix.m3g.l();

	public static void setCameraTransform(org.ixberix.m3g.b cam, org.ixberix.m3g.l transform,
			org.ixberix.m3g.l setMatrix) {

		cam.a(setMatrix);

		tempCameraTransform.b(transform);
		tempCameraTransform.a();

		setMatrix.a(tempCameraTransform);
	}

	// Walks meshes (recursing into groups) and adjusts appearance, compositing and polygon modes per flag bits
	public static void applyStateFlags(org.ixberix.m3g.h root, int stateFlags) {
		org.ixberix.m3g.g mesh = (root instanceof org.ixberix.m3g.g) ? (org.ixberix.m3g.g) root : null;
		if (mesh != null) {
			org.ixberix.m3g.a appearance = mesh.a(0);
			if ((stateFlags & 4) != 0 && appearance != null) {
				appearance = (org.ixberix.m3g.a) appearance.g();
				mesh.a(0, appearance);
			} else if (appearance == null && (stateFlags & 0xf) != 0) {
				appearance = new org.ixberix.m3g.a();
				mesh.a(0, appearance);
			}
			org.ixberix.m3g.c compositing = (appearance != null) ? appearance.a() : null;
			if (compositing == null && (stateFlags & 9) != 0) {
				compositing = new org.ixberix.m3g.c();
				appearance.a(compositing);
			}
			org.ixberix.m3g.j polyMode = (appearance != null) ? appearance.c() : null;
			if ((stateFlags & 4) != 0 && polyMode != null) {
				polyMode = (org.ixberix.m3g.j) polyMode.g();
				appearance.a(polyMode);
			}
			if (polyMode == null && (stateFlags & 7) != 0) {
				polyMode = new org.ixberix.m3g.j();
				appearance.a(polyMode);
			}
			if ((stateFlags & 1) != 0) {
				appearance.b(1);
				compositing.a(true);
				compositing.b(false);
			}
			if ((stateFlags & 2) != 0) {
				polyMode.a(true);
			}
			if ((stateFlags & 4) != 0) {
				polyMode.a(169);
			}
			if ((stateFlags & 8) != 0) {
				if (compositing != null && (compositing.a() == 65 || compositing.a() == 66)) {
					compositing.a(1.0f);
					compositing.a(true);
					compositing.b(false);
					appearance.b(2);
				} else if (compositing != null && compositing.a() == 64) {
					compositing.a(1.0f);
				}
			}
		} else if (root instanceof org.ixberix.m3g.e) {
			org.ixberix.m3g.e group = (org.ixberix.m3g.e) root;
			int count = group.b();
			for (int i = 0; i < count; ++i) {
				applyStateFlags(group.a(i), stateFlags);
			}
		}
	}

	public static void setNodeAppearance(org.ixberix.m3g.h root, org.ixberix.m3g.f texture) {
		org.ixberix.m3g.g mesh = (root instanceof org.ixberix.m3g.g) ? (org.ixberix.m3g.g) root : null;
		if (mesh != null) {
			org.ixberix.m3g.a appearance = mesh.a(0);
			if (appearance == null && texture != null) {
				appearance = new org.ixberix.m3g.a();
				mesh.a(0, appearance);
			}
			if (appearance != null && texture != null) {
				appearance.a(0, texture);
			}
		} else if (root instanceof org.ixberix.m3g.e) {
			org.ixberix.m3g.e group = (org.ixberix.m3g.e) root;
			int count = group.b();
			for (int i = 0; i < count; ++i) {
				setNodeAppearance(group.a(i), texture);
			}
		}
	}

	static private final org.ixberix.m3g.l tempTransform = new org.ixberix.m3g.l();

	public static void loadTransform(org.ixberix.m3g.k model, String nodeName, int[] transform) {
		org.ixberix.m3g.l nodeTransform = tempTransform;

		model.a(nodeName, nodeTransform);
		setMatrixFromFixed(nodeTransform, transform);
	}

	public static void setTranslationFixed(org.ixberix.m3g.l transform, int tx, int ty, int tz) {
		transform.b(FixedMath.toFloat(tx), FixedMath.toFloat(ty), FixedMath.toFloat(tz));
	}

	public static void setRotationFixed(org.ixberix.m3g.l transform, int rotation, int ax, int ay, int az) {
		transform.a(FixedMath.toFloat(rotation), FixedMath.toFloat(ax), FixedMath.toFloat(ay), FixedMath.toFloat(az));
	}

	private final static float[] tempVector4 = new float[4];
	private final static float[] tempMatrix16 = new float[16];

	public static void setLookAtFixed(org.ixberix.m3g.l transforms, int eyeX, int eyeY, int eyeZ, int centerX,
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
		float dirInvLen = 1.0f / (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
		dirX *= dirInvLen;
		dirY *= dirInvLen;
		dirZ *= dirInvLen;
		float xInvLen = 1.0f / (float) Math.sqrt(dirZ * dirZ + dirX * dirX);
		float rightX = -dirZ * xInvLen;
		float rightY = 0.0f;
		float rightZ = xInvLen * dirX;

		float[] matrix = tempMatrix16;
		matrix[0] = rightX;
		matrix[1] = rightY;
		matrix[2] = rightZ;
		matrix[3] = 0;

		matrix[4] = -(rightZ * dirY);
		matrix[5] = rightZ * dirX - rightX * dirZ;
		matrix[6] = rightX * dirY;
		matrix[7] = 0;

		matrix[8] = -dirX;
		matrix[9] = -dirY;
		matrix[10] = -dirZ;
		matrix[11] = 0;

		matrix[12] = 0;
		matrix[13] = 0;
		matrix[14] = 0;
		matrix[15] = 1;

		transforms.a(matrix);

		transforms.b(-eye_x, -eye_y, -eye_z);
		transforms.a();
	}

	public static void setMatrixFromFixed(org.ixberix.m3g.l matrix, int[] vertices) {
		float[] store = tempVector4;
		for (int i = 0; i < 4; i++) {
			store[i] = FixedMath.toFloat(vertices[i]);
		}
		matrix.b(store);

		for (int i = 0; i < 4; i++) {
			vertices[i] = FixedMath.toFixed(store[i]);
		}
	}

	public static void resetScale(org.ixberix.m3g.m transform) {
		if (transform != null) {
			transform.c(0.1F, 0.1F, 0.1F);
		}
	}

	public static void setScaleUniform(org.ixberix.m3g.m transform, float scale) {
		if (transform != null) {
			transform.c(scale, scale, scale);
		}
	}

	public static void setScaleFixedUniform(org.ixberix.m3g.m transform, int scale) {
		float scaleFloat = FixedMath.toFloat(scale);
		transform.c(scaleFloat, scaleFloat, scaleFloat);
	}

	public static void setPositionFixed(org.ixberix.m3g.m transform, int x, int y, int z) {
		transform.d(FixedMath.toFloat(x), FixedMath.toFloat(y), FixedMath.toFloat(z));
	}

	public static void setScaleFixed(org.ixberix.m3g.l transform, int sx, int sy, int sz) {
		transform.a(FixedMath.toFloat(sx), FixedMath.toFloat(sy), FixedMath.toFloat(sz));
	}

	public static void setRotationFixedAngle(org.ixberix.m3g.m transform, int angle, int ax, int ay, int az) {
		transform.a(FixedMath.toFloat(angle), FixedMath.toFloat(ax), FixedMath.toFloat(ay), FixedMath.toFloat(az));
	}

	public static void projectToScreen(int[] output, int[] worldPoint, int width, int height,
			org.ixberix.m3g.l projectionMatrix) {
		final float inverse_scale_factor = 1.5258789e-05F;
		float[] vertices = tempVector4;
		vertices[0] = worldPoint[0] * inverse_scale_factor;
		vertices[1] = worldPoint[1] * inverse_scale_factor;
		vertices[2] = worldPoint[2] * inverse_scale_factor;
		vertices[3] = 1.0f;

		projectionMatrix.b(vertices);

		float w = vertices[3] * 1.5f;
		if (w > 0) {
			float invW = 1.0f / w;
			float projectedPointX = vertices[0] * invW;
			float projectedPointY = vertices[1] * invW;
			output[0] = (int) (projectedPointX * 0.8f * width + (width >> 1));
			output[1] = (int) (projectedPointY * 0.8f * height + (height >> 1));
		} else {
			output[0] = output[1] = Integer.MAX_VALUE;
		}
	}

	public static org.ixberix.m3g.h cloneNode(org.ixberix.m3g.h original) {
		org.ixberix.m3g.h copy = null;
		if (original instanceof org.ixberix.m3g.g) {
			copy = new org.ixberix.m3g.g((org.ixberix.m3g.g) original);
			((org.ixberix.m3g.g) copy).b(((org.ixberix.m3g.g) original).b());
		} else if (original instanceof org.ixberix.m3g.k) {
			copy = new org.ixberix.m3g.k((org.ixberix.m3g.k) original);
		} else if (original instanceof org.ixberix.m3g.e) {
			org.ixberix.m3g.e clone = new org.ixberix.m3g.e();
			copy = clone;
			org.ixberix.m3g.e parent = (org.ixberix.m3g.e) original;
			int count = parent.b();
			for (int i = 0; i < count; i++) {
				clone.a(cloneNode(parent.a(i)));
			}
		}
		copy.e(original.h());

		float[] store = tempVector4;
		original.c(store);
		copy.d(store[0], store[1], store[2]);
		original.a(store);
		copy.a(store[0], store[1], store[2], store[3]);
		original.b(store);
		copy.c(store[0], store[1], store[2]);
		return copy;
	}
}
