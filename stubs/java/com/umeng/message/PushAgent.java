/* Stand-in for the Umeng push SDK's agent (no push service): keeps its enabled state, click handler and aliases in memory. */
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;

public class PushAgent {
	private static PushAgent sInstance;
	private final HashSet<String> mAliases = new HashSet<String>();
	private boolean mEnabled;
	private UmengNotificationClickHandler mClickHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	public void enable() {
		mEnabled = true;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void onAppStart() {
	}

	public boolean addAlias(String alias, String type) throws Exception {
		mAliases.add(type + ":" + alias);
		return true;
	}

	/** Returns whether the alias was set. */
	public boolean removeAlias(String alias, String type) throws Exception {
		return mAliases.remove(type + ":" + alias);
	}
}
