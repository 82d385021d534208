/*
 * Measures CPU usage for the whole system and for one process from Linux /proc stat lines. A
 * caller reads lines with readSystemStat and readProcessStat and passes them to
 * CpuSample.recordSample, which keeps the current and previous reading. computeUsage then fills a
 * CpuUsage with percentages over the interval between the two samples. Process usage divides the
 * process's CPU ticks by the elapsed ticks, taken from /proc/stat lines when present and otherwise
 * estimated from wall-clock time, CPU count and ticks per millisecond.
 */
package com.jalvibex.library.util;

import android.os.Build;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.encode.mediacodec.VideoUtilities;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

public final class CpuStats {
    private static final String TAG = "c";

    private final int cpuCount = countCpus();
    private final float ticksPerMs;

    /**
     * Each recordSample call shifts the current values into the previous ones, so both are set
     * only from the second call on; until then the previous strings are null and
     * previousTimeMillis is 0.
     */
    public static class CpuSample {
        public String processStat;
        public String previousProcessStat;

        public String cpuStat;
        public String previousCpuStat;

        public long previousTimeMillis;
        public long timeMillis;

        public void recordSample(String newCpuStat, String newProcessStat) {
            previousProcessStat = processStat;
            processStat = newProcessStat;

            previousCpuStat = cpuStat;
            cpuStat = newCpuStat;

            previousTimeMillis = timeMillis;
            timeMillis = System.currentTimeMillis();
        }

        public boolean hasProcessSample(){
            return !StringUtils.isNullOrEmpty(previousProcessStat) && !StringUtils.isNullOrEmpty(processStat);
        }
    }

    public static class CpuUsage {
        public float processUsage;
        public float systemUsage;
    }

    /**
     * Asks the native helper for the tick rate only when the application is available; when it is
     * not, or the result is null, 100 ticks per second are used, which gives ticksPerMs 0.1.
     */
    public CpuStats() {
        Long ticksPerSecond = null;

        if (!ActivityUtils.isUnavailable(JalvibexCore.getInstance().getApplication())) {
            ticksPerSecond = VideoUtilities.getTicksPerSecondSafely();
        }

        if (ticksPerSecond == null) {
            InternalLogger.logWarning(TAG, "Failed to get ticks per second from native library.");
        }

        if (ticksPerSecond == null) {
            ticksPerSecond = 100L;
        }

        ticksPerMs = (float) ticksPerSecond / 1000.0f;
    }

