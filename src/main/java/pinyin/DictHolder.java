/*
 * Holds one shared dictionary, built and loaded the first time this class is used.
 */
package pinyin;

final class DictHolder {
	static final PinyinDict dict = new PinyinDict();
}
