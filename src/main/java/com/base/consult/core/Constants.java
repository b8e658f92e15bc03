/*
 * Groups integer analytics constants for brand, contract type and language.
 */
package com.base.consult.core;

public class Constants {

	public static class Analytics {
		public static final int BRAND = 1;

		public static final int CONTRACTTYPE = 2;

		public static final int LANGUAGE = 3;
	}

}