    /**
     * Runs as a field initializer, before the constructor body. On older platforms it counts
     * /sys/devices/system/cpu entries named like cpu0 or cpu1, and any failure there yields 1.
     */
    private int countCpus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        }

        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]+", pathname.getName());
                }
            });

            return files.length;
        }
        catch(Exception e) {
            InternalLogger.logError(TAG, "getCpuCount() method failed.", e);
            return 1;
        }
    }

    public void computeUsage(CpuStats.CpuSample sample, CpuStats.CpuUsage result) {
        if (sample.cpuStat != null && sample.previousCpuStat != null) {
            result.systemUsage = getSystemUsage(sample.previousCpuStat, sample.cpuStat);
        }

        // Process usage is computed even without system lines and expects both process stats to be
        // set, as hasProcessSample checks.
        long elapsedTicks = getElapsedTicks(sample);
        result.processUsage = getProcessUsage(sample.previousProcessStat, sample.processStat, elapsedTicks);
    }

    /**
     * getTotalTime skips the idle column, so total plus idle is the sum of all columns. Without
     * system lines the result is estimated from time: 4 CPUs, 0.1 ticks/ms and 1000 ms give 400
     * ticks.
     */
    private long getElapsedTicks(CpuStats.CpuSample sample) {
        if (sample.previousCpuStat == null || sample.cpuStat == null) {
            long interval = sample.timeMillis - sample.previousTimeMillis;
            long elapsedTicks = Math.round(cpuCount * ticksPerMs * interval);

            return elapsedTicks;
        }

        String[] statParts = splitStatLine(sample.previousCpuStat);
        long previousTotal = getTotalTime(statParts);
        long previousIdle = parseIdleTime(statParts);

        statParts = splitStatLine(sample.cpuStat);
        long total = getTotalTime(statParts);
        long idle = parseIdleTime(statParts);

        long elapsedTicks = total + idle - previousTotal - previousIdle;
        return elapsedTicks;
    }

    public float getSystemUsage(String stat1, String stat2) {
        String[] stat1Parts = splitStatLine(stat1);
        long idle1 = parseIdleTime(stat1Parts);
        long total1 = getTotalTime(stat1Parts);

        String[] stat2Parts = splitStatLine(stat2);
        long idle2 = parseIdleTime(stat2Parts);
        long total2 = getTotalTime(stat2Parts);

        if (idle1 < 0 || total1 < 0 || idle2 < 0 || total2 < 0) {
            return -1;
        }

        // Example: previous "cpu 100 0 50 800" gives total 150 and idle 800; current "cpu 130 0 60
        // 860" gives 190 and 860; totalDiff is 100 and the busy difference 40, so the result is
        // 40.0 percent.
        long totalDiff = (idle2 + total2) - (idle1 + total1);
        if (totalDiff <= 0 || total2 < total1) {
            return -1;
        }

        float result = ((float)(total2 - total1) * 100) / (float)totalDiff;
        return result;
    }

    /**
     * Sums every column after the label except index 4, the idle column, and returns -1 as soon as
     * one column does not parse.
     */
    public long getTotalTime(String[] statParts) {
        long totalTime = 0;
        for(int i = 1; i < statParts.length; i++) {
            if (i == 4) {
                continue;
            }

            try {
                String count = statParts[i];
                long countLong = Long.parseLong(count);
                totalTime += countLong;
            }
            catch (NumberFormatException e) {
                InternalLogger.logError(TAG, "", e);
                return -1;
            }
        }

        return totalTime;
    }

    // /proc/<pid>/stat
    public String readProcessStat(int pid) {
        String load = null;
        RandomAccessFile reader = null;

        try {
            reader = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            InternalLogger.logError(TAG, "", ex);
        } finally {
            IOUtils.closeQuietly(reader);
        }

        return load;
    }

    // /proc/stat
    public String readSystemStat() {
        // On Android O and later this always returns null, so samples built from it carry no
        // system lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return null;
        }

        String load = null;
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            InternalLogger.logError(TAG, "", ex);
        } finally {
            IOUtils.closeQuietly(reader);
        }

        return load;
    }

    public long getProcessCpuTime(String[] statParts) {
        // the total CPU time of this process is just the sum of the utime + stime
        long result = Long.parseLong(statParts[13]) + Long.parseLong(statParts[14]);
        return result;
    }

    /**
     * Returns -1 when the idle column does not parse.
     */
    public long parseIdleTime(String[] statParts) {
        long idleTime = -1;
        try {
            String idle = statParts[4];
            idleTime = Long.parseLong(idle);
        }
        catch (NumberFormatException e) {
            InternalLogger.logError(TAG, "", e);
        }

        return idleTime;
    }

    /**
     * Collapses runs of two or more whitespace characters into one space before splitting, so "cpu
     * 12 3" yields "cpu", "12", "3" with no empty element.
     */
    public String[] splitStatLine(String stat) {
        String load = stat.replaceAll("\\s{2,}", " ");
        String[] parts = load.split("\\s");

        return parts;
    }

    /**
     * Example: utime plus stime rising from 500 to 520 over 100 elapsed ticks gives 20.0 percent;
     * a drop in CPU time or non-positive elapsed ticks gives -1.
     */
    public float getProcessUsage(String previousStat, String stat, long elapsedTicks) {
        long previous = getProcessCpuTime(splitStatLine(previousStat));
        long current = getProcessCpuTime(splitStatLine(stat));

        if (previous < 0 || current < previous || elapsedTicks <= 0.0) {
            return -1;
        }

        float result = (float)(current - previous) * 100.0f / (float)elapsedTicks;
        return result;
    }
}
