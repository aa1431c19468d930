/*
 * Creates a StringBuilder that starts with the given text.
 */
package app.text;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
