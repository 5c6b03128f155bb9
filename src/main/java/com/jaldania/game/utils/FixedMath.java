/*
 * Performs 16.16 fixed-point arithmetic on ints, where 65536 stands for 1.0, along with vector
 * helpers over int arrays, angle wrapping and trigonometry. Products and quotients are formed in
 * long so the extra 16 bits don't overflow before the shift back. sin calls cos; atan2 calls
 * distance, div and acos; acos and distance call sqrt, which combines a lookup table with binary
 * search. projectFrom and whichSide share the static tmp array as scratch space.
 */
package com.jaldania.game.utils;

/**
 * Helpers for 16.16 fixed-point math.
 */
public abstract class FixedMath {

	private static int[] tmp = new int[2];
	private static final int[] ACOS_MIN_TABLE = { 205525, 205375, 205260, 205163, 205077 };
	private static final int[] ACOS_MAX_TABLE = { 270, 512, 627, 724, 809 };

	public static int toFixed(float value) {
		return (int) (value * 65536f);
	}

	public static float toFloat(int value) {
		return value * (1f / 65536f);
	}

	/**
	 * Shifts x up 16 bits before dividing so the quotient stays in 16.16: div(65536, 131072) =
	 * 32768, that is 1.0 / 2.0 = 0.5. A y of 0 throws ArithmeticException.
	 */
	public static final int div(int x, int y) {
		return (int) ((((long) x) << 16) / y);
	}

	/**
	 * For example, mul(131072, 98304) = 196608, that is 2.0 × 1.5 = 3.0.
	 */
	public static final int mul(int x, int y) {
		return (int) ((((long) x) * y) >> 16);
	}

	public static final int sign(int x) {
		return x > 0 ? 1 : (x < 0 ? -1 : 0);
	}

	public static final int lengthSquared(int x, int y) {
		return (int) (((((long) x) * x) + (((long) y) * y)) >> 16);
	}

	public static final int lengthSquared3(int[] vector) {
		return dot3(vector, vector);
	}

	public static final int length(int[] vector) {
		return sqrt(dot(vector, vector));
	}

	public static final int length3(int[] vector) {
		return sqrt(dot3(vector, vector));
	}

	public static final int distance(int x, int y) {
		return sqrt((int) (((x * (long) x) + (y * (long) y)) >> 16));
	}

	public static final void normalize(int[] vector) {
		int l = length(vector);
		// A zero-length vector gets factor 0 and becomes (0, 0); the check below then turns it
		// into (0, 65536).
		int factor = l > 0 ? div(65536, l) : 0;
		vector[0] = mul(vector[0], factor);
		vector[1] = mul(vector[1], factor);
		// Snaps axis-aligned results to exactly ±65536, because rounding in div and mul can leave
		// them short of unit length.
		if (vector[0] == 0 && Math.abs(vector[1]) != 65536)
			vector[1] = vector[1] < 0 ? -65536 : 65536;
		else if (vector[1] == 0 && Math.abs(vector[0]) != 65536)
			vector[0] = vector[0] < 0 ? -65536 : 65536;
	}

	public static final void normalize3(int[] vector) {
		int l = length3(vector);
		int factor = l > 0 ? div(65536, l) : 0;
		vector[0] = mul(vector[0], factor);
		vector[1] = mul(vector[1], factor);
		vector[2] = mul(vector[2], factor);
		if (vector[0] == 0 && vector[1] == 0 && Math.abs(vector[2]) != 65536)
			vector[2] = vector[2] < 0 ? -65536 : 65536;
		else if (vector[0] == 0 && vector[2] == 0 && Math.abs(vector[1]) != 65536)
			vector[1] = vector[1] < 0 ? -65536 : 65536;
		else if (vector[1] == 0 && vector[2] == 0 && Math.abs(vector[0]) != 65536)
			vector[0] = vector[0] < 0 ? -65536 : 65536;
	}

	public static final int toDegrees(int radians) {
		return mul(radians, 3754936);
	}

	public static final int toRadians(int degrees) {
		return mul(degrees, 1144);
	}

	public static final int dot(int[] a, int[] b) {
		return (int) (((long) a[0] * b[0] + (long) a[1] * b[1]) >> 16);
	}

	public static final int dot3(int[] a, int[] b) {
		return (int) (((long) a[0] * b[0] + (long) a[1] * b[1] + (long) a[2] * b[2]) >> 16);
	}

	public static void perpendicular(int[] v1, int[] v2) {
		// Writes (-y, x) into v2. v1 and v2 must be different arrays, since v2[0] is written
		// before v1[0] is read.
		v2[0] = -v1[1];
		v2[1] = v1[0];
	}

