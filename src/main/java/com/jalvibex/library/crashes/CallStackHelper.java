package com.jalvibex.library.crashes;

import com.jalvibex.library.data.CrashInfo;

import java.util.List;

/**
 * Folds recursion out of a stack trace: a run of frames that repeats back to back is kept once,
 * each of its frames counting the repeats. Example: A, B, C, B, C, B, C, D becomes A(1), B(3),
 * C(3), D(1).
 */
public class CallStackHelper {
    private static final int MAX_PERIOD = 32;

    private CallStackHelper() { }

    public static void removeRecursion(StackTraceElement[] trace, List<CrashInfo.FrameInfo> frames) {
        String[] lines = new String[trace.length];
        for (int i = 0; i < trace.length; i++) {
            lines[i] = trace[i].toString();
        }

        int i = 0;
        while (i < lines.length) {
            int bestPeriod = 1;
            int bestRepeats = 1;
            for (int period = 1; period <= MAX_PERIOD && i + 2 * period <= lines.length; period++) {
                int repeats = 1;
                while (i + (repeats + 1) * period <= lines.length
                        && sameBlock(lines, i, i + repeats * period, period)) {
                    repeats++;
                }
                if (repeats > 1 && repeats * period > bestRepeats * bestPeriod) {
                    bestPeriod = period;
                    bestRepeats = repeats;
                }
            }
            for (int j = 0; j < bestPeriod; j++) {
                CrashInfo.FrameInfo frame = new CrashInfo.FrameInfo();
                frame.trace = lines[i + j];
                frame.count = bestRepeats;
                frames.add(frame);
            }
            i += bestPeriod * bestRepeats;
        }
    }

    private static boolean sameBlock(String[] lines, int first, int second, int length) {
        for (int k = 0; k < length; k++) {
            if (!lines[first + k].equals(lines[second + k])) {
                return false;
            }
        }
        return true;
    }
}
