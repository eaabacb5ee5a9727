// Stand-in for the billing library's bundle and log helpers (outside code): only the members this app calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class u_2 {
	private u_2() {
	}

	/** The response code a service bundle carries; 6 (error) when there is none. */
	public static int a(Bundle bundle, String tag) {
		if (bundle == null) {
			e(tag, "Unexpected null bundle received!");
			return 6;
		}
		Object code = bundle.get("RESPONSE_CODE");
		if (code instanceof Integer) {
			return (Integer) code;
		}
		e(tag, "Unexpected type for bundle response code: " + code);
		return 6;
	}

	/** The debug message a service bundle carries, or "". */
	public static String c(Bundle bundle, String tag) {
		if (bundle == null) {
			return "";
		}
		String message = bundle.getString("DEBUG_MESSAGE");
		return message == null ? "" : message;
	}

	public static void d(String tag, String message) {
		Log.v(tag, message);
	}

	public static void e(String tag, String message) {
		Log.w(tag, message);
	}

	public static void f(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
