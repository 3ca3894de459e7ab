/*
 * Holds the app's package-scoped permission name as a compile-time string constant.
 */
package com.soldelor.android.androidbelkinnetcam;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.soldelor.android.androidbelkinnetcam.permission.C2D_MESSAGE";
	}
}
