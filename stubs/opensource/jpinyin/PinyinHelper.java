/* Stand-in for JPinyin's PinyinHelper under its old package opensource.jpinyin: hands each call on
 * to the served com.github.stuxuhai:jpinyin 1.0. */
package opensource.jpinyin;

public class PinyinHelper {

	public static String getShortPinyin(String str) {
		return com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(str);
	}

	public static String convertToPinyinString(String str, String separator, PinyinFormat format) {
		return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(str, separator, format.format);
	}
}
