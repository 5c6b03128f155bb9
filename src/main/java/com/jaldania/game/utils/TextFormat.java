/*
 * Formats numbers and times as display strings, writing into caller-supplied StringBuffers.
 * appendNumber is the shared digit writer: it clears its buffer, then writes an optional minus
 * sign and digits with optional thousands commas. formatTime and formatSignedNumber build on it
 * and depend on that reset. doubleNumbers rewrites each decimal number embedded in text to twice
 * its value.
 */
package com.jaldania.game.utils;

public class TextFormat {
	public static String formatFixed2(float decimal) {
		// Truncates rather than rounds: 3.147 gives c 314, a 3 and b 14, producing "3.14".
		int c = (int) (decimal * 100);
		int a = (int) (c / 100);
		int b = (int) (c % 100);
		return b == 0 ? a + ".00" : (b < 10 ? a + ".0" + b : a + "." + b);
	}

	public static final String doubleNumbers(String text) {
		if (text == null || text.length() == 0)
			return "";
		StringBuffer s = new StringBuffer();
		StringBuffer buffer = new StringBuffer();
		boolean readingNumber = false;
		char[] string = text.toCharArray();
		for (int i = 0; i < string.length; i++) {
			char c = string[i];
			// A dot extends a number only while one is being read, so ".5" becomes ".10.00".
			if ('.' == c) {
				if (readingNumber) {
					buffer.append(c);
				} else
					s.append(c);
			} else if ("0123456789".indexOf(c) != -1) {
				buffer.append(c);
				readingNumber = true;
			} else {
				if (readingNumber) {
					float n = Float.parseFloat(buffer.toString());
					s.append(String.format("%.2f", n * 2)); // e.g. 23 becomes 46.00
					buffer.setLength(0);
					readingNumber = false;
				}
				s.append(c);
			}
		}
		// Flushes a number at the end of the text, which the loop alone would drop.
		if (readingNumber) {
			float n = Float.parseFloat(buffer.toString());
			s.append(String.format("%.2f", n * 2)); // e.g. 23 becomes 46.00
			buffer.setLength(0);
		}
		return s.toString();
	}

	/**
	 * time is in milliseconds and fractionHandlerType is the number of fraction digits, capped at
	 * 3. For example, 3723456 with 2 gives decipart 456 / 10 = 45 and the output "01:02:03.45";
	 * hours are written only when nonzero.
	 */
	public static final void formatTime(int time, int fractionHandlerType, StringBuffer dst) {
		boolean neg = time < 0;
		if (neg)
			time = -time;
		int ms = time;
		int s = (int) (ms / 1000);
		int m = (int) (s / 60);
		int h = (int) (m / 60);
		int decipart = ms % 1000;
		s = s % 60;
		m = m % 60;
		int fractionModulo = 1000;
		if (fractionHandlerType > 3)
			fractionHandlerType = 3;
		for (int i = 0; i < fractionHandlerType; i++)
			fractionModulo = (int) (fractionModulo / 10);
		decipart = (int) (decipart / fractionModulo);
		StringBuffer buf = new StringBuffer();
		dst.setLength(0);
		if (neg)
			dst.append('-');
		if (h > 0) {
			appendNumber(((int) (h)), false, buf);
			if (buf.length() == 1)
				dst.append('0');
			dst.append(buf);
			dst.append(':');
		}
		appendNumber(((int) (m)), false, buf);
		if (buf.length() == 1)
			dst.append('0');
		dst.append(buf);
		dst.append(':');
		appendNumber(((int) (s)), false, buf);
		if (buf.length() == 1)
			dst.append('0');
		dst.append(buf);
		if (fractionHandlerType > 0) {
			appendNumber(((int) (decipart)), false, buf);
			dst.append('.');
			{
				int decipartLen = buf.length();
				// Left-pads with zeros because appendNumber drops leading zeros, so 5 ms with 3
				// digits gives ".005".
				if (decipartLen < fractionHandlerType) {
					for (int i = decipartLen; i < fractionHandlerType; i++)
						dst.append('0');
				}
			}
			dst.append(buf);
		}
	}

	/**
	 * The net result is the comma-grouped number with a leading '-' when negative, so -1234 gives
	 * "-1,234".
	 */
	public static final void formatSignedNumber(int value, StringBuffer dst) {
		appendNumber(((int) (value)), true, dst);
		boolean neg = value < 0;
		if (neg) {
			int len = dst.length();
			for (int i = 0; i < len - 1; i++)
				dst.setCharAt(i, dst.charAt(i + 1));
			dst.setLength(len - 1);
		}
		String tmp = dst.toString();
		dst.setLength(0);
		if (neg) {
			if (dst.length() == 0)
				dst.append('-');
			else
				dst.setCharAt(0, '-');
			dst.setLength(1);
		}
		dst.append(tmp);
	}

	public static final void appendNumber(int val, boolean formatted, StringBuffer dst) {
		boolean neg = val < 0;
		dst.setLength(0);
		if (neg)
			val = -val;
		if (val == 0) {
			dst.append(0);
			return;
		} else {
			boolean wasZero = true; // no digit written yet

			// Walks the place values from 10^9 downward, and wasZero skips leading zeros. A comma
			// follows the digit at the billions, millions and thousands places, so 1234567 gives
			// "1,234,567".
			for (int place = 1000000000; place > 0; place /= 10) {
				int num = val / place;

				if (num != 0 || !wasZero) {
					// The minus sign is written just before the first nonzero digit.
					if (neg && wasZero) {
						if (dst.length() == 0)
							dst.append('-');
						else
							dst.setCharAt(0, '-');
					}
					// Adding 48 turns the digit 0..9 into its character '0'..'9'.
					dst.append((char) ((num) + 48));
					if (formatted) {
						if (place == 1000000000 || place == 1000000 || place == 1000)
							dst.append(",");
					}
					wasZero = false;
				}
				val -= (num) * place;
			}
		}
	}
}
