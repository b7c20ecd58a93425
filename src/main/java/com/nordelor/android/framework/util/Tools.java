/*
 * Exposes one shared Random as a public static field.
 */
package com.nordelor.android.framework.util;

import java.util.Random;

public final class Tools {
	public static final Random random = new Random();
}
