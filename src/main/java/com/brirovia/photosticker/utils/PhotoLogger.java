package com.brirovia.photosticker.utils;

import android.util.Log;

/**
 * Logger that prefixes messages with the calling thread, file and line.
 */
public final class PhotoLogger {

	/** The instance. */
	private static PhotoLogger instance = new PhotoLogger();

	/**
	 * Get the instance of the logger.
	 * 
	 * @return  PhotoLogger the singleton instance.
	 */
	public static PhotoLogger getInstance() {
		return instance;
	}

	/** The log level. */
	public static int logLevel = Log.DEBUG;

	/** The Constant LOG_TAG. */
	private static final String LOG_TAG = "PhotoSticker";

	/** Whether log is enabled. */
	private static boolean enabled = true;

	/**
	 * Instantiates a new photo logger. Singleton.
	 */
	private PhotoLogger() {
	}

	/**
	 * Gets tag name by calling stack.
	 * 
	 * @return String   tag.
	 */
	private final String getCallerTag() {
		String tag = null;
		// Walks the stack to find the first frame outside Thread and this logger, which is the
		// caller.
		StackTraceElement[] stck = Thread.currentThread().getStackTrace();
		if (stck != null) {
			for (StackTraceElement e : stck) {
				if (!e.isNativeMethod()
						&& !e.getClassName().equals(Thread.class.getName())
						&& !e.getClassName().equals(this.getClass().getName())) {
					tag = "[ " + Thread.currentThread().getName() + ": "
							+ e.getFileName() + ":" + e.getLineNumber() + " ]";
					break;
				}
			}
		}
		// Null when no frame matches; callers then log the bare message.
		return tag;
	}

	/**
	 * Info.
	 * 
	 * @param o
	 *            information element
	 */
	public final void info(final Object o) {
		if (enabled) {
			if (logLevel <= Log.INFO) {
				String tag = getCallerTag();
				if (tag != null) {
					Log.i(LOG_TAG, new StringBuilder(tag).append(" - ").append(o)
							.toString());
				} else {
					// Without a tag, o.toString() is called directly, so a null o throws here but
					// not in the tagged branch.
					Log.i(LOG_TAG, o.toString());
				}
			}
		}
	}

	/**
	 * Warn.
	 * 
	 * @param o
	 *            the warning information.
	 */
	public final void warn(final Object o) {
		if (enabled) {
			if (logLevel <= Log.WARN) {
				String tag = getCallerTag();
				if (tag != null) {
					Log.w(LOG_TAG, new StringBuilder(tag).append(" - ").append(o)
							.toString());
				} else {
					Log.w(LOG_TAG, o.toString());
				}
			}
		}
	}

	/**
	 * Errorcode.
	 * 
	 * @param o
	 *            the error information.
	 */
	public final void error(final Object o) {
		if (enabled) {
			if (logLevel <= Log.ERROR) {
				String tag = getCallerTag();
				if (tag != null) {
					Log.e(LOG_TAG, new StringBuilder(tag).append(" - ").append(o)
							.toString());
				} else {
					Log.e(LOG_TAG, o.toString());
				}
			}
		}
	}

	/**
	 * Errorcode. log error exception.
	 * 
	 * @param e
	 *            the Exception to log.
	 */
	public static void logException(final Exception e) {
		if (enabled) {
			if (logLevel <= Log.ERROR) {
				// Logs the stack trace without the caller tag.
				Log.e(LOG_TAG, "error", e);
			}
		}
	}

	/**
	 * Debug.
	 * 
	 * @param o
	 *            the object to output.
	 */
	public final void debug(final Object o) {
		if (enabled) {
			if (logLevel <= Log.DEBUG) {
				String tag = getCallerTag();
				if (tag != null) {
					Log.d(LOG_TAG, new StringBuilder(tag).append(" - ").append(o)
							.toString());
				} else {
					Log.d(LOG_TAG, o.toString());
				}
			}
		}
	}
}
