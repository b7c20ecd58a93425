/*
 * Exposes one shared Random as a public static field, the same way Tools does.
 */
package com.nordelor.android.framework.util;

import java.util.Random;

public final class Utils {
	public static final Random random = new Random();
}
