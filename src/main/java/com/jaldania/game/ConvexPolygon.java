/*
 * Tests two convex polygons for overlap by a separating-axis check in the x-z plane, ignoring y.
 * Each edge of one polygon yields a normal from FixedMath.perpendicular, and FixedMath.whichSide
 * classifies the other polygon's vertices against that edge line. A result of 1 on any edge of
 * either polygon means no intersection.
 */
package com.jaldania.game;

import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.FixedMath;

/**
 * Data structure for representing polygons with convex shapes.
 */
class ConvexPolygon {
	/**
	 * Scratch buffers held statically, so every intersects call reuses the same edge and normal
	 * arrays.
	 */
	private static int[] tmpEdgeA = new int[2];
	private static int[] tmpEdgeB = new int[2];
	private static int[] tmpPointC = new int[3];
	private static int[] tmpPointD = new int[3];
	private int[][] vertices;

	/** Constructor. Each vertex is an array of three components. */
	public ConvexPolygon(int numberVertices) {
		// Vertices are stored as x, y, z, but intersects reads only x and z.
		vertices = new int[numberVertices][3];
	}

	public void setVertex(int index, int x, int y, int z) {
		vertices[index][0] = x;
		vertices[index][1] = y;
		vertices[index][2] = z;
	}

	public void setVertexFromArray(int index, int[] vertex) {
		setVertex(index, vertex[0], vertex[1], vertex[2]);
	}

	/**
	 * Collision detection between two polygons.
	 */
	public static boolean intersects(ConvexPolygon a, ConvexPolygon b) {
		// Passing null skips recording which edges polygon b spans.
		return intersects(a, b, null);
	}

	public static boolean intersects(ConvexPolygon a, ConvexPolygon b, byte[] abuse_out) {
		int end;
		int spanList = 0;
		int[] edge = tmpEdgeA;
		int[] normal = tmpEdgeB;
		int[][] aVertices = a.vertices;
		int[][] bVertices = b.vertices;
		end = aVertices.length - 1;
		// end trails i and starts at the last vertex, so a triangle is walked as edges (0,2),
		// (1,0), (2,1), closing the loop.
		for (int i = 0; i < aVertices.length; end = i++) {
			int[] startVector = aVertices[i];
			int[] endVector = aVertices[end];
			DebugLog.log("checking verts of polyB against edge " + i + " of polyA");
			DebugLog.log("  edge endpoints: (" + startVector[0] + ", " + startVector[2] + "), (" + endVector[0] + ", " + endVector[2] + ")");
			edge[0] = startVector[0] - endVector[0];
			edge[1] = startVector[2] - endVector[2];
			FixedMath.perpendicular(edge, normal);
			// The edge array is reused to hold a point on the edge line, after the normal has been
			// taken from it.
			edge[0] = startVector[0];
			edge[1] = startVector[2];
			byte test = FixedMath.whichSide(bVertices, normal, edge);
			DebugLog.log("classify result = " + test);
			if (test == 1) {
				DebugLog.log("polyB is entirely on the outside of this edge");
				return false;
			}
			if (test == 0) {
				DebugLog.log("verts of polyB span this edge");
				if (abuse_out != null) {
					// Stores the end-vertex index of each spanning edge and rewrites the -1
					// terminator after it; with no spanning edges nothing is written.
					abuse_out[spanList++] = (byte)end; // Candidates for the axis of separation
					abuse_out[spanList] = (byte) -1; // marks the end
				}
			}
		}
		end = bVertices.length - 1;
		for (int i = 0; i < bVertices.length; end = i++) {
			int[] itemA = bVertices[i];
			int[] itemB = bVertices[end];
			DebugLog.log("checking verts of polyA against edge " + i + " of polyB");
			DebugLog.log("  edge endpoints: (" + itemA[0] + ", " + itemA[2] + "), (" + itemB[0] + ", " + itemB[2] + ")");
			edge[0] = itemA[0] - itemB[0];
			edge[1] = itemA[2] - itemB[2];
			FixedMath.perpendicular(edge, normal);
			edge[0] = itemA[0];
			edge[1] = itemA[2];
			// Only separation is checked in this pass; no spanning edges are recorded for polygon
			// b.
			if (FixedMath.whichSide(aVertices, normal, edge) == 1) {
				DebugLog.log("polyA is entirely on the outside of this edge");
				return false;
			}
		}
		return true;
	}
}