	public static int projectFrom(int originX, int originY, int[] axis, int[] position) {
		// Stores origin minus position in tmp, and the dot product with axis gives the signed
		// distance along the axis.
		tmp[0] = originX - position[0];
		tmp[1] = originY - position[1];
		return dot(axis, tmp);
	}

	/**
	 * Projects the x and z components of each point onto the axis. Returns 0 when
	 * the points lie on both sides, 1 when some lie on the positive side, else -1.
	 */
	public static byte whichSide(int[][] points, int[] axis, int[] position) {
		int result = 0;
		int negative = 0;
		int positive = 0;
		for (int i = 0; i < points.length; i++) {
			// Reads indices 0 and 2 of each point, so every point needs at least three entries.
			int side = projectFrom(points[i][0], points[i][2], axis, position);
			if (side > 0)
				positive++;
			else if (side < 0)
				negative++;
			if (positive > 0 && negative > 0)
				return (byte) result;
		}
		// Points projecting to exactly 0 count on neither side, so an empty array, or one whose
		// points all lie on the line, returns -1.
		result = positive > 0 ? 1 : -1;
		return (byte) result;
	}

	public static int lerp(int a, int b, int progress) {
		return mul(b - a, progress) + a;
	}

	/**
	 * Clamps the result to 0..65536. For example, a 0, b 131072 and value 65536 give 32768. When a
	 * equals b, one of the clamps always applies, so div is never reached.
	 */
	public static int inverseLerp(int a, int b, int value) {
		if (value < a)
			return 0;
		else if (value >= b)
			return 65536;
		else
			return div(value - a, b - a);
	}

	public static final int smoothstep(int a, int b, int value) {
		if (value < a)
			return 0;
		else if (value >= b)
			return 65536;
		else {
			int x = div(value - a, b - a);
			int x2 = mul(x, x);
			int x3 = mul(x2, x);
			// With x = 32768 this gives 3 × 16384 − 2 × 8192 = 32768, so the midpoint maps to the
			// midpoint.
			return 3 * x2 - 2 * x3;
		}
	}

	public static void rotate(int originX, int originY, int[] vector, int radians) {
		vector[0] = mul(cos(radians), originX) - mul(sin(radians), originY);
		vector[1] = mul(sin(radians), originX) + mul(cos(radians), originY);
	}

	public static final int angleOfVector(int x, int y, int originX) {
		return atan2(x, originX);
	}

	/** Wraps an angle in radians towards the range [-PI, PI]. */
	public static final int wrapAngle(int radians) {
		// 411775 is 2 × 205887, one full turn. For example, 300000 becomes 300000 − 411775 =
		// −111775.
		if (radians > 205887)
			radians -= Math.max(1, radians / 411775) * 411775;
		else if (radians < -205887)
			radians += Math.max(1, -radians / 411775) * 411775;
		return radians;
	}

	public static int angleDelta(int from, int to) {
		return wrapAngle(to - from);
	}

	/** Wraps an angle in degrees towards the range [-180, 180]. */
	public static final int wrapDegrees(int degrees) {
		// 11796480 and 23592960 are 180 and 360 in 16.16.
		if (degrees > 11796480)
			degrees -= Math.max(1, degrees / 23592960) * 23592960;
		else if (degrees < -11796480)
			degrees += Math.max(1, -degrees / 23592960) * 23592960;
		return degrees;
	}

	/** Angle of (x, y) measured from the positive y axis, in radians. */
	public static final int atan2(int x, int y) {
		// The axis cases skip acos. The point (0, 0) takes this first branch and returns 0.
		if (x == 0)
			return y < 0 ? 205887 : 0;
		if (y == 0)
			return x < 0 ? -102944 : 102944;
		int dist = distance(x, y);
		int absY = y < 0 ? -y : y;
		// acos(|y| / dist) gives the angle from the y axis between 0 and 102944. The branches
		// below mirror it into the quadrant of (x, y), so positive x yields positive angles.
		int angle = acos(dist > 0 ? div(absY, dist) : absY);
		if (x < 0 && y < 0)
			angle -= 205887;
		else if (x < 0 && y > 0)
			angle = -angle;
		else if (x > 0 && y < 0)
			angle = 205887 - angle;
		return angle;
	}

