/*
 * A header that shows the chosen constellation's avatar, its name, a summary line, four score
 * circles and a composite index. Construction inflates the layout and binds the views. It then
 * reads the saved selection, takes that constellation's record from ConstelltionRecords and starts
 * today's request over HTTP. deliverResponse is the entry point for a parsed reply: it copies the
 * values into that same record, refreshes the views and saves the record. All of these steps share
 * selectedIndex and data, so they must refer to the same constellation.
 */
package com.brinedor.read.constelltion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;

import com.flurry.android.FlurryAgent;
import com.brinedor.read.R;
import com.brinedor.read.Utils.DisplayUtils;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.CircleProgressBar;
import com.brinedor.read.view.LetterImageView;
import com.helpr.application.HelprRequestCore;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

public class ConstelltionHeaderView extends RelativeLayout {

    View contentView;
    CircleProgressBar progressBar;
    View circle2View;

    private ImageView avatarView;
    private TextView nameView;
    private TextView detailsView;
    private TextView compositeIndexView;

    private View circle1View;
    private View circle3View;
    private View circle4View;
    private LetterImageView healthView;
    private LetterImageView loveView;
    private LetterImageView moneyView;
    private LetterImageView workView;

    private int selectedIndex = 0;
    private ConstelltionItem data;
    private Context context;

    public ConstelltionHeaderView(Context context) {
        this(context, null);
    }

