package app.cgm;

public final class TextUtil {
	/**
	 * A null argument is appended as the text "null", not skipped.
	 */
	public static StringBuilder concat(String str1, String str2) {
		return new StringBuilder().append(str1).append(str2);
	}
}
