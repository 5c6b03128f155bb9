package com.jaldania.game;

import com.jaldania.game.utils.DebugLog;
import com.jaldania.game.utils.FixedMath;

/**
 * Manages a splined track.
 * For all track offsets, each offset refers to the distance traversed
 * along the track, up to the value of totalLength, which may cause it to wrap at 0.
 * All tangents are the chord length of the spline multiplied by the direction vector.
 */
public class TrackSpline {
	/**
	 * Node arrays are fixed at this size; adding more points than this overruns them.
	 */
	private static final int MAX_NODES = 500;
	private static final int MAX_TRACKED_VALUES = 200;
	private static int[] tmpVecA = new int[3];
	private static int[] tmpVecB = new int[3];
	private static int[] tmpVecC = new int[3];
	private static int[] tmpVecD = new int[3];
	private static int[] tmpPointA = new int[3];
	private static int[] tmpPointB = new int[3];
    private int[] points;
    private int[] rawTangents;
    private int[] tangents;
    private int[] segmentLengths;
    private int[] segmentScales;        // reciprocal of each segment length
    private int[] cumulativeDistances;
    private byte [] nodeTypes;
    private byte [] nodeFlags;
    private byte [] sectionIds;
    private int totalLength;
    private int invTotalLength;
    private int nodeCount;
    private int nextTrackId;
	private int[] cachedResults = new int[MAX_TRACKED_VALUES];
	private int[] trackedOffsets = new int[MAX_TRACKED_VALUES];
	private int[][] trackedPositions = new int[MAX_TRACKED_VALUES][3];
	private int[][] trackedTangents = new int[MAX_TRACKED_VALUES][3];
    private byte[] dirtyFlags = new byte[MAX_TRACKED_VALUES];
    /**
     * Hermite form: p(u) = a + c·u + (3b − 3a − 2c − d)u² + (2a − 2b + c + d)u³. The tan* values
     * are its derivative.
     */
    private final int posCubicStart = 2;
    private final int posCubicEnd = -2;
    private final int posQuadStart = -3;
    private final int posQuadEnd = 3;
    private final int posQuadStartTangent = -2;
    private final int tanQuadStart = 6;
    private final int tanQuadEnd = -6;
    private final int tanQuadStartTangent = 3;
    private final int tanQuadEndTangent = 3;
    private final int tanLinearStart = -6;
    private final int tanLinearEnd = 6;
    private final int tanLinearStartTangent = -4;
    private final int tanLinearEndTangent = -2;

    public TrackSpline() {
        reset();
    }

    // Cubic Hermite interpolation of the position between two nodes
    private void interpolatePosition (int[] pa, int[] ta, int[] pb, int[] tb, int u, int[] pu) {
        int a0 = pa[0];
        int a1 = pa[1];
        int a2 = pa[2];
        int b0 = pb[0];
        int b1 = pb[1];
        int b2 = pb[2];
        int c0 = ta[0];
        int c1 = ta[1];
        int c2 = ta[2];
        int d0 = tb[0];
        int d1 = tb[1];
        int d2 = tb[2];
        long u2 = FixedMath.mul(u, u);
        long u3 = FixedMath.mul(u, (int)u2);
        long u1 = u;
        // u3 and u2 are long, so the products widen before the shift.
        pu[0] = a0 + (int)(((posCubicStart * a0 + posCubicEnd * b0 + c0 + d0) * u3 + (posQuadStart * a0 + posQuadEnd * b0 + posQuadStartTangent * c0 - d0) * u2 + c0 * u1) >> 16);
        pu[1] = a1 + (int)(((posCubicStart * a1 + posCubicEnd * b1 + c1 + d1) * u3 + (posQuadStart * a1 + posQuadEnd * b1 + posQuadStartTangent * c1 - d1) * u2 + c1 * u1) >> 16);
        pu[2] = a2 + (int)(((posCubicStart * a2 + posCubicEnd * b2 + c2 + d2) * u3 + (posQuadStart * a2 + posQuadEnd * b2 + posQuadStartTangent * c2 - d2) * u2 + c2 * u1) >> 16);
    }

