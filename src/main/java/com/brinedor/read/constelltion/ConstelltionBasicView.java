/*
 * Inflates a fixed layout and holds four parallel pairs of a ball and a label, in the order all,
 * health, love, money. Each ball gets its own colour once, in the constructor.
 * setSelectedConstelltion fills the header from ConstelltionData. showFortune picks either the
 * tomorrow or the today fields of a ConstelltionItem and pushes them into the balls and labels.
 * Only the composite index arrives as text and is parsed into a number; the other three are
 * already ints.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.read.R;

/**
 * The chosen constellation with its today or tomorrow fortune: the composite, health, love and money
 * indexes as filled balls, and the lucky colour, lucky number and best match.
 */
public class ConstelltionBasicView extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;
    /**
     * Index i of balls, of indexLabels and of the id and colour arrays in the constructor always
     * means the same index.
     */
    private ConstelltionItemView[] balls = new ConstelltionItemView[4];
    private TextView[] indexLabels = new TextView[4];
    private TextView colorText;
    private TextView numberText;
    private TextView friendText;

    public ConstelltionBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this with true makes the inflated views children of this layout, so the
        // findViewById calls below find them; each id must exist in the layout with the type it is
        // cast to.
        LayoutInflater.from(context).inflate(R.layout.view_constelltion_basic, this, true);
        iconView = (ImageView) findViewById(R.id.iv_basic_icon);
        nameView = (TextView) findViewById(R.id.tv_basic_name);
        int[] ballIds = {R.id.ball_all, R.id.ball_health, R.id.ball_love, R.id.ball_money};
        int[] labelIds = {R.id.tv_all_index, R.id.tv_health_index, R.id.tv_love_index, R.id.tv_money_index};
        int[] colors = {Color.rgb(255, 128, 64), Color.rgb(166, 181, 20), Color.rgb(252, 86, 98), Color.rgb(255, 192, 25)};
        for (int i = 0; i < 4; i++) {
            balls[i] = (ConstelltionItemView) findViewById(ballIds[i]);
            balls[i].setViewColor(colors[i]);
            indexLabels[i] = (TextView) findViewById(labelIds[i]);
        }
        colorText = (TextView) findViewById(R.id.tv_lucky_color);
        numberText = (TextView) findViewById(R.id.tv_lucky_number);
        friendText = (TextView) findViewById(R.id.tv_qfriend);
    }

    /**
     * index must be 0-11, because it reads the parallel arrays of ConstelltionData directly; the
     * name shows with its date range, as in "name(3.21-4.19)".
     */
    public void setSelectedConstelltion(int index) {
        iconView.setImageResource(ConstelltionData.icons[index]);
        nameView.setText(ConstelltionData.names[index] + "(" + ConstelltionData.subtitles[index] + ")");
    }

    /** dateType "tomorrow" shows the tomorrow fields, anything else the today fields. */
    public void showFortune(ConstelltionItem item, String dateType) {
        // A null item leaves the previous fortune on screen.
        if (item == null) {
            return;
        }
        boolean tomorrow = "tomorrow".equals(dateType);
        String all = tomorrow ? item.tomorrowAll : item.todayAll;
        // Only the composite index needs parsing, because its field is text such as "80%"; health,
        // love and money are ints already.
        int[] values = {percent(all), tomorrow ? item.tomorrowHealth : item.todayHealth,
                tomorrow ? item.tomorrowLove : item.todayLove, tomorrow ? item.tomorrowMoney : item.todayMoney};
        int[] names = {R.string.constelltion_index_all, R.string.constelltion_index_health,
                R.string.constelltion_index_love, R.string.constelltion_index_money};
        for (int i = 0; i < 4; i++) {
            balls[i].setIndex(values[i]);
            // Each label string is a format that takes the number, so the label and the ball
            // always show the same value.
            indexLabels[i].setText(getContext().getString(names[i], values[i]));
        }
        colorText.setText(getContext().getString(R.string.constelltion_lucky_color,
                tomorrow ? item.tomorrowColor : item.todayColor));
        numberText.setText(getContext().getString(R.string.constelltion_lucky_number,
                tomorrow ? item.tomorrowNumber : item.todayNumber));
        friendText.setText(getContext().getString(R.string.constelltion_qfriend,
                tomorrow ? item.tomorrowQFriend : item.todayQFriend));
    }

    /** "80%" gives 80; text that does not parse gives 0. */
    private static int percent(String text) {
        try {
            // The text is cut at the first "%" and trimmed, so " 75 %" gives 75. Text without a
            // number, and null, throw and end in the 0 below.
            return Integer.valueOf(text.split("%")[0].trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
