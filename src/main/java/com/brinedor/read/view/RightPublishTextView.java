/*
 * Rewrites text before a TextView shows it. setText passes it to normalizeFullWidth, which shifts
 * one range of character codes down by 65248, turns code 12288 into a space, and then calls
 * normalizePunctuation to swap four marks for ASCII ones, delete 『 and 』 and trim.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RightPublishTextView extends TextView {

    public RightPublishTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // A null text stays null, because the NullPointerException from toCharArray is caught and
        // s is returned unchanged.
        text = normalizeFullWidth(text == null ? null : text.toString());
        super.setText(text, type);
    }

    public static String normalizeFullWidth(String s) {
        try {

            char[] c = s.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                }else if (c[i] >65280&& c[i] <65375) {
                    c[i] = (char) (c[i] - 65248);
                }

            }
             s = new String(c);
            s = normalizePunctuation(s);

        }catch (Exception e){

        }

        return s ;
    }

    public static String normalizePunctuation(String s) {

        try {
            String re = s.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
            Pattern p = Pattern.compile("[『』]");
            Matcher m = p.matcher(re);
            // Trimming comes last, so spaces made from code 12288 at either end are removed too.
            s = m.replaceAll("").trim();

        }catch (Exception e){

        }
        return s ;
    }

}