    // Derivative of the cubic Hermite curve between two nodes
    private void interpolateTangent (int[] pa, int[] ta, int[] pb, int[] tb, int u, int[] tu) {
        int a0 = pa[0];
        int a1 = pa[1];
        int a2 = pa[2];
        int b0 = pb[0];
        int b1 = pb[1];
        int b2 = pb[2];
        int c0 = ta[0];
        int c1 = ta[1];
        int c2 = ta[2];
        int d0 = tb[0];
        int d1 = tb[1];
        int d2 = tb[2];
        long u2 = FixedMath.mul(u, u);
        long u1 = u;
        // The + binds tighter than >>, so both terms are shifted together.
        tu[0] = c0 + (int)((tanQuadStart * a0 + tanQuadEnd * b0 + tanQuadStartTangent * c0 + tanQuadEndTangent * d0) * u2 + (tanLinearStart * a0 + tanLinearEnd * b0 + tanLinearStartTangent * c0 + tanLinearEndTangent * d0) * u1 >> 16);
        tu[1] = c1 + (int)((tanQuadStart * a1 + tanQuadEnd * b1 + tanQuadStartTangent * c1 + tanQuadEndTangent * d1) * u2 + (tanLinearStart * a1 + tanLinearEnd * b1 + tanLinearStartTangent * c1 + tanLinearEndTangent * d1) * u1 >> 16);
        tu[2] = c2 + (int)((tanQuadStart * a2 + tanQuadEnd * b2 + tanQuadStartTangent * c2 + tanQuadEndTangent * d2) * u2 + (tanLinearStart * a2 + tanLinearEnd * b2 + tanLinearStartTangent * c2 + tanLinearEndTangent * d2) * u1 >> 16);
    }

	/**
	 * Bit 1 marks a cursor whose offset changed since its position, tangent and segment were last
	 * computed.
	 */
	private void refreshCachedValue(int id) {
		if ((dirtyFlags[id] & 1) != 0) {
			cachedResults[id] = interpolateAt(trackedOffsets[id], trackedPositions[id], trackedTangents[id], null);
			dirtyFlags[id] &= ~1;
		}
	}

	public int getCumulativeDistance(int node) {
        return cumulativeDistances[node];
    }

    /**
     *
     * @param queryOffset   Point on the track to calculate for
     * @param posOut        If not null, receives interpolated position
     * @param tanOut        If not null, recieves interpolated tangent
     * @return              Node occuring before this point
     */
    public int interpolateAt(int queryOffset, int[] posOut, int[] tanOut, int[] closestPair) {
        // This uses the static scratch vectors, so overlapping calls on any instance interfere.
        int nodeA = getNodeAtDistance2(queryOffset);
        int nodeB = (nodeA + 1 < nodeCount) ? nodeA + 1 : 0;
        int a3 = nodeA * 3;
        int b3 = nodeB * 3;
        // For example, an offset 250 into a segment of length 500 gives u = 32768 (0.5).
        int u = FixedMath.mul(queryOffset - cumulativeDistances[nodeA], segmentScales[nodeA]);
        int[] tangs = rawTangents;
		// precalc 1: work out the end tangent of the segment.
        int[] tangB = tmpVecA;
        int[] posA = tmpVecB;
        int[] posB = tmpVecC;
        int[] tangA = tmpVecD;
        int segLenA = segmentLengths[nodeA];
		// Both end tangents are scaled by this segment's length so the curve follows the chord.
		// tangents[] holds each node scaled by its own outgoing segment, which fits only the start
		// tangent.
		tangB[0] = FixedMath.mul(tangs[b3 + 0], segLenA);
		tangB[1] = FixedMath.mul(tangs[b3 + 1], segLenA);
		tangB[2] = FixedMath.mul(tangs[b3 + 2], segLenA);
		System.arraycopy(points, b3, posB, 0, 3);
		System.arraycopy(points, a3, posA, 0, 3);
		System.arraycopy(tangents, a3, tangA, 0, 3); // the start tangent is already scaled by its segment length
        if (posOut != null) {
            interpolatePosition(posA, tangA, posB, tangB, u, posOut);
        }
        if (tanOut != null) {
			interpolateTangent(posA, tangA, posB, tangB, u, tanOut);
        }
        return nodeA;
    }

