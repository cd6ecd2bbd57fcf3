/*
 * Static methods named after the android.util.Log levels send messages there, under tags that
 * carry the default prefix. Each level method picks a tag and passes the level name to callLogger.
 * callLogger does nothing unless setShouldLog(true) has been called; otherwise it looks up the
 * matching android.util.Log method by reflection and invokes it. When either verbose flag is set,
 * callLogger captures the stack trace and adds the calling frame's class, method and line to the
 * message. With the tag flag it also adds the class to the tag. The flags are static and shared by
 * all callers.
 */
package com.melrolia.player.logging;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * This is the central logging class for the project.
 */
public class Log {

    public static final String DEFAULT_LOG_TAG = "melrolia";
    private static final int MAX_LOG_TAG_LENGTH = 25;

    private static final String LOG_DELIMITER = "_";

    /**
     * Off by default, so nothing reaches android.util.Log or Crashlytics until setShouldLog(true)
     * is called.
     */
    private static boolean SHOULD_LOG = false;

    /**
     * Must hold non-null values, since callLogger unboxes them in its VERBOSE || VERBOSE_TAG test.
     */
    private static Boolean VERBOSE = false;
    private static Boolean VERBOSE_TAG = false;

    /**
     * Index of the frame that verbose output reports, counted in the trace captured inside
     * callLogger. Calling callLogger directly, or adding another wrapper layer, shifts which frame
     * is reported.
     */
    static final int depth = 4;

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(final Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Prefixes every name, so "Player" gives "melrolia_Player".
     */
    public static String makeLogTag(final String str) {
        // A 30-character name keeps only its first 24 characters (MAX_LOG_TAG_LENGTH - 1), which
        // gives a 33-character tag after the 9-character prefix; names of 25 characters or fewer
        // are kept whole.
        if (str.length() > MAX_LOG_TAG_LENGTH) {
            return DEFAULT_LOG_TAG + LOG_DELIMITER + str.substring(0, MAX_LOG_TAG_LENGTH - 1);
        }

        return DEFAULT_LOG_TAG + LOG_DELIMITER + str;
    }

    /**
     * Only the bare default tag is left as is. Any other tag is prefixed, so a tag already built
     * by makeLogTag becomes "melrolia_melrolia_...".
     */
    private static String getLogTag(String tag) {
        return tag.equals(DEFAULT_LOG_TAG) ? tag : makeLogTag(tag);
    }

    public static void d(final String message) {
        callLogger("d", DEFAULT_LOG_TAG, message);
    }

    public static void d(final String tag, final String message) {
        callLogger("d", getLogTag(tag), message);
    }

    public static void d(final String tag, final String message, final Throwable exception) {
        callLogger("d", getLogTag(tag), message, exception);
    }

    public static void v(final String message) {
        callLogger("v", DEFAULT_LOG_TAG, message);
    }

    public static void v(final String tag, final String message) {
        callLogger("v", getLogTag(tag), message);
    }

    public static void v(final String tag, final String message, final Throwable exception) {
        callLogger("v", getLogTag(tag), message, exception);
    }

    public static void i(final String message) {
        callLogger("i", DEFAULT_LOG_TAG, message);
    }

    public static void i(final String tag, final String message) {
        callLogger("i", getLogTag(tag), message);
    }

    public static void i(final String tag, final String message, final Throwable exception) {
        callLogger("i", getLogTag(tag), message, exception);
    }

    public static void w(final String message) {
        callLogger("w", DEFAULT_LOG_TAG, message);
    }

    public static void w(final String tag, final String message) {
        callLogger("w", getLogTag(tag), message);
    }

    public static void w(final String tag, final String message, final Throwable exception) {
        callLogger("w", getLogTag(tag), message, exception);
    }

    public static void e(final String message) {
        callLogger("e", DEFAULT_LOG_TAG, message);
    }

    public static void e(final String tag, final String message) {
        callLogger("e", getLogTag(tag), message);
    }

    public static void e(final String tag, final String message, final Throwable exception) {
        callLogger("e", getLogTag(tag), message, exception);
    }

    public static void callLogger(final String methodName, final String tag, final String message) {
        if (shouldLog()) {
            // Only this variant also copies the line to Crashlytics, prefixed with the level name
            // as in "d: message", and only once Fabric is initialized.
            if(Fabric.isInitialized()) {
                Crashlytics.log(0, tag, methodName + ": " + message);
            }
            try {
                // methodName must name a static android.util.Log method that takes two strings;
                // otherwise NoSuchMethodException is caught and nothing is logged.
                Class<?> cls = Class.forName("android.util.Log");
                Method m = cls.getMethod(methodName, String.class, String.class);

                // Either flag turns on the location prefix in the message; only VERBOSE_TAG also
                // extends the tag.
                if (VERBOSE || VERBOSE_TAG) {
                    StackTraceElement[] trace = Thread.currentThread().getStackTrace();

                    m.invoke(null, getTagForVerboseMode(tag, trace), getTraceForVerbose(message, trace));
                } else {
                    m.invoke(null, tag, message);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public static void callLogger(final String methodName, final String tag, final String message,
                                  final Throwable exception) {
        // Same flow as the three-argument callLogger, but it resolves the overload that also takes
        // a Throwable and sends nothing to Crashlytics.
        if (shouldLog()) {
            try {
                Class<?> cls = Class.forName("android.util.Log");
                Method m = cls.getMethod(methodName, String.class, String.class, Throwable.class);

                if (VERBOSE || VERBOSE_TAG) {
                    StackTraceElement[] trace = Thread.currentThread().getStackTrace();

                    m.invoke(null, getTagForVerboseMode(tag, trace), getTraceForVerbose(message, trace), exception);
                } else {
                    m.invoke(null, tag, message, exception);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getClassPackage(final StackTraceElement[] trace) {
        return trace[depth].getClassName();
    }

    private static String getClassName(final StackTraceElement[] trace) {
        final String classPackage = getClassPackage(trace);
        final int index = classPackage.lastIndexOf(".");
        // Keeps the part after the last dot, so "com.melrolia.player.Player" gives "Player" and a
        // nested class stays "Outer$Inner"; a name with no dot, or one ending in a dot, is
        // returned whole.
        if (index != -1 && index != classPackage.length() - 1) {
            return classPackage.substring(index + 1);
        }

        return classPackage;
    }

    public static String getMethodName(final StackTraceElement[] trace) {
        return trace[depth].getMethodName();
    }

    public static int getLineNumber(final StackTraceElement[] trace) {
        return trace[depth].getLineNumber();
    }

    private static boolean shouldLog() {
        return SHOULD_LOG;
    }

    public static void setShouldLog(final boolean shouldLog) {
        SHOULD_LOG = shouldLog;
    }

    public static void setLogVerboseMessage(final Boolean status) {
        VERBOSE = status;
    }

    public static void setLogVerboseTags(final Boolean status) {
        VERBOSE_TAG = status;
    }

    private static String getTagForVerboseMode(final String initialTag, final StackTraceElement[] trace) {
        // A call from class Foo logged under "melrolia_Player" gets the tag "melrolia_Player_Foo".
        return VERBOSE_TAG ? initialTag + LOG_DELIMITER + getClassName(trace) : initialTag;
    }

    private static String getTraceForVerbose(final String message, final StackTraceElement[] trace) {
        return String.format(Locale.US, "CLASS : %s,  METHOD: %s, LINE: %d, %s", getClassName(trace),
                getMethodName(trace), getLineNumber(trace), message);
    }

    /**
     * Private, as the class offers only static members.
     */
    private Log() {
    }
}
