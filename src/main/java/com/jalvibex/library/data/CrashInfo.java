/*
 * Captures a crash as plain serializable data and converts it to and from JSON. The data is an
 * exception tree with causes and suppressed exceptions, the stack of each thread that
 * Thread.getAllStackTraces reports, and a SHA-1 signature that lets equal crashes group together.
 * The public constructors run initializeMainPart and then fillThreadsInfo. getForInternalLog
 * builds only the exception part, and if that throws it falls back to ever smaller objects. Frames
 * are stored as strings with a repeat count, so a run of identical frames becomes one entry.
 */
package com.jalvibex.library.data;

import android.os.Build;
import android.os.Looper;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.crashes.CallStackHelper;
import com.jalvibex.library.obfuscation.ObfuscationCheck;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CollectionUtils;
import com.jalvibex.library.util.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class represents a crash info that can be converted to and from JSON.
 */
public class CrashInfo implements JsonConvertible, Serializable {
    private static final String sLogTag = CrashInfo.class.getSimpleName();

    /**
     * One entry per thread captured by fillThreadsInfo. It stays null when the object is built by
     * the private constructors, or from JSON without a "threads" key.
     */
    public ArrayList<ThreadInfo> threads;
    public ExceptionInfo exception;
    /**
     * initializeMainPart puts exactly one signature here. fromJsonObject copies whatever the JSON
     * array holds.
     */
    public ArrayList<String> signatures;
    /**
     * getCrashSignature reads this value and mixes it into the hash, so a handled crash and an
     * unhandled crash with the same stack get different signatures.
     */
    public boolean handled;
    public String uuid;
    public long timestamp;
    public boolean obfuscated;
    /**
     * Written to and read from JSON under the key "ndkCrash".
     */
    public boolean isNdkCrash;
    /**
     * Neither toJsonObject nor fromJsonObject touches this field, so it does not survive a JSON
     * round trip.
     */
    public boolean processAsHandled;

    public CrashInfo(Thread crashedThread, ExceptionInfo exception, boolean handled) {
        initialize(crashedThread, exception, handled);
    }

    /**
     * Converts the Throwable, including its causes and suppressed exceptions, before following the
     * same path as the ExceptionInfo constructor.
     */
    public CrashInfo(Thread crashedThread, Throwable exception, boolean handled) {
        initialize(crashedThread, getExceptionInfo(exception), handled);
    }

    /**
     * No thread stacks are gathered on this path, so threads stays null.
     */
    private CrashInfo(Throwable exception, boolean handled) {
        initializeMainPart(getExceptionInfo(exception), handled);
    }

    /**
     * Sets nothing but handled; getForInternalLog uses it as a fallback when building the
     * exception part fails.
     */
    private CrashInfo(boolean handled) {
        this.handled = handled;
    }

    public CrashInfo() {
    }

