/*
 * Reports whether any of the given ints equals zero; an empty argument list gives false.
 */
package com.brinedor.read.Utils.blur.engine;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class ZeroChecker {
	public static boolean containsZero(int... numbers) {
		boolean result = false;
		for (int number : numbers) {
			if (number == 0) {
				result = true;
				break;
			}
		}
		return result;
	}
}