    public void reset() {
        int vectorArraySize = MAX_NODES * 3;
        points = new int[vectorArraySize];
        rawTangents = new int[vectorArraySize];
        tangents = new int[vectorArraySize];
        segmentLengths = new int[MAX_NODES];
        segmentScales = new int[MAX_NODES];
        cumulativeDistances = new int[MAX_NODES];
        nodeTypes = new byte[MAX_NODES];
        nodeFlags = new byte[MAX_NODES];
        sectionIds = new byte[MAX_NODES];
        nodeCount = 0;
    }

    /**
     * The cursor is marked dirty only when the wrapped offset differs, so repeating a value costs
     * nothing.
     */
    public void setPosition (int id, int value) {
        value = wrapOffset(value);
        if (trackedOffsets[id] != value) {
            trackedOffsets[id] = value;
            dirtyFlags[id] |= 1;
        }
    }

    /**
     * Add a node to the position array.
     */
    public void addPoint(int x, int y, int z, int id, int flag, int sectionId) {
        // The length from the previous node to this one is stored under the previous node's index.
        // The newest node's segment stays 0 until build closes the loop. A repeated point gives
        // length 0, which then reaches div as a divisor. The byte casts wrap values outside
        // -128..127.
        int[] p = points;
        int[] l = segmentLengths;
        int[] il = segmentScales;
        if (nodeCount == 0) {
            totalLength = 0;
        } else {
            // Calculate offsets and distances
            int prevNode = nodeCount - 1;
            int prev3 = prevNode * 3;
            int[] prev = tmpVecA;
            prev[0] = p[prev3 + 0] - x;
            prev[1] = p[prev3 + 1] - y;
            prev[2] = p[prev3 + 2] - z;
            int len = FixedMath.sqrt(FixedMath.lengthSquared3(prev));
            l[prevNode] = len;
            // The reciprocal lets interpolateAt multiply instead of divide.
            il[prevNode] = FixedMath.div(65536, len);
            totalLength += len;
        }
        int nodeId = nodeCount * 3;
        p[nodeId + 0] = x;
        p[nodeId + 1] = y;
        p[nodeId + 2] = z;
        nodeTypes[nodeCount] = (byte)id;
        nodeFlags[nodeCount] = (byte)flag;
        sectionIds[nodeCount] = (byte)sectionId;
        cumulativeDistances[nodeCount] = totalLength;
        nodeCount++;
    }

