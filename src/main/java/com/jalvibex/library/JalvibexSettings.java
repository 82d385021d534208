/*
 * Holds the library's settings as a value built through the nested Builder. build() passes all 28
 * builder fields to the constructor in a fixed positional order. Every field is final except the
 * recording and paused states, which are volatile and can be changed later through
 * setRecordingActive and setPaused, so other threads see the change. Builder fields that are never
 * set keep Java defaults: false, zero, and null for the two severities, the log level and
 * overrideFlag. resolveFlag lets a non-null overrideFlag win over a default supplied by the
 * caller.
 */
package com.jalvibex.library;

import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.events.JalvibexLogLevel;

public class JalvibexSettings
{
    private final int maxWidth;
    private final int maxHeight;
    /**
     * The boolean and int flags are only stored and returned unchanged; this class applies no rule
     * or range to any of them.
     */
    private final boolean flagZ;
    private final boolean flagT;
    private final boolean flagS;
    private final boolean flagR;
    private final boolean flagD;
    private final boolean flagQ;
    private final boolean flagJ;
    private final boolean flagN;
    /**
     * Both severities are stored as given; nothing here checks how high and low relate, and either
     * may be null.
     */
    private final IssueSeverity highSeverity;
    private final IssueSeverity lowSeverity;
    private final boolean flagM;
    private final boolean flagF;
    private final int flagG;
    /**
     * These two are the only mutable fields, and they are volatile so a write on one thread is
     * visible to readers on others.
     */
    private volatile boolean isRecordingActive;
    private volatile boolean isPaused;
    private final boolean flagC;
    private final JalvibexLogLevel logLevel;
    private final int flagH;
    private final boolean flagW;
    private final boolean flagV;
    private final boolean flagU;
    private final boolean flagP;
    private final int flagI;
    private final boolean flagX;
    private final boolean flagY;
    /**
     * Boxed so that null can mean no override is set; resolveFlag depends on that distinction.
     */
    private final Boolean overrideFlag;

    /**
     * Arguments are positional, and many neighbours are booleans of the same type, so swapping two
     * of them still compiles. build() must keep exactly this order.
     */
    public JalvibexSettings(int maxWidth,
                          int maxHeight,
                          boolean isRecordingActive,
                          boolean isPaused,
                          boolean flagC,
                          boolean flagD,
                          JalvibexLogLevel logLevel,
                          boolean flagF,
                          int flagG,
                          int flagH,
                          int flagI,
                          boolean flagJ,
                          IssueSeverity highSeverity,
                          IssueSeverity lowSeverity,
                          boolean flagM,
                          boolean flagN,
                          Boolean overrideFlag,
                          boolean flagP,
                          boolean flagQ,
                          boolean flagR,
                          boolean flagS,
                          boolean flagT,
                          boolean flagU,
                          boolean flagV,
                          boolean flagW,
                          boolean flagX,
                          boolean flagY,
                          boolean flagZ)
    {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        // These are only initial values; the setters at the bottom of the class can overwrite them
        // after construction.
        this.isRecordingActive = isRecordingActive;
        this.isPaused = isPaused;

        this.flagC = flagC;
        this.flagD = flagD;
        this.logLevel = logLevel;
        this.flagF = flagF;
        this.flagG = flagG;
        this.flagH = flagH;
        this.flagI = flagI;
        this.flagJ = flagJ;
        this.highSeverity = highSeverity;
        this.lowSeverity = lowSeverity;
        this.flagM = flagM;
        this.flagN = flagN;
        this.overrideFlag = overrideFlag;
        this.flagP = flagP;
        this.flagQ = flagQ;
        this.flagR = flagR;
        this.flagS = flagS;
        this.flagT = flagT;
        this.flagU = flagU;
        this.flagV = flagV;
        this.flagW = flagW;
        this.flagX = flagX;
        this.flagY = flagY;
        this.flagZ = flagZ;
    }

    /**
     * Every field starts at its Java default, and each setter returns the same builder for
     * chaining. build() can be called repeatedly; each call makes a new settings object from the
     * field values current at that moment.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder
    {
        /**
         * maxWidth, maxHeight, isRecordingActive, isPaused and flagC are public, so callers can
         * also assign them directly and skip the setters.
         */
        public int maxWidth;
        public int maxHeight;

        public boolean isRecordingActive;
        public boolean isPaused;

        public boolean flagC;
        /**
         * The remaining fields are private and can be changed only through their setters.
         */
        private boolean flagR;
        private boolean flagS;
        private boolean flagT;
        private boolean flagD;
        private boolean flagQ;
        private boolean flagJ;
        private boolean flagN;
        private IssueSeverity highSeverity;
        private IssueSeverity lowSeverity;
        private boolean flagM;
        private boolean flagF;
        private int flagG;
        /**
         * Left null unless setLogLevel is called, and build() passes that null through.
         */
        private JalvibexLogLevel logLevel;
        private int flagH;
        private boolean flagW;
        private boolean flagV;
        private boolean flagU;
        private boolean flagP;
        private Boolean overrideFlag;
        private int flagI;
        private boolean flagX;
        private boolean flagY;
        private boolean flagZ;

        public Builder()
        {

        }

        public Builder setFlagT(boolean flagT)
        {
            this.flagT = flagT;
            return this;
        }

        public Builder setFlagS(boolean flagS)
        {
            this.flagS = flagS;
            return this;
        }

        public Builder setFlagR(boolean flagR)
        {
            this.flagR = flagR;
            return this;
        }

        public Builder setFlagQ(boolean flagQ){
            this.flagQ = flagQ;
            return this;
        }

        public Builder setFlagJ(boolean flagJ){
            this.flagJ = flagJ;
            return this;
        }


