/*
 * Fixed tables of the twelve constellations, read in parallel by position. Every array has twelve
 * entries in the same Aries-to-Pisces order, so adding or reordering an entry means changing every
 * array together.
 */
package com.brinedor.read.constelltion;

import com.brinedor.read.R;

/**
 * The twelve constellations, Aries to Pisces; an index 0-11 (the saved "select_constelltion") reads
 * the same entry of every array. names are the names the fortune API takes as consName.
 */
public class ConstelltionData {
    public static final String[] keys = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio",
            "sagittarius", "capricorn", "aquarius", "pisces"};
    public static final String[] names = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * The element repeats with period four, so indexes 0, 4 and 8 share one entry, as do 1, 5 and
     * 9.
     */
    public static final String[] descriptions = {"火象星座", "土象星座", "风象星座", "水象星座", "火象星座", "土象星座",
            "风象星座", "水象星座", "火象星座", "土象星座", "风象星座", "水象星座"};
    /**
     * Date ranges are written month.day to month.day; Capricorn at index 9 wraps the year end as
     * "12.22-1.19".
     */
    public static final String[] subtitles = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22",
            "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};
    public static final int[] icons = {R.drawable.constelltion_aries, R.drawable.constelltion_taurus,
            R.drawable.constelltion_gemini, R.drawable.constelltion_cancer, R.drawable.constelltion_leo,
            R.drawable.constelltion_virgo, R.drawable.constelltion_libra, R.drawable.constelltion_scorpio,
            R.drawable.constelltion_sagittarius, R.drawable.constelltion_capricorn, R.drawable.constelltion_aquarius,
            R.drawable.constelltion_pisces};
}
