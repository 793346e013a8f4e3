/*
 * Shows the header of one constellation and one period's fortune as a single styled text.
 * showFortune picks the week, month or year fields of a ConstelltionItem by dateType. It sets the
 * period line and passes each field, with its title resource, to append. append writes into one
 * SpannableStringBuilder, which then becomes the content text. Each period has its own set and
 * order of parts; week has no overall part, and only year has an untitled part.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.read.R;

/**
 * The chosen constellation's week, month or year fortune: its period and one titled paragraph per
 * field the result has.
 */
public class ConstelltionDetailInfoView extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;
    private TextView dateText;
    private TextView contentText;

    public ConstelltionDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_constelltion_detail, this, true);
        iconView = (ImageView) findViewById(R.id.iv_detail_icon);
        nameView = (TextView) findViewById(R.id.tv_detail_name);
        dateText = (TextView) findViewById(R.id.tv_detail_date);
        contentText = (TextView) findViewById(R.id.tv_detail_content);
    }

    /**
     * index must be 0-11; unlike the basic view, the name is shown without its date range.
     */
    public void setSelectedDetailConstelltion(int index) {
        iconView.setImageResource(ConstelltionData.icons[index]);
        nameView.setText(ConstelltionData.names[index]);
    }

    public void showFortune(ConstelltionItem item, String dateType) {
        // A null item leaves both the period and the content as they were.
        if (item == null) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if ("week".equals(dateType)) {
            dateText.setText(item.weekDate);
            append(sb, R.string.constelltion_part_health, item.weekHealth);
            append(sb, R.string.constelltion_part_love, item.weekLove);
            append(sb, R.string.constelltion_part_money, item.weekMoney);
            append(sb, R.string.constelltion_part_work, item.weekWork);
            append(sb, R.string.constelltion_part_job, item.weekJob);
        } else if ("month".equals(dateType)) {
            dateText.setText(item.monthDate);
            append(sb, R.string.constelltion_part_all, item.monthAll);
            append(sb, R.string.constelltion_part_health, item.monthHealth);
            append(sb, R.string.constelltion_part_love, item.monthLove);
            append(sb, R.string.constelltion_part_money, item.monthMoney);
            append(sb, R.string.constelltion_part_work, item.monthWork);
            append(sb, R.string.constelltion_part_job, item.monthJob);
            append(sb, R.string.constelltion_part_happy_magic, item.monthHappyMagic);
        } else if ("year".equals(dateType)) {
            dateText.setText(item.yearDate);
            append(sb, R.string.constelltion_part_mima, item.yearMimaInfo);
            // Title 0 adds this text right under the mima paragraph, with no title and no blank
            // line. If yearMimaInfo is empty, the content therefore starts with a bare line break.
            append(sb, 0, item.yearMimaText);
            append(sb, R.string.constelltion_part_career, item.yearCareer);
            append(sb, R.string.constelltion_part_love, item.yearLove);
            append(sb, R.string.constelltion_part_health, item.yearHealth);
            append(sb, R.string.constelltion_part_finance, item.yearFinance);
            append(sb, R.string.constelltion_part_future, item.yearFuture);
        }
        // Any other dateType keeps the old period line and clears the content to empty text.
        contentText.setText(sb);
    }

    /** A title (when titleId is not 0) in bold and the text below it; empty texts are left out. */
    private void append(SpannableStringBuilder sb, int titleId, String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (titleId != 0) {
            // Titled paragraphs are parted by a blank line, except the first one, so week health
            // "A" and love "B" become title, "A", blank line, title, "B".
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            int start = sb.length();
            sb.append(getContext().getString(titleId));
            // Exclusive ends keep the bold span from spreading to the text appended after the
            // title.
            sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append("\n").append(text);
    }
}