    /**
     * Returns whether the thread list entries contains an entry for a given thread.
     *
     * @param threadEntries List of thread entries.
     * @param thread Thread to search for.
     * @return {@code true} if the thread list entries has an entry for the given thread, {@code false} otherwise.
     */
    private static boolean containsEntryForThread(List<Map.Entry<Thread, StackTraceElement[]>> threadEntries, Thread thread) {
        // Matches by reference identity, the same test fillThreadsInfo uses to mark the crashed
        // thread.
        for (Map.Entry<Thread, StackTraceElement[]> threadEntry : threadEntries) {
            if (threadEntry.getKey() == thread) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an exception-only report without thread stacks. If the full conversion throws, even
     * with OutOfMemoryError, it falls back to a name-and-message report and then to an empty one,
     * so a caller never gets an exception from here.
     */
    public static CrashInfo getForInternalLog(Throwable error) {
        try {
            return new CrashInfo(error, true);
        } catch (Exception | OutOfMemoryError e) {
            try {
                // Fallback report: name and message only, an empty thread list, no frames and no
                // signatures.
                CrashInfo crashInfo = new CrashInfo(true);
                crashInfo.exception = new ExceptionInfo();
                crashInfo.exception.name = error.getClass().getName();
                crashInfo.threads = new ArrayList<>();
                crashInfo.exception.reason = error.getMessage();
                return crashInfo;
            } catch (Exception | OutOfMemoryError ex) {
                // Last resort: only handled is set, and exception, threads and signatures are
                // null.
                return new CrashInfo(true);
            }
        }
    }

    /**
     * Converts a generic {@link JSONObject} into a {@link CrashInfo}.
     *
     * @param Json JSON object of {@link CrashInfo}.
     * @return {@link CrashInfo} instance, or {@code null}.
     */
    public static CrashInfo fromJsonObject(JSONObject Json) {
        // A null argument returns null without logging.
        if (Json == null) {
            return null;
        }

        // Any type mismatch, such as a string where a boolean is expected, lands in the catch
        // below and discards the whole object rather than only the bad field.
        try {
            CrashInfo resultCrashInfo = new CrashInfo();
            if (Json.has("exception")) {
                resultCrashInfo.exception = getExceptionInfo(Json.getJSONObject("exception"));
            }

            if (Json.has("threads")) {
                JSONArray threadsJson = Json.getJSONArray("threads");
                resultCrashInfo.threads = new ArrayList<>(threadsJson.length());
                for (int i = 0; i < threadsJson.length(); i++) {
                    JSONObject threadJson = threadsJson.getJSONObject(i);
                    ThreadInfo threadInfo = new ThreadInfo();
                    if (threadJson.has("name")) {
                        threadInfo.name = threadJson.getString("name");
                    }
                    // When the key is absent, crashed stays null, which matches toJsonObject
                    // omitting a null crashed value.
                    if (threadJson.has("crashed")) {
                        threadInfo.crashed = threadJson.getBoolean("crashed");
                    }

                    if (threadJson.has("frames")) {
                        threadInfo.frames = getFrames(threadJson.getJSONArray("frames"));
                    }
                    resultCrashInfo.threads.add(threadInfo);
                }
            }

            if (Json.has("signatures")) {
                JSONArray signaturesJson = Json.getJSONArray("signatures");
                resultCrashInfo.signatures = new ArrayList<>(signaturesJson.length());
                for (int i = 0; i < signaturesJson.length(); i++) {
                    resultCrashInfo.signatures.add(signaturesJson.getString(i));
                }
            }

            // From here on, absent keys leave the defaults: a null uuid, false flags and a zero
            // timestamp.
            if (Json.has("uuid")) {
                resultCrashInfo.uuid = Json.getString("uuid");
            }

            if (Json.has("handled")) {
                resultCrashInfo.handled = Json.getBoolean("handled");
            }

            if (Json.has("timestamp")) {
                resultCrashInfo.timestamp = Json.getLong("timestamp");
            }

            if (Json.has("obfuscated")) {
                resultCrashInfo.obfuscated = Json.getBoolean("obfuscated");
            }

            if (Json.has("ndkCrash")) {
                resultCrashInfo.isNdkCrash = Json.getBoolean("ndkCrash");
            }

            return resultCrashInfo;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + Json.toString(), e);
            return null;
        }
    }

    /**
     * Strips volatile parts of a message so equal failures compare equal. The order of the steps
     * matters: UUIDs and 0x literals go before bare digits, or their letters would be left behind.
     * Example: "Obj@1a2b at 0x7f id 42" becomes "Obj at 0x7f id 42", then "Obj at  id 42", then
     * "Obj at  id ". A null reason throws NullPointerException.
     */
    public static String normalizeReason(String reason) {
        return reason
                .replaceAll("(?i)[a-f0-9]{8}-?[a-f0-9]{4}-?[a-f0-9]{4}-?[a-f0-9]{4}-?[a-f0-9]{12}", "")
                .replaceAll("(?i)0x[0-9a-f]+", "")
                .replaceAll("(?i)@[0-9a-f]+", "")
                .replaceAll("-?[0-9]+", "")
                .replaceAll("\\$override", "")
                .replaceAll("(?<=UidRecord\\{).+?(?=\\})", "");
    }

    /**
     * Extracts information from exception and its causes
     *
     * @param crashedThread thread that crashed
     * @param exception exception being thrown
     * @param handled {@code true} if handled exception
     */
    private void initialize(Thread crashedThread, ExceptionInfo exception, boolean handled) {
        // Threads are filled after the main part, so the signature never depends on thread stacks.
        initializeMainPart(exception, handled);
        fillThreadsInfo(crashedThread);
    }

    /**
     * Initialize main part of the data including exception message and signatures. Threads aren't included here.
     *
     * @param exception exception being thrown
     * @param handled {@code true} if handled exception
     */
    private void initializeMainPart(ExceptionInfo exception, boolean handled) {
        // handled must be set before getCrashSignature runs on the last line, because that method
        // reads it.
        this.handled = handled;
        this.obfuscated = ObfuscationCheck.isObfuscated();
        this.exception = exception;
        signatures = new ArrayList<>();
        // The signature is null if SHA-1 or UTF-8 is unavailable, and the list then holds a single
        // null entry.
        signatures.add(getCrashSignature(this.exception));
    }

    /**
     * Collects and gets information about all threads
     *
     * @param crashedThread thread that crashed
     */
    private void fillThreadsInfo(Thread crashedThread) {
        threads = new ArrayList<>();
        // Looper.getMainLooper() identifies the app's main thread, so it can be added below if the
        // snapshot lacks it.
        Thread mainThread = Looper.getMainLooper().getThread();

        List<Map.Entry<Thread, StackTraceElement[]>> threadEntries =
                new ArrayList<>(Thread.getAllStackTraces().entrySet());

        // On API 24 and above, if Thread.getAllStackTraces has no entry for the main thread, that
        // thread is appended with its current stack. Below API 24 it is simply left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                !containsEntryForThread(threadEntries, mainThread)) {
            threadEntries.add(new AbstractMap.SimpleEntry<>(mainThread, mainThread.getStackTrace()));
        }

        for (Map.Entry<Thread, StackTraceElement[]> thread : threadEntries) {
            ThreadInfo threadInfo = new ThreadInfo();
            threadInfo.name = thread.getKey().getName();
            // Only the crashed thread, matched by identity, gets true; every other thread keeps
            // null rather than false.
            if (thread.getKey() == crashedThread) {
                threadInfo.crashed = true;
            }

            threadInfo.frames = new ArrayList<>();
            try {
                // removeRecursion writes the compacted frames into the list it is given.
                CallStackHelper.removeRecursion(thread.getValue(), threadInfo.frames);
            } catch (Exception e) {
                // we should never fail here but if we do it shouldn't be fatal
                // we should fallback to most simple recursion removal
                InternalLogger.logError(sLogTag, "CallStackHelper.removeRecursion() failed", e);
                // Discards any partial output that removeRecursion left before the exception, so
                // frames are not duplicated.
                threadInfo.frames.clear();

                FrameInfo frameInfo = null;
                // Fallback that collapses only consecutive duplicates: the frames A, A, B, A
                // become A×2, B×1, A×1.
                for (StackTraceElement stackTraceElement : thread.getValue()) {
                    FrameInfo currentFrameInfo = new FrameInfo();
                    currentFrameInfo.trace = stackTraceElement.toString();
                    currentFrameInfo.count = 1;
                    if (frameInfo != null && frameInfo.trace.equals(currentFrameInfo.trace)) {
                        // remove repeating frames
                        frameInfo.count++;
                    } else {
                        threadInfo.frames.add(currentFrameInfo);
                        frameInfo = currentFrameInfo;
                    }
                }
            }

            threads.add(threadInfo);
        }
    }

