/*
 * Holds the fields of one push message, filled through setters. Only title, args and message can
 * be read back, and these are all the receiver uses.
 */
package net.renvato.android.streaming.gcm;

import java.util.Locale;

/**
 * One push message, as GCMMessageFactory builds it from the extras of a GCM intent.
 */
public class GCMMessageEntity {

	private Locale locale;
	private String title;
	private String subtitle;
	/**
	 * The tests expect null when the message has empty args, and one element for each
	 * comma-separated part otherwise.
	 */
	private String[] args;
	private String message;
	private GCMMessageType type;
	private String icon;

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(GCMMessageType type) {
		this.type = type;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public String[] getArgs() {
		return args;
	}

	public String getMessage() {
		return message;
	}
}
