/*
 * Screen for picking a city. It reads city names from a string array resource, gives each one an
 * index letter from the first letter of its pinyin, sorts them by that letter, and shows them in a
 * list with a letter side bar. Touching a side bar letter scrolls to the first city with that
 * letter. Tapping a city returns its name through resultIntent and finishes, and the cancel button
 * goes back with a slide-out animation.
 */
package com.brinedor.read.weather.city;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityActivity extends BaseGestureActivity {

    ListView cityListView;
    private SideBar sideBar;
    private TextView dialogText;
    private PinyinParser dataSource;
    CityAdapter cityAdapter;
    private List<City> cities;
    private CityComparator cityComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureEnabled(true);
        setContentView(R.layout.activity_city_main);

        ImageView img_bg = (ImageView) findViewById(R.id.img_bg);

        initViews();

        findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));
    }

    private void initViews() {
        dataSource = PinyinParser.getInstance();
        cityComparator = new CityComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));

        String data[] = getResources().getStringArray(R.array.weather_citys);

        cities = parseCities(data);
        // Sorting must happen before the adapter is built, because the adapter shows a letter
        // header only on the first city of each letter and the side bar jumps to that first city.
        Collections.sort(cities, cityComparator);

        cityAdapter = new CityAdapter(this, cities);

        cityListView.setAdapter(cityAdapter);
    }

    private List<City> parseCities(String data[]) {

        List<City> cities = new ArrayList<City>();
        for (int i = 0; i < data.length; i++) {
            City city = new City();
            city.setName(data[i]);
            String pinyin = dataSource.toPinyin(data[i]);
            // The converter's reading for this one name is replaced so that the city files under
            // C.
            if (data[i].equals("重庆")) {
                pinyin = "chongqing";
            }
            // Takes the first pinyin character; an empty pinyin string would throw
            // StringIndexOutOfBoundsException here. Anything not in A–Z after uppercasing, such as
            // a digit, is filed under "#".
            String sort = pinyin.substring(0, 1).toUpperCase();
            if (sort.matches("[A-Z]")) {
                city.setSortLetter(sort.toUpperCase());
            } else {
                city.setSortLetter("#");
            }

            cities.add(city);
        }

        return cities;

    }

    /**
     * Shared with CityItemClickListener, which puts the selected name into it before calling
     * setResult.
     */
    Intent resultIntent = new Intent();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

}
