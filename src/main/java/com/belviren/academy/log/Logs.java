/*
 * Adapts the commons-logging Log interface onto android.util.Log under the single tag PNS: trace
 * maps to verbose, and debug, info, warn and error map to their Android levels, while fatal reuses
 * error. Every level reports itself enabled, so callers' isXEnabled guards never skip a message.
 * The static getString helpers format each message, and other code can also call them directly.
 */
package com.belviren.academy.log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.logging.Log;

public class Logs implements Log {

	private static final String TAG = "PNS";

	public void debug(Object info) {
		android.util.Log.d(TAG, getString(info));
	}

	public void debug(Object info, Throwable exp) {
		android.util.Log.d(TAG, getString(info, exp));
	}

	public void error(Object info) {
		android.util.Log.e(TAG, getString(info));
	}

	public void error(Object info, Throwable exp) {
		android.util.Log.e(TAG, getString(info, exp));
	}

	/**
	 * Fatal entries land at error level with the same tag, so they cannot be told apart from
	 * error() output.
	 */
	public void fatal(Object info) {
		this.error(info);
	}

	public void fatal(Object info, Throwable exp) {
		this.error(info, exp);
	}

	public void info(Object info) {
		android.util.Log.i(TAG, getString(info));
	}

	public void info(Object info, Throwable exp) {
		android.util.Log.i(TAG, getString(info, exp));
	}

	/**
	 * Fixed at true regardless of any configured level; the same holds for every isXEnabled method
	 * below.
	 */
	public boolean isDebugEnabled() {
		return true;
	}

	public boolean isErrorEnabled() {
		return true;
	}

	public boolean isFatalEnabled() {
		return true;
	}

	public boolean isInfoEnabled() {
		return true;
	}

	public boolean isTraceEnabled() {
		return true;
	}

	public boolean isWarnEnabled() {
		return true;
	}

	public void trace(Object info) {
		android.util.Log.v(TAG, getString(info));
	}

	public void trace(Object info, Throwable exp) {
		android.util.Log.v(TAG, getString(info, exp));
	}

	public void warn(Object info) {
		android.util.Log.w(TAG, getString(info));
	}

	public void warn(Object info, Throwable exp) {
		android.util.Log.w(TAG, getString(info, exp));
	}

	/**
	 * Null is rendered as the text null instead of throwing; for example, info 42 gives
	 * "message:42" and null gives "message:null".
	 */
	public static String getString(Object info) {
		return String.format("message:%s", info == null ? "null" : info.toString());
	}

	/**
	 * The stack trace is printed into an in-memory buffer and appended after a newline; exp must
	 * be non-null because it is dereferenced before formatting.
	 */
	public static String getString(Object info, Throwable exp) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		exp.printStackTrace(new PrintStream(os));
		return String.format("message:%s\n%s", info == null ? "null" : info.toString(), os.toString());
	}
}