        public Builder setFlagP(boolean flagP){
            this.flagP = flagP;
            return this;
        }

        public Builder setFlagN(boolean flagN)
        {
            this.flagN = flagN;
            return this;
        }

        public Builder setFlagM(boolean flagM)
        {
            this.flagM = flagM;
            return this;
        }

        public Builder setFlagF(boolean flagF)
        {
            this.flagF = flagF;
            return this;
        }

        public Builder setRecordingActive(boolean isRecordingActive)
        {
            this.isRecordingActive = isRecordingActive;
            return this;
        }

        public Builder setPaused(boolean isPaused)
        {
            this.isPaused = isPaused;
            return this;
        }

        public Builder setFlagC(boolean flagC)
        {
            this.flagC = flagC;
            return this;
        }

        public Builder setFlagD(boolean flagD)
        {
            this.flagD = flagD;
            return this;
        }

        public Builder setFlagU(boolean flagU){
            this.flagU = flagU;
            return this;
        }

        public Builder setFlagV(boolean flagV){
            this.flagV = flagV;
            return this;
        }

        public Builder setFlagW(boolean flagW){
            this.flagW = flagW;
            return this;
        }

        public Builder setFlagX(boolean flagX)
        {
            this.flagX = flagX;
            return this;
        }

        public Builder setFlagY(boolean flagY)
        {
            this.flagY = flagY;
            return this;
        }

        public Builder setFlagZ(boolean flagZ)
        {
            this.flagZ = flagZ;
            return this;
        }

        public Builder setFlagG(int flagG)
        {
            this.flagG = flagG;
            return this;
        }

        public Builder setLowSeverity(IssueSeverity lowSeverity)
        {
            this.lowSeverity = lowSeverity;
            return this;
        }

        public Builder setMaxHeight(int maxHeight)
        {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setFlagH(int flagH)
        {
            this.flagH = flagH;
            return this;
        }

        public Builder setFlagI(int flagI)
        {
            this.flagI = flagI;
            return this;
        }

        /**
         * Passing null removes an earlier override, so resolveFlag falls back to its argument
         * again.
         */
        public Builder setOverrideFlag(Boolean overrideFlag)
        {
            this.overrideFlag = overrideFlag;
            return this;
        }

        public Builder setMaxWidth(int maxWidth)
        {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setHighSeverity(IssueSeverity highSeverity)
        {
            this.highSeverity = highSeverity;
            return this;
        }

        public Builder setLogLevel(JalvibexLogLevel logLevel)
        {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * No validation happens here. Unset severities, log level and overrideFlag arrive as null,
         * and zero widths, heights and int flags pass through unchanged.
         */
        public JalvibexSettings build()
        {
            return new JalvibexSettings(maxWidth, maxHeight,
                    isRecordingActive, isPaused, flagC, flagD,
                    logLevel, flagF, flagG, flagH, flagI, flagJ,
                    highSeverity, lowSeverity, flagM, flagN, overrideFlag, flagP, flagQ, flagR, flagS, flagT,
                    flagU, flagV, flagW, flagX, flagY, flagZ);
        }
    }

    /**
     * The getters return constructor values unchanged; only isRecordingActive and isPaused can
     * differ from them later.
     */
    public boolean isFlagZ()
    {
        return flagZ;
    }

    public boolean isFlagT()
    {
        return flagT;
    }

    public boolean isFlagS()
    {
        return flagS;
    }

    public boolean isFlagR()
    {
        return flagR;
    }

    public boolean isFlagD()
    {
        return flagD;
    }

    public boolean isFlagQ()
    {
        return flagQ;
    }

    public boolean isFlagJ()
    {
        return flagJ;
    }

    public boolean isFlagN()
    {
        return flagN;
    }

    public IssueSeverity getHighSeverity()
    {
        return highSeverity;
    }

    public IssueSeverity getLowSeverity()
    {
        return lowSeverity;
    }

    public boolean isFlagM()
    {
        return flagM;
    }

    public int getFlagI()
    {
        return flagI;
    }

    public boolean isFlagF()
    {
        return flagF;
    }

    public int getFlagG()
    {
        return flagG;
    }

    public int getMaxWidth()
    {
        return maxWidth;
    }

    public int getMaxHeight()
    {
        return maxHeight;
    }

    /**
     * A volatile read, so it reflects the latest setRecordingActive call made on any thread.
     */
    public boolean isRecordingActive()
    {
        return isRecordingActive;
    }

    public boolean isPaused()
    {
        return isPaused;
    }

    public boolean isFlagC()
    {
        return flagC;
    }

    public JalvibexLogLevel getLogLevel()
    {
        return logLevel;
    }

    public int getFlagH()
    {
        return flagH;
    }

    public boolean isFlagP()
    {
        return flagP;
    }

    public boolean isFlagU()
    {
        return flagU;
    }

    public boolean isFlagV()
    {
        return flagV;
    }

    public boolean isFlagW()
    {
        return flagW;
    }

    public boolean isFlagX() { return flagX; }

    public boolean isFlagY() { return flagY; }

    /**
     * Package-private. With overrideFlag null, resolveFlag(true) returns true. With overrideFlag
     * set to FALSE, resolveFlag(true) returns false. The Boolean is unboxed only on the non-null
     * branch, so a null override never throws here.
     */
    boolean resolveFlag(boolean defaultGuard)
    {
        return (overrideFlag != null ? overrideFlag : defaultGuard);
    }

    /**
     * The two setters are separate writes with no lock grouping them, so a reader may see one flag
     * changed before the other.
     */
    public void setRecordingActive(boolean recordingActive)
    {
        isRecordingActive = recordingActive;
    }

    public void setPaused(boolean paused)
    {
        isPaused = paused;
    }

}
