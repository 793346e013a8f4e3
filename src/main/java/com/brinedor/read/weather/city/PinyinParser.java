/*
 * A lazily created single instance holds one output format, configured once in the constructor.
 * toPinyin walks the string one char at a time and joins the readings with no separator.
 */
package com.brinedor.read.weather.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into toneless lower-case pinyin through pinyin4j, taking the first reading of
 * each character (e.g. "北京" gives "beijing"); other characters are kept as they are.
 */
public class PinyinParser {

    private static PinyinParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so lü becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so that two first callers cannot each build an instance.
     */
    public static synchronized PinyinParser getInstance() {
        if (instance == null) {
            instance = new PinyinParser();
        }
        return instance;
    }

    public String toPinyin(String chinese) {
        StringBuilder sb = new StringBuilder();
        // A null argument throws; an empty string gives an empty result.
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                // Returns null for characters that are not Han, such as digits or Latin letters,
                // and those then pass through unchanged.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                // A character with several readings always takes the first, which may not be the
                // one meant in context.
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
