/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package net.renvato.android.streaming;

public final class Manifest {
	
	public static final class permission {
		public static final String C2D_MESSAGE = "net.renvato.android.streaming.permission.C2D_MESSAGE";
	}
}
