/*
 * Wraps one private Random, so callers get values only through nextInt.
 */
package com.nordelor.android.framework.util;

import java.util.Random;

public final class Rng {
	private static final Random random = new Random();

	/** Full int range, negatives included. */
	public static int nextInt() {
		return random.nextInt();
	}
}
