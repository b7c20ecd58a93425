/*
 * Holds one process-wide Random, shared by every caller through a public static field.
 */
package com.nordelor.android.framework.common;

import java.util.Random;

public final class Global {
	public static final Random random = new Random();
}
