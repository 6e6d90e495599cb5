/*
 * Loads a properties table that maps a character's uppercase hex code to a parenthesized,
 * comma-separated list of readings, and looks characters up in it.
 */
package pinyin;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

final class PinyinDict {
	private Properties table = null;

	PinyinDict() {
		try {
			table = new Properties();
			java.io.InputStream in = ResourceHelper
					.openResource("/pinyindb/unicode_to_hanyu_pinyin.txt");
			try {
				table.load(in);
			} finally {
				// Open and load errors are only printed, which leaves the table empty or partial,
				// so lookups then return null.
				in.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	final String[] getPinyin(char c) {
		// 查表的key为String类型用大写十六进制表示 比如'一' 为 "4E00"
		String pinyin = null;
		String code = Integer.toHexString(c).toUpperCase();
		pinyin = table.getProperty(code);
		// A value must be wrapped in parentheses and not be "(none0)"; for example "(yi1,yi2)"
		// returns {"yi1", "yi2"}.
		boolean valid = (pinyin != null && (!pinyin.equals("(none0)"))
				&& pinyin.startsWith("(") && pinyin.endsWith(")"));
		if (valid) {
			pinyin = pinyin
					.substring(pinyin.indexOf("(") + 1, pinyin.lastIndexOf(")"));
			return pinyin.split(",");
		} else {
			return null;
		}
	}
}
