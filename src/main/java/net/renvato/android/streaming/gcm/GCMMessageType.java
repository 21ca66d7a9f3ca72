/*
 * Two message kinds; each toString returns the constant's own name.
 */
package net.renvato.android.streaming.gcm;

public enum GCMMessageType {
	NOTIFICATION {
		@Override
		public String toString() {
			return "NOTIFICATION";
		}
	},
	ACTION {
		@Override
		public String toString() {
			return "ACTION";
		}
	}
}
