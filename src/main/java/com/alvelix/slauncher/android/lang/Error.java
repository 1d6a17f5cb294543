/*
 * Carries a failure message; importing it shadows java.lang.Error.
 */
package com.alvelix.slauncher.android.lang;

public class Error {

	// what failed
	public String message;

	public Error(String message) {
		this.message = message;
	}
}
