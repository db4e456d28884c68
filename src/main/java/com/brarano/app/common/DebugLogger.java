/*
 * Writes tagged debug lines to standard output and, optionally, to an appended log file; logging
 * is switched on only by a config file that init reads. init must run first, because enabled stays
 * false until it finds the file and every log call returns at once while it is false. Each write
 * goes through shouldLog, which finds the calling app class from the current stack and matches it
 * against the class filter. logWithStack then builds one line with the class name and time and
 * prints it, adding an exception trace or call stack when asked. logError and logThrowable skip
 * the filter and the file and write to the Android log.
 */
package com.brarano.app.common;

import android.util.Log;

import com.brarano.app.util.DateUtils;
import com.brarano.app.logic.FileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebugLogger {
    /**
     * Loaded into classFilter only when the config file is missing; in that case enabled stays
     * false, so these names filter nothing.
     */
    private static String[] defaultFilters = new String[]{"MessageOperator","GiftDownloader","OKHttpSingleThread"};
    private static List<String> classFilter;
    private static boolean enabled = false;
    private static boolean fileLogging = false;
    /**
     * True by default, but init sets it false whenever the config file exists, and only a
     * "logclass" line turns it back on.
     */
    private static boolean classFilterEnabled = true;

    /**
     * Returns the text after the last dot of the first frame of an app class other than this one,
     * or null if no frame matches.
     */
    private static String callerClassName() {
        String name = null;
        StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
        if (stElements == null||stElements.length == 0) {
            return null;
        }
        else
        {
            // Stack frames run from the innermost outward, so the first app frame outside
            // DebugLogger is the nearest caller. Frames of the runtime and of getStackTrace itself
            // fail the package check and are skipped.
            for (int i=0; i<stElements.length; i++)
            {
                String r = stElements[i].getClassName();
                if (r != null  && (!r.startsWith("com.brarano.app.") || r.contains(".DebugLogger")))
                {
                    continue;
                }
                else
                {
                    // Example: "com.brarano.app.ui.ChatActivity" gives "ChatActivity".
                    name = r.substring(r.lastIndexOf(".")+1,r.length());
                    break;
                }
            }
        }
        return name;
    }

    private static boolean shouldLog() {
        if (!enabled) {
            return false;
        }

        if (!classFilterEnabled) {
            return true;
        }

        if (classFilter == null || classFilter.size() == 0) {
            return true;
        }

        // Only reached with filtering on and a non-empty filter list; when no app frame is found
        // the class name is null, and the entry is logged rather than dropped.
        String className = callerClassName();
        if (className == null) {
            return true;
        }

        for (int x = 0; x < classFilter.size(); x++) {
            // Case-insensitive substring match: the filter "gift" accepts "GiftDownloader", and an
            // empty filter line accepts every class.
            if (className.toLowerCase().contains(classFilter.get(x).toLowerCase()))
                return true;
        }

        return false;
    }

    public static void init() {
        // The file name is joined with no separator, so the file sits inside the root directory
        // only if getRootPath ends with one.
        File f = new File(FileManager.getRootPath() + "0logcfg.txt");
        if(!f.exists()){
            classFilter = new ArrayList<String>();
            for (String str :defaultFilters){
                classFilter.add(str);
            }
            return;
        }

        // These are set before reading, so a read error partway through still leaves logging on
        // with whatever lines were read.
        enabled = true;
        fileLogging = false;
        classFilterEnabled = false;

        BufferedReader rd;
        try {
            rd = new BufferedReader(new FileReader(f));
            String line = null;
            // Each line other than the two keywords becomes a filter, empty lines included.
            // Calling init again appends to the existing list.
            while ((line = rd.readLine()) != null) {
                if (line.equalsIgnoreCase("logfile")) {
                    fileLogging = true;
                    continue;
                }

                if (line.equalsIgnoreCase("logclass")) {
                    classFilterEnabled = true;
                    continue;
                }

                if (classFilter == null) {
                    classFilter = new ArrayList<String>(20);
                }
                classFilter.add(line);
            }

            // With no filter lines, a "logclass" line is undone and every app class logs.
            if (classFilter == null || classFilter.size() == 0) {
                classFilterEnabled = false;
            }

            rd.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void log(String message) {
        logWithStack(message, null, false);
    }

    public static void logDebug(String message) {
        logWithStack(message, null, true);
    }

    public static void logException(String message, Exception e) {
        logWithStack(message, e, false);
    }

    public static void logWithStack(String message, Exception e, boolean debug) {
        if (!shouldLog()) {
            return;
        }

        // Locks on the interned literal, which is one shared object for every use of the same
        // text, so concurrent calls write whole entries one after another and never share the open
        // file.
        synchronized ("0logcfg.txt") {
            try {
                PrintStream out = System.out;
                PrintStream logFile = null;
                if (fileLogging) {
                    File path = new File(FileManager.getRootPath() + "log");
                    path.mkdirs();
                    // Opened in append mode and closed at the end of each call, so entries
                    // accumulate across calls and across runs.
                    logFile = new PrintStream(new FileOutputStream(FileManager.getRootPath() + "log" + File.separator + "0log.txt", true));
                }
                String str = "[" + callerClassName() + "]";
                str = str.trim();
                String filter = null;
                if (str.length() > 1) {
                    filter = str.substring(1, str.length() - 1);
                }
                // When no app caller is found, callerClassName returns null and the prefix reads
                // "[null]"; that prefix is replaced by a fixed tag.
                if ("null".equalsIgnoreCase(filter)) {
                    str = "[ClipChat]";
                }
                Date date = new Date();
                // Example line: "[ChatActivity][14:03:05 ]hello". The trailing space of the format
                // string stays inside the brackets.
                str += "[" + DateUtils.getDateFormat("HH:mm:ss ").format(date) + "]";
                str += message + "\n";
                // An exception takes priority: when e is set, the debug call stack is not printed,
                // and the exception's own trace follows the message instead.
                if (e != null) {
                    str += "Exception:\n";
                } else if (debug) {
                    str += "Call stack:\n";
                    StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
                    if (stElements != null) {
                        for (int i = 0; i < stElements.length; i++) {
                            String st = stElements[i].toString();
                            // VM, Thread and ".DebugLogger.log" frames are left out of the printed stack.
                            if (st.contains("dalvik.system") || st.contains("java.lang.Thread") || st.contains(".DebugLogger.log")) {
                                continue;
                            }
                            str += "\t" + st + "\n";
                        }
                    }
                }
                out.print(str);
                if (logFile != null)
                    logFile.print(str);
                if (e != null) {
                    e.printStackTrace(out);
                    if (logFile != null)
                        e.printStackTrace(logFile);
                }
                out.flush();
                if (logFile != null) {
                    logFile.flush();
                    logFile.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void logError(Exception exception) {
        if (enabled) {
            // Checks only enabled, not the class filter or fileLogging, so these entries never
            // reach the log file.
            Log.e("Alex", exception == null ? "ERROR!!!" : Log.getStackTraceString(exception));
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (enabled) {
            Log.e("Alex", throwable == null ? "ERROR!!!" : Log.getStackTraceString(throwable));
        }
    }

}