    public void build(boolean closed) {
        int[] pos = points;
        int[] rawTans = rawTangents;
        int[] tans = tangents;
        int[] direction = tmpVecA;
        int[] prev = tmpVecB;
        int[] next = tmpVecC;
		// Calculate the averaged tangent of each point between the direction to the
		// previous and next points.
        for (int p = 1; true; ) {
            int nextNode = (p + 1) % nodeCount;
            int prevNode = (p - 1 + nodeCount) % nodeCount;
            int p3 = p * 3;
            int next3 = nextNode * 3;
            int prev3 = prevNode * 3;
            if (closed || p != (nodeCount - 1)) {
                direction[0] = pos[next3 + 0] - pos[p3 + 0];
                direction[1] = pos[next3 + 1] - pos[p3 + 1];
                direction[2] = pos[next3 + 2] - pos[p3 + 2];
                FixedMath.normalize3(direction);
            } else {
                direction[0] = direction[1] = direction[2] = 0;
            }
            if (closed || p != 0) {
                prev[0] = pos[prev3 + 0] - pos[p3 + 0];
                prev[1] = pos[prev3 + 1] - pos[p3 + 1];
                prev[2] = pos[prev3 + 2] - pos[p3 + 2];
                FixedMath.normalize3(prev);
            } else {
                prev[0] = prev[1] = prev[2] = 0;
            }
            // Subtracting prev averages the unit vectors toward both neighbours. On a straight run
            // prev = -direction, so the result is direction. At open ends one side is zero, and
            // the tangent follows the single edge.
            next[0] = direction[0] - prev[0];
            next[1] = direction[1] - prev[1];
            next[2] = direction[2] - prev[2];
            FixedMath.normalize3(next);
            System.arraycopy(next, 0, rawTans, p3, 3);
            p = (p + 1) % nodeCount;
            if (p == 1) {
                break;
            }
        }
        // If it's a closed loop, add the final segment's data
        if (closed) {
            int last = nodeCount - 1;
            int last3 = last * 3;
            direction[0] = pos[0] - pos[last3 + 0];
            direction[1] = pos[1] - pos[last3 + 1];
            direction[2] = pos[2] - pos[last3 + 2];
            int len = FixedMath.sqrt(FixedMath.lengthSquared3(direction));
            segmentLengths[last] = len;
            segmentScales[last] = FixedMath.div(65536, len);
            totalLength += len;
        }
        invTotalLength = FixedMath.div(65536, totalLength);
        // Precalc tangent scaling
        for (int p = 0; p < nodeCount; p++) {
            int p3 = p * 3;
            int len = segmentLengths[p];
            // On an open track the last node keeps length 0, so its scaled tangent is zero.
            tans[p3 + 0] = FixedMath.mul(rawTans[p3 + 0], len);
            tans[p3 + 1] = FixedMath.mul(rawTans[p3 + 1], len);
            tans[p3 + 2] = FixedMath.mul(rawTans[p3 + 2], len);
        }
    }


	/**
	 * Finds the point on a section of the spline that is closest to a given point, searching
	 * between the start of the given section and the start of the following one.
	 * @param polar     Receives the signed distance from the spline (index 0) and the track offset (index 1).
	 * @param nodeIndex Id of the section to search in.
	 */
	public void project(int[] polar, int x, int z, int nodeIndex) {
		// nodeIndex is used as a section id, and the following section wraps to 0 after the last.
		int nodeAfter = nodeIndex + 1;
		int sectionCount = getSectionCount();
		if (nodeAfter >= sectionCount) {
			nodeAfter -= sectionCount;
		}
		int lower = getSectionStart(nodeIndex);
		int upper = getSectionStart(nodeAfter);
		if (upper == 0) {
			upper = totalLength; // the following section starts at the track origin, so search up to the end of the track
		}
		int[] pos1 = tmpPointA;
		int[] pos2 = tmpPointB;
		// This is a bisection: the endpoint farther from (x, z) moves to the midpoint. It assumes
		// distance falls toward a single nearest point in the range.
		while (true) {
			interpolateAt(lower, pos1, null, null);
			interpolateAt(upper, pos2, null, null);
			int dist1 = FixedMath.lengthSquared(pos1[0] - x, pos1[2] - z);
			int dist2 = FixedMath.lengthSquared(pos2[0] - x, pos2[2] - z);
			int bisect = (upper + lower) >> 1;
			if (dist1 < dist2) {
				upper = bisect;
			} else {
				lower = bisect;
			}
			// The search stops once the bracket is at most 65 offset units wide.
			if (Math.abs(lower - upper) <= 65) {
				break;
			}
		}
		int offset = (upper + lower) >> 1;
		polar[1] = offset;
		interpolateAt(offset, pos1, pos2, null);
		int dx = pos1[0] - x;
		int dz = pos1[2] - z;
		int rawDist = FixedMath.distance(dx, dz);
		// The sign tells which side of the track direction the point lies on.
		int curviness = FixedMath.mul(dx, pos2[2]) - FixedMath.mul(dz, pos2[0]); // cross product of dir with tangent
		polar[0] = (curviness < 0) ? -rawDist : rawDist;
	}

