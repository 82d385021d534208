/*
 * Defines five log levels, each with a numeric rank and a logcat letter, and converts to them from
 * an integer, a java.util.logging level or a logcat letter.
 */
package com.jalvibex.library.events;

import java.util.logging.Level;

public enum JalvibexLogLevel {
    Error(1, 'E'),
    Warning(2, 'W'),
    Info(3, 'I'),
    Debug(4, 'D'),
    Verbose(5, 'V');

    private int mIntValue;
    private char mLogcatSymbol;

    JalvibexLogLevel(int intValue, char logcatSymbol) {
        mIntValue = intValue;
        mLogcatSymbol = logcatSymbol;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public char getLogcatSymbol() {
        return mLogcatSymbol;
    }

    /**
     * Ranks start at 1, so the value is shifted to an array index; this relies on the declared
     * order matching the ranks. For example, 3 gives Info, while 0 or 6 give null.
     */
    public static JalvibexLogLevel fromIntValue(int value) {
        JalvibexLogLevel logLevels[] = JalvibexLogLevel.values();
        value--;
        return (value >= 0  && value < logLevels.length) ? logLevels[value] : null;
    }

    /**
     * Compares by identity with the standard Level constants, so ALL, OFF and custom levels fall
     * through to Verbose.
     */
    public static JalvibexLogLevel fromLogRecordLevel(Level level) {
        if (level == Level.SEVERE) {
            return Error;
        } else if (level == Level.WARNING) {
            return Warning;
        } else if (level == Level.INFO || level == Level.CONFIG) {
            return Info;
        } else if (level == Level.FINE || level == Level.FINER) {
            return Debug;
        } else if (level == Level.FINEST) {
            return Verbose;
        }

        return Verbose;
    }

    /**
     * Case-insensitive, and the fatal letter 'f' maps to Error; null or any other letter gives
     * null.
     */
    public static JalvibexLogLevel fromLogcatSymbol(Character symbol) {
        if (symbol == null) {
            return null;
        } else if (symbol == 'e' || symbol == 'E' || symbol == 'f' || symbol == 'F') {
            return Error;
        } else if (symbol == 'w' || symbol == 'W') {
            return Warning;
        } else if (symbol == 'i' || symbol == 'I') {
            return Info;
        } else if (symbol == 'd' || symbol == 'D') {
            return Debug;
        } else if (symbol == 'v' || symbol == 'V') {
            return Verbose;
        }

        return null;
    }
}
