/*
 * Returns a new builder holding first then second, so callers can append to it.
 */
package app.cgm;

public final class TextUtil {
	public static StringBuilder concat(String first, String second) {
		return new StringBuilder().append(first).append(second);
	}
}