    public int getLength() {
        return totalLength;
    }

    /**
     * Returns the distance along the track of the first node with the given section id.
     */
    public int getSectionStart(int sectionId) {
        for (int i = 0; i < nodeCount; i++) {
            if (sectionIds[i] == sectionId) {
                return cumulativeDistances[i];
            }
        }
        // A missing section falls back to offset 0, the track start.
        DebugLog.log(false, "Section not found: " + sectionId);
        return 0;
    }

    public int getDistance(int id1, int id2) {
        int off1 = trackedOffsets[id1];
        // This is the shortest signed gap around the loop. With length 1000, offsets 100 and 900
        // give 800, which wraps to -200.
        int delta = trackedOffsets[id2] - off1;
        if (delta > (totalLength >> 1)) {
            delta -= totalLength;
        } else if (delta < (-totalLength >> 1)) {
            delta += totalLength;
        }
        return delta;
    }

    public int getNodeCount() {
        return nodeCount;
    }

 // Accessors
 public int getSegmentCurve(int node) {
     return nodeTypes[node];
 }
 
 public void advance(int id, int dist) {
     int value = trackedOffsets[id] + dist;
     setPosition(id, value);
 }

 public int getSectionCount () {
     // This assumes section ids start at 0 and the last node carries the highest; it fails with no
     // nodes.
     return sectionIds[nodeCount - 1] + 1;
 }

 public int getSegmentFlags(int node) {
     return nodeFlags[node];
 }

 /**
  * Creates a new value to be tracked along the spline.
  *
  * @return  The ID used to reference this value
  */
 public int addCursor() {
     // Ids only increase and reset does not clear them. The dirty flag forces the first read to
     // compute.
     int id = nextTrackId++;
     DebugLog.log(id < MAX_TRACKED_VALUES, "run out of tracking ids!");
     cachedResults[id] = 0;
     trackedOffsets[id] = 0;
     trackedPositions[id][0] = 0;
    trackedPositions[id][1] = 0;
    trackedPositions[id][2] = 0;
     trackedTangents[id][0]  = 0;
    trackedTangents[id][1]  = 0;
    trackedTangents[id][2]  = 0;
     dirtyFlags[id] = 1;
     return id;
 }

 public int getSegmentType(int node) {
     return sectionIds[node];
 }
 
 public int getSegment (int id) {
	 refreshCachedValue(id);
     return cachedResults[id];
 }
 
 /**
  * Only one wrap is applied. With length 1000, 1200 becomes 200 and -300 becomes 700, but 2500
  * stays 1500. An offset equal to the length is kept.
  */
 public int wrapOffset(int offset) {
     if (offset > totalLength) {
         offset -= totalLength;
     }
     return offset < 0 ? offset + totalLength : offset;
 }
 
 public int getPosition(int id) {
     return trackedOffsets[id];
 }

 /**
  * This returns the cached array itself, which the next refresh overwrites; copy it to keep a
  * value.
  */
 public int[] getPoint (int id) {
	 refreshCachedValue(id);
     return trackedPositions[id];
 }
 
 public int[] getDirection (int id) {
	refreshCachedValue(id);
     return trackedTangents[id];
 }

    /**
     * Find the segment a given distance into the spline. Returns the index of the first node of the pair
     */
    public int getNodeAtDistance2(int dist) {
        int[] lengths = segmentLengths;
        int node = 0;
        int i = 0;
        // Strict < means an offset exactly on a node boundary returns the earlier node, with u =
        // 1.0. Passing the last node wraps to node 0 while i keeps growing.
        while (lengths[node] + i < dist) {
            i += lengths[node];
            if (++node == nodeCount) {
                DebugLog.log("getNodeAtDistance() argh - Passed node count");
                node = 0;
            }
        }
        return node;
    }

}
