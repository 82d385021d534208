package com.galtatia.ponchopayments.utils;

/**
 * Reads one parameter out of a UPI app's response string such as
 * "txnId=..&responseCode=00&Status=SUCCESS&txnRef=42".
 */
public final class ParamExtractor {

    private ParamExtractor() {
    }

    /**
     * The text after {@code start} up to the next {@code end} (or the end of the text); null when
     * the text or the start marker is missing.
     */
    public static String extract(String text, String start, String end) {
        if (text == null || start == null) return null;
        int from = text.indexOf(start);
        if (from < 0) return null;
        from += start.length();
        int to = end == null ? -1 : text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }
}