    /**
     * Converts {@link Throwable} to {@link ExceptionInfo}
     *
     * @param exception exception thrown
     * @return converted exception info
     */
    private ExceptionInfo getExceptionInfo(Throwable exception) {
        // Recurses into the cause and into each suppressed exception, so the whole exception tree
        // is converted, not only the top throwable.
        ExceptionInfo exceptionInfo = new ExceptionInfo();
        if (exception.getCause() != null) {
            exceptionInfo.cause = getExceptionInfo(exception.getCause());
        }

        // Throwable.getSuppressed exists only from API 19, so earlier devices leave suppressed
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !CollectionUtils.isEmptyArray(exception.getSuppressed())) {
            exceptionInfo.suppressed = new ArrayList<>(exception.getSuppressed().length);
            for (int i = 0; i < exception.getSuppressed().length; i++) {
                exceptionInfo.suppressed.add(getExceptionInfo(exception.getSuppressed()[i]));
            }
        }

        // By default, toString gives "class name: message", or only the class name when there is
        // no message.
        String reason = exception.toString();
        exceptionInfo.name = exception.getClass().getName();
        exceptionInfo.reason = reason;
        // Picks a "signature" value out of a JSON object embedded in the reason, if there is one;
        // otherwise this is an empty string.
        exceptionInfo.additionalSignature = getSignatureFromReason(reason);
        exceptionInfo.frames = new ArrayList<>();
        StackTraceElement[] trace = exception.getStackTrace();
        try {
            CallStackHelper.removeRecursion(trace, exceptionInfo.frames);
        } catch (Exception e) {
            // we should never fail here but if we do it shouldn't be fatal
            // we should fallback to most simple recursion removal
            InternalLogger.logError(sLogTag, "CallStackHelper.removeRecursion() failed", e);
            // Same fallback as in fillThreadsInfo: clear the partial output, then merge only
            // adjacent identical frames.
            exceptionInfo.frames.clear();

            FrameInfo frameInfo = null;
            for (int j = 0; j < trace.length; j++) {
                FrameInfo currentFrameInfo = new FrameInfo();
                currentFrameInfo.trace = trace[j].toString();
                currentFrameInfo.count = 1;
                if (frameInfo != null && frameInfo.trace.equals(currentFrameInfo.trace)) {
                    // remove repeating frames
                    frameInfo.count++;
                } else {
                    exceptionInfo.frames.add(currentFrameInfo);
                    frameInfo = currentFrameInfo;
                }
            }
        }

