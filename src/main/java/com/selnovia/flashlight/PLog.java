package com.selnovia.flashlight;

import android.content.Context;
import android.util.Log;

/**
 * The Class PLog.
 * 
 *         to easy debug you can use PLog.d(tag, text) or PLog.d(text)
 * 
 *         switch between PLog state should change state of variable isDebuggable
 */
public class PLog {

	/** The Constant TAG. */
	private static final String TAG = "PLOG-FLASHLIGHT";

	/** The is debuggable. never see this log, you can toggle if you want */
	private static boolean isDebuggable = false;

	/**
	 * Currently does nothing.
	 * 
	 * @param context
	 *            the context
	 */
	public static void init(Context context) {
	}

	/**
	 * Prints "d" level message.
	 *
	 * @param tag
	 *            the log tag
	 * @param message
	 *            the message
	 */
	public static void d(String tag, String message) {
		// This overload only checks the flag, so null or empty messages still reach Log.d.
		if (isDebuggable) {
			Log.d(tag, message);
		}
	}

	/**
	 * Prints "d" level message.
	 *
	 * @param message
	 *            the message
	 */
	public static void d(String message) {
		// Null or empty messages are dropped, and nothing logs while isDebuggable is false.
		if (isDebuggable && message != null && message.length() > 0) {
			Log.d(TAG, message);
		}
	}
	
	/**
	 * Prints "v" level message.
	 * 
	 * @param message
	 *            the message
	 */
	public static void v(String message) {
		if (isDebuggable && message != null && message.length() > 0) {
			Log.v(TAG, message);
		}
	}
	
	/**
	 * Prints "e" level message.
	 * 
	 * @param message
	 *            the message
	 */
	public static void e(String message) {
		// Always logs, whatever isDebuggable holds, and passes message on without any check.
		Log.e(TAG, message);
	}

}