    public ConstelltionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstelltionHeaderView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        this.context = c;
        inflate(context, R.layout.header_constelltion, this);
        initViews();
        loadData();
    }

    private void initViews() {
        contentView = findViewById(R.id.ly_content);
        contentView.setOnClickListener(new HeaderClickListener(this));

        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);

        avatarView = (ImageView) findViewById(R.id.iv_constelltion_avatar);
        nameView = (TextView) findViewById(R.id.tv_constlltion_name);
        detailsView = (TextView) findViewById(R.id.tv_details);
        // Typeface.createFromAsset throws if the font asset is absent, so this constructor needs
        // that file to be packaged.
        Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/FZKTJT.ttf");
        detailsView.setTypeface(tf);

        compositeIndexView = (TextView) findViewById(R.id.tv_composite_index_num);

        circle1View = findViewById(R.id.ly_circle1);
        circle2View = findViewById(R.id.ly_circle2);
        circle3View = findViewById(R.id.ly_circle3);
        circle4View = findViewById(R.id.ly_circle4);
        // layoutCircles needs the circle size, which exists only after layout, so a global layout
        // listener is attached to the second circle here.
        circle2View.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

        healthView = (LetterImageView) findViewById(R.id.tv_health);
        healthView.setBackgroundColor(Color.rgb(166, 181, 20));
        healthView.setLetter("80");
        healthView.setOval(true);

        loveView = (LetterImageView) findViewById(R.id.tv_love);
        loveView.setBackgroundColor(Color.rgb(252, 86, 98));
        loveView.setLetter("80");
        loveView.setOval(true);

        moneyView = (LetterImageView) findViewById(R.id.tv_money);
        moneyView.setBackgroundColor(Color.rgb(255, 192, 25));
        moneyView.setLetter("80");
        moneyView.setOval(true);

        workView = (LetterImageView) findViewById(R.id.tv_work);
        workView.setBackgroundColor(Color.rgb(97, 171, 244));
        workView.setLetter("80");
        workView.setOval(true);
    }

    /**
     * The cast needs this view to have been built with an Activity context; any other Context
     * throws ClassCastException here.
     */
    final void openMain(){
        ConstelltionMainActivity.start((Activity)context);
    }

    private void loadData() {
        loadSelection();
    }

    final void layoutCircles(int circleSize) {
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        int padding = DisplayUtils.dpToPx(context, 8.0F);
        int selfCircleSize = circleSize;
        // This is the space left after the side padding and four circles, split into three gaps.
        // Example: screenW 1080, padding 24 px, circleSize 200 gives (1080 - 48 - 800) / 3 = 77,
        // using integer division.
        int margin = (screenW - padding * 2 - circleSize * 4) / 3;
        // Circles are shifted by translation, not by layout margins. With the numbers above,
        // circle2 moves 277 px and circle3 moves 554 px, while circle1 and circle4 are not moved
        // by this method.
        circle2View.setTranslationX(selfCircleSize + margin);
        circle3View.setTranslationX((selfCircleSize + margin) * 2);
    }

    public void requestData() {
        String apiKey = HelprRequestCore.getApiKey("CONSTELLATION_API_KEY");
        // With no API key no request is sent, and the record keeps whatever values it already
        // held.
        if (apiKey != null) {
            // The name is taken from ConstelltionData.names at selectedIndex, so the index must be
            // within that array. The type is fixed to today's fortune.
            String url = String.format("http://web.juhe.cn:8080/constellation/getAll?consName=%s&type=%s&key=%s", ConstelltionData.names[selectedIndex], "today", apiKey);
            FlurryAgent.logEvent("RequestConstelltionData");
            new AsyncHttpClient().get(context, url, new HeaderFortuneHandler(this));
        }
    }

    // Lets the response handler pass the parsed result to this view
    static void deliverResponse(ConstelltionHeaderView view, JSONObject object) {
        view.applyJson(object);
    }

    // Reads the fortune values from the response, shows and stores them
    private void applyJson(JSONObject object) {
        // A missing key yields the default "", so every text field falls back to empty rather than
        // null.
        String all = JSONUtils.getString(object, "all", "");
        String qFriend = JSONUtils.getString(object, "QFriend", "");
        String number = JSONUtils.getString(object, "number", "");
        String color = JSONUtils.getString(object, "color", "");
        // Only the part before the first "%" is kept, so "85%" becomes "85".
        String healthText = JSONUtils.getString(object, "health", "").split("%")[0];
        int health = 0;
        try {
            health = Integer.valueOf(healthText);
        } catch (Exception e) {}
        String loveText = JSONUtils.getString(object, "love", "").split("%")[0];
        int love = 0;
        try {
            love = Integer.valueOf(loveText);
        } catch (Exception e) {}
        String moneyText = JSONUtils.getString(object, "money", "").split("%")[0];
        int money = 0;
        try {
            money = Integer.valueOf(moneyText);
        } catch (Exception e) {}
        String workText = JSONUtils.getString(object, "work", "").split("%")[0];
        int work = 0;
        try {
            work = Integer.valueOf(workText);
        } catch (Exception e) {}

        String summary = JSONUtils.getString(object, "summary", "");

        // This needs data to be non-null, which loadSelection ensures. The fields are written into
        // the record object itself, so the saveRecord call after updateViews stores the new
        // values.
        data.hasData = true;
        data.all = all;
        data.color = color;
        data.health = health;
        data.love = love;
        data.money = money;
        data.qFriend = qFriend;
        data.number = number;
        data.work = work;
        data.summary = summary;
        updateViews();
        ConstelltionRecords.saveRecord(data);
    }

    private void updateViews() {
        if (data != null) {
            detailsView.setText(data.summary);
            loveView.setLetter(String.valueOf(data.love));
            healthView.setLetter(String.valueOf(data.health));
            workView.setLetter(String.valueOf(data.work));
            moneyView.setLetter(String.valueOf(data.money));
            // The percent sign is stripped for display, so "90%" is shown as "90"; a missing value
            // shows as empty text.
            compositeIndexView.setText(data.all.replace("%", ""));
        }
    }

    public void setSelectedConstelltion(int index) {
        // The index is used directly in both arrays and must be a valid position in icons and
        // names.
        avatarView.setBackgroundResource(ConstelltionData.icons[index]);
        nameView.setText(ConstelltionData.names[index]);
    }

    /**
     * Reads the saved choice before taking its record and building the request, so both use the
     * current constellation.
     */
    private void loadSelection() {
        progressBar.start();
        selectedIndex = Prefs.getIntPref("select_constelltion", 0);
        data = ConstelltionRecords.findOrCreate(selectedIndex);
        // The request is asynchronous. The avatar and name below update at once, but the scores
        // and summary change only when a response reaches applyJson.
        requestData();
        setSelectedConstelltion(selectedIndex);
    }

    /**
     * The argument is only compared with the current index; loadSelection reads the new selection
     * from the stored preference, so that preference must be saved before this call. Passing the
     * current index does nothing.
     */
    public void onConstelltionChanged(int index) {
        if (index != selectedIndex) {
            loadSelection();
        }
    }
}