        return exceptionInfo;
    }

    /**
     * Keys missing from a frame object leave a null trace and a zero count and group.
     */
    private static ArrayList<FrameInfo> getFrames(JSONArray framesJson) throws JSONException {
        ArrayList<FrameInfo> frames = new ArrayList<>(framesJson.length());
        for (int j = 0; j < framesJson.length(); j++) {
            JSONObject frameJson = framesJson.getJSONObject(j);
            FrameInfo frameInfo = new FrameInfo();
            if (frameJson.has("trace")) {
                frameInfo.trace = frameJson.getString("trace");
            }
            if (frameJson.has("count")) {
                frameInfo.count = frameJson.getInt("count");
            }
            if (frameJson.has("group")) {
                frameInfo.group = frameJson.getInt("group");
            }
            frames.add(frameInfo);
        }
        return frames;
    }

    /**
     * Mirrors getExceptionInfoJson. additionalSignature is not in the JSON, so it stays null here.
     */
    private static ExceptionInfo getExceptionInfo(JSONObject exceptionJson) throws JSONException {
        ExceptionInfo exceptionInfo = new ExceptionInfo();
        if (exceptionJson.has("name")) {
            exceptionInfo.name = exceptionJson.getString("name");
        }
        if (exceptionJson.has("reason")) {
            exceptionInfo.reason = exceptionJson.getString("reason");
        }
        if (exceptionJson.has("frames")) {
            exceptionInfo.frames = getFrames(exceptionJson.getJSONArray("frames"));
        }
        if (exceptionJson.has("cause")) {
            exceptionInfo.cause = getExceptionInfo(exceptionJson.getJSONObject("cause"));
        }
        if (exceptionJson.has("suppressed")) {
            JSONArray suppressedJSONArray = exceptionJson.getJSONArray("suppressed");
            exceptionInfo.suppressed = new ArrayList<>(suppressedJSONArray.length());
            for (int i = 0; i < suppressedJSONArray.length(); i++) {
                exceptionInfo.suppressed.add(getExceptionInfo(suppressedJSONArray.getJSONObject(i)));
            }
        }

        return exceptionInfo;
    }

    /**
     * Gets unique crash hash from exception signatures converted to array of bytes.
     * @param exception exception thrown
     *
     * @return generated hash
     */
    private String getCrashSignature(ExceptionInfo exception) {
        // Hashes "handled" (only for handled crashes), then the exception tree in the order set by
        // updateMessageDigest. It returns null if SHA-1 or UTF-8 is missing.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");

            if (handled) {
                md.update("handled".getBytes("UTF-8"));
            }

            updateMessageDigest(md, exception);
            byte[] bytes = md.digest();
            // The 20-byte SHA-1 digest becomes 40 lowercase hex characters. Formatter adds 256 to
            // a negative Byte, so each byte always prints as exactly two digits.
            return String.format("%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x",
                    bytes[0], bytes[1], bytes[2], bytes[3], bytes[4],
                    bytes[5], bytes[6], bytes[7], bytes[8], bytes[9],
                    bytes[10], bytes[11], bytes[12], bytes[13], bytes[14],
                    bytes[15], bytes[16], bytes[17], bytes[18], bytes[19]);

        } catch (NoSuchAlgorithmException ignore) {
            return null;
        } catch (UnsupportedEncodingException ignore) {
            return null;
        }
    }

    /**
     * An empty reason gives an empty string.
     */
    private String getSignatureFromReason(String reason) {
        if (StringUtils.isEmpty(reason)) {
            return "";
        }

        reason = reason.trim();

        // Drops everything before the first '{'. For example, "IllegalStateException:
        // {\"signature\":\"abc\"}" becomes {"signature":"abc"}, and the method returns abc.
        if (reason.charAt(0) != '{') {
            reason = reason.replaceAll("^[^{]*", "");
        }

        JSONObject jsonReason;

        try {
            jsonReason = new JSONObject(reason);
        } catch (JSONException e) {
            // A reason with no '{' is reduced to an empty string and fails to parse, so it lands
            // here as well.
            return "";
        }

        // A JSON object without a "signature" key gives an empty string.
        return jsonReason.optString("signature", "");
    }

    /**
     * Updates <code> MessageDigest </code> with signatures of given list of frames
     * @param md <code> MessageDigest </code> that is being updated
     * @param exception exception thrown
     * @throws UnsupportedEncodingException
     */
    private void updateMessageDigest(MessageDigest md, ExceptionInfo exception) throws UnsupportedEncodingException {
        // Removing digits makes names such as Foo1Exception and Foo2Exception hash alike.
        md.update(
                exception.name
                .replaceAll("\\d", "") // remove digits from the name
                .getBytes("UTF-8"));

        if (!StringUtils.isNullOrEmpty(exception.additionalSignature)) {
            md.update(exception.additionalSignature.getBytes("UTF-8"));
        }

        int framesSize = exception.frames.size();
        for (int i = 0; i < framesSize; i++) {
            String frame = exception.frames.get(i).trace;

            // The final NativeStart.main frame is skipped when more than one frame exists. A stack
            // that ends with it and the same stack without it therefore hash alike.
            if (i == framesSize - 1 && framesSize > 1 && "dalvik.system.NativeStart.main(Native Method)".equalsIgnoreCase(frame)){
                continue;
            }

            md.update(frame.getBytes("UTF-8"));
        }

        // Suppressed exceptions are hashed before the cause, depth first. Changing this order
        // changes every signature.
        if (exception.suppressed != null) {
            for (ExceptionInfo suppressedException : exception.suppressed) {
                updateMessageDigest(md, suppressedException);
            }
        }

        if (exception.cause != null) {
            updateMessageDigest(md, exception.cause);
        }
    }

    @Override
    public JSONObject toJsonObject() {
        // If a put throws, the error is logged and the partly filled object is still returned.
        JSONObject result = new JSONObject();
        try {
            if (exception != null) {
                result.put("exception", getExceptionInfoJson(exception));
            }

            if (threads != null) {
                JSONArray threadsArray = new JSONArray();
                for (int j = 0; j < threads.size(); j++) {
                    ThreadInfo thread = threads.get(j);
                    JSONObject threadJson = new JSONObject();
                    threadJson.putOpt("name", thread.name);
                    // putOpt skips a null value, so threads that did not crash have no "crashed"
                    // key.
                    threadJson.putOpt("crashed", thread.crashed);

                    if (thread.frames != null) {
                        threadJson.put("frames", getFramesJson(thread.frames));
                    }

                    threadsArray.put(threadJson);
                }
                result.put("threads", threadsArray);
            }

            if (signatures != null) {
                JSONArray signaturesJson = new JSONArray(signatures);
                result.put("signatures", signaturesJson);
            }

            // uuid is omitted when null; the flags and the timestamp are always written.
            result.putOpt("uuid", uuid);
            result.put("handled", handled);
            result.put("timestamp", timestamp);
            result.put("obfuscated", obfuscated);
            result.put("ndkCrash", isNdkCrash);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return result;
    }

    /**
     * Writes name, reason, frames, cause and suppressed; additionalSignature is not written.
     */
    private static JSONObject getExceptionInfoJson(ExceptionInfo info) throws JSONException {
        JSONObject rv = new JSONObject();
        rv.putOpt("name", info.name);
        rv.putOpt("reason", info.reason);

        if (info.frames != null) {
            rv.put("frames", getFramesJson(info.frames));
        }

        if (info.cause != null) {
            JSONObject causeJson = getExceptionInfoJson(info.cause);
            if (causeJson != null) {
                rv.put("cause", causeJson);
            }
        }

        if (info.suppressed != null) {
            JSONArray suppressedJSONArray = new JSONArray();
            for (int i = 0; i < info.suppressed.size(); i++) {
                JSONObject json = getExceptionInfoJson(info.suppressed.get(i));
                suppressedJSONArray.put(json);
            }
            rv.put("suppressed", suppressedJSONArray);
        }

        return rv;
    }

    /**
     * count and group are always written, and they are 0 when never set.
     */
    private static JSONArray getFramesJson(List<FrameInfo> frames) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < frames.size(); i++) {
            FrameInfo frame = frames.get(i);
            JSONObject frameJson = new JSONObject();
            frameJson.putOpt("trace", frame.trace);
            frameJson.put("count", frame.count);
            frameJson.put("group", frame.group);
            result.put(frameJson);
        }
        return result;
    }

    @Override
    public String toString() {
        // Leaves out signatures and the flags, so two different objects can print alike.
        return "CrashInfo{" +
                "exception=" + exception +
                ", threads=" + threads +
                ", uuid='" + uuid + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Represents information about an exception.
     */
    public static class ExceptionInfo implements Serializable {
        public String name;
        public String reason;
        public ArrayList<FrameInfo> frames;
        /**
         * Cause chain; each level may carry its own frames and suppressed list.
         */
        public ExceptionInfo cause;
        public ArrayList<ExceptionInfo> suppressed;
        /**
         * Set only when converting a live Throwable; it feeds the hash and is not stored in JSON.
         */
        public String additionalSignature;

        @Override
        public String toString() {
            return "ExceptionInfo{" +
                    "name='" + name + '\'' +
                    ", reason='" + reason + '\'' +
                    ", frames=" + frames +
                    ", cause=" + cause +
                    '}';
        }
    }

    /**
     * Represents information about a stack frame.
     */
    public static class FrameInfo implements Serializable {
        public String trace;
        /**
         * Number of consecutive identical frames this entry stands for; it is 1 for each entry the
         * fallback creates.
         */
        public int count;
        /**
         * Set here only from JSON; no code in this class assigns it otherwise.
         */
        public int group;

        @Override
        public String toString() {
            return "FrameInfo{" +
                    "trace='" + trace + '\'' +
                    ", count=" + count +
                    ", group=" + group +
                    '}';
        }
    }

    /*
     * Represents information about a thread.
     */
    public static class ThreadInfo implements Serializable {
        /**
         * A boxed Boolean, so it can be null. For live captures it is true for the crashed thread
         * and null for all others.
         */
        public Boolean crashed;
        public String name;
        public ArrayList<FrameInfo> frames;

        @Override
        public String toString() {
            return "ThreadInfo{" +
                    "name='" + name + '\'' +
                    ", crashed=" + crashed +
                    ", frames=" + frames +
                    '}';
        }
    }
}
