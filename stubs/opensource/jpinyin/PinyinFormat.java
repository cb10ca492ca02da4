/* Stand-in for JPinyin's PinyinFormat under its old package opensource.jpinyin: names the format of
 * the served com.github.stuxuhai:jpinyin 1.0 that PinyinHelper hands on. */
package opensource.jpinyin;

/**
 * Only WITHOUT_TONE exists here, unlike JPinyin's enum, which also has toned formats.
 */
public class PinyinFormat {

	public static final PinyinFormat WITHOUT_TONE = new PinyinFormat(
			com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);

	final com.github.stuxuhai.jpinyin.PinyinFormat format;

	private PinyinFormat(com.github.stuxuhai.jpinyin.PinyinFormat format) {
		this.format = format;
	}
}
