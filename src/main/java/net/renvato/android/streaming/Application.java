/*
 * Process-wide holder that lazily looks up and caches two strings: a GCM registration id and a
 * user name taken from the device's first Google account. An empty string means "not resolved
 * yet", so each getter repeats its lookup on every call until it gets a non-empty value.
 */
package net.renvato.android.streaming;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gcm.GCMRegistrar;

import java.util.LinkedList;
import java.util.List;

import net.renvato.android.streaming.gcm.CommonUtilities;

public class Application extends android.app.Application {
	private String gcmRegId = "";
	private String userName = "";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Returns the cached id, else the one GCMRegistrar has stored; if none is stored, registration
	 * is only started, so this call returns empty and callers must call again later.
	 */
	public String gcmRegisterAndGetRegId() {
		if (!gcmRegId.equals("")) {
			return gcmRegId;
		}
		try {
			gcmRegId = GCMRegistrar.getRegistrationId(this);
			if (gcmRegId.equals("")) {
				GCMRegistrar.register(this,
						CommonUtilities.SENDER_ID);
			}

		} catch (Exception ex) {
			System.out.println(ex.getMessage() + "    \n   "
					+ ex.getStackTrace());
		}
		return gcmRegId;
	}

	public String getUserName() {
		if (!userName.equals("")) {
			return userName;
		}
		AccountManager accountManager;
		String[] nameParsed;
		List<String> possibleEmails;

		accountManager = AccountManager.get(this);
		Account[] accounts = accountManager
				.getAccountsByType("com.google");
		possibleEmails = new LinkedList<String>();
		for (Account account : accounts) {

			possibleEmails.add(account.name);
		}

		// Only the first Google account is used, and the name is its text before the first "@";
		// with no accounts the result stays empty and is looked up again next time.
		if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
			nameParsed = possibleEmails.get(0).split("@");

			if (nameParsed.length > 0 && nameParsed[0] != null) {
				userName = nameParsed[0];
			} else {
				userName = "";
			}
		} else {
			userName = "";
		}

		return userName;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
