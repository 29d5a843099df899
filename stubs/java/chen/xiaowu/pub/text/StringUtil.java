// Stand-in for the outside library chen.xiaowu.pub: string splitting.
package chen.xiaowu.pub.text;

import java.util.regex.Pattern;

public class StringUtil {

	// Splits on the literal delimiter and keeps empty pieces, e.g. "a;;b;" on ";" gives a, "", b, "".
	public static String[] split(String text, String delimiter) {
		return text.split(Pattern.quote(delimiter), -1);
	}
}
