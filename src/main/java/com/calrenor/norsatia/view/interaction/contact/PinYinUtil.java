/*
 * Turns Chinese text into lowercase, toneless pinyin with pinyin4j, as whole syllables or as first
 * letters only; both public methods go through spell. Characters above 128 are looked up. Any
 * character with no reading, including all ASCII, is copied unchanged.
 */
package com.calrenor.norsatia.view.interaction.contact;

import com.calrenor.norsatia.util.LogUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：非汉字原样保留
 */
public class PinYinUtil {

    /**
     * 每个字的拼音首字母，如"北京"为"bj"
     */
    public static String getFirstSpell(String chinese) {
        return spell(chinese, true);
    }

    /**
     * 全拼，如"北京"为"beijing"
     */
    public static String getFullSpell(String chinese) {
        return spell(chinese, false);
    }

    private static String spell(String chinese, boolean first) {
        if (chinese == null) {
            // A null input gives an empty string instead of an exception.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (char c : chinese.toCharArray()) {
            String[] py = null;
            if (c > 128) {
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    LogUtil.e("拼音转换失败", e);
                }
            }
            if (py != null && py.length > 0) {
                // A character with several readings uses only the first, py[0].
                sb.append(first ? py[0].substring(0, 1) : py[0]);
            } else {
                sb.append(c);
            }
        }
        // trim drops leading and trailing whitespace copied from the input.
        return sb.toString().trim();
    }
}