	public static final int acos(int value) {
		if (value <= -65536)
			return 205887;
		// Inputs −65535..−65531 and 65531..65535 read their results directly from the two tables.
		if (value + 65535 < ACOS_MIN_TABLE.length)
			return ACOS_MIN_TABLE[value + 65535];
		if (value >= 65536)
			return 0;
		if (65535 - value < ACOS_MAX_TABLE.length)
			return ACOS_MAX_TABLE[65535 - value];
		long val = (long) value * value;
		// Above 46661 in magnitude the code uses acos(x) = 102944 − acos(√(1 − x²)), or + 102944
		// for negative x. √(1 − x²) then falls below 46661, so the recursion stops after one
		// level.
		if (value > 46661)
			return 102944 - acos(sqrt((int) ((((long) 65536 * 65536) - val + 32768L) >> 16)));
		if (value < -46661)
			return acos(sqrt((int) ((((long) 65536 * 65536) - val + 32768L) >> 16))) + 102944;
		// series expansion around zero
		int x2 = (int) ((val + 32768L) >> 16);
		int x3 = mul(value, x2);
		int result = -value - mul(10923, x3);
		int x5 = mul(x3, x2);
		return result - mul(4915, x5) - mul(2926, mul(x5, x2)) + 102944;
	}

	public static final int cos(int radians) {
		int rs = radians >= 0 ? 1 : -1;
		// Cosine is even, so only |radians| is used. Multiplying by 2 × 20861 maps each quarter
		// turn to 65536, and the 18-bit mask keeps one full turn, with bits 16 and 17 giving the
		// quadrant.
		int c = mul(radians * rs << 1, 20861) & 0x3FFFF;
		int q = (c >> 16) & 0x3;

		int mod = c & 0xFFFF;
		int sign;
		// Odd quadrants mirror the angle and negate it, and quadrants 2 and 3 flip the sign again,
		// giving the signs +, −, −, + for quadrants 0 to 3.
		if ((q & 0x1) != 0) {
			sign = -1;
			mod = 65536 - mod;
		} else
			sign = 1;
		if ((q & 0x2) != 0)
			sign = -sign;
		// series expansion within the quadrant, scaled by 4
		int x = mul(mod, 205887) >> 1;
		int x2 = mul(x, x);
		int term2 = x2 << 1;
		int term4 = mul(mul(x2, term2), 5461);
		int term6 = mul(mul(x2, term4), 2185);
		return sign * (mul(mul(x2, term6), 1170) + (262144 - term2 + term4 - term6)) >> 2;
	}

	public static final int sin(int radians) {
		// Subtracts 102944, half of 205887, because sin(r) = cos(r − π/2).
		return cos(radians - 102944);
	}

	private static final int SQRT_ITERATIONS = 13;
	/**
	 * Entry i is the 16.16 root of i, which is 256 × √i; for example, entry 4 is 512.
	 */
	private static final int[] SQRT_TABLE = { 0, 256, 362, 443, 512, 572, 627, 677, 724, 768, 810, 849, 887, 923, 958, 991,
			1024, 1056, 1086, 1116, 1145, 1173, 1201, 1227, 1254, 1280, 1305, 1330, 1355, 1378, 1402, 1425, 1448, 1471, 1493,
			1515, 1536, 1557, 1578, 1599, 1619, 1639, 1659, 1679, 1698, 1717, 1736, 1755 };
	private static final int SQRT_TABLE_SIZE = SQRT_TABLE.length;
	private static final int SQRT_MAX = SQRT_TABLE[SQRT_TABLE_SIZE - 1];

	public static final int sqrt(int value) {
		if (value < 0)
			return 0;
		else if (value < SQRT_TABLE_SIZE)
			return SQRT_TABLE[value];

		int scaled;
		// Inputs below SQRT_MAX are multiplied by 4 and those above 1 << 22 are divided by 4 to
		// bring them into the search range. The root is halved or doubled at the end to match,
		// since √(4v) = 2√v.
		if (value < SQRT_MAX)
			scaled = value << 2;
		else if (value > (1 << 22))
			scaled = value >> 2;
		else
			scaled = value;

		int x;
		// Near 65536 the estimate (65536 + scaled) / 2 replaces the search; + binds before >>.
		if (scaled > 65200 && scaled < 65800)
			x = 65536 + scaled >> 1;
		else {
			// binary search between SQRT_MAX and an upper estimate
			int upper = 1 << 23;
			int estimate = (scaled >> 3) + (1 << 17);
			if (estimate <= 1 << 23)
				upper = estimate;
			int lower = SQRT_MAX;
			x = (upper + lower) >> 1;
			// Each pass halves [lower, upper] while keeping mul(lower, lower) <= scaled, so 13
			// passes shrink the interval by a factor of 2^13.
			for (int i = 0; i < SQRT_ITERATIONS; i++) {
				if (mul(x, x) <= scaled) {
					lower = x;
					x = upper;
				}
				upper = x;
				x = (x + lower) >> 1;
			}
		}

		if (value < SQRT_MAX)
			x = x >> 1;
		else if (value > (1 << 22))
			x = x << 1;
		return x;
	}
}
