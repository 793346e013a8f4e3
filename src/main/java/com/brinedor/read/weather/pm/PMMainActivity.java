/*
 * Screen that shows air quality for one city: a header with AQI, pollutant values, a colored state
 * badge and a seven-day bar chart, followed by a ranked list of cities. onCreate picks a city from
 * PMDataManager.getDefaultCity, shows anything already cached for it, then asks the manager for
 * fresh data. The manager calls back through dataListener, which fills either the header or the
 * chart and ranking. Location broadcasts and the city picker's result change selectedCity and run
 * the same restore-then-request path. Scrolling the list drives a parallax background and shrinks
 * the back button's margins.
 */
package com.brinedor.read.weather.pm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.json.JsonFieldUtils;
import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.Utils.DateUtils;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.view.CircleProgressBar;
import com.brinedor.read.weather.city.CityActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * PM查询
 * 
 */
public class PMMainActivity extends BaseGestureActivity {

	private final String TAG = PMMainActivity.class.getSimpleName();

	private Button backButton;
	private View saveButton;
	private TextView titleView;
	private TextView pmValueView;
	private TextView pmStateView;
	private FrameLayout pmStateContainer;

	private TextView pm25Label;
	private TextView pm10Label;
	private TextView soLabel;
	private TextView noLabel;

	private CircleProgressBar progressBar;
	private BarChart barChart;

	private ListView weekListView;

	PMHeaderView headerView;
	private PMCityAdapter cityAdapter;

	/**
	 * Starts null; the adapter treats a null list as empty until a ranking arrives.
	 */
	private List<PMCityItem> cityList = null;

	private boolean requested = false;

	/**
	 * Launches this screen from another activity with a slide-in transition.
	 */
	public static void start(FragmentActivity activity) {
		Intent intent = new Intent(activity, PMMainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pm_main);

		titleView = (TextView) findViewById(R.id.txtTitle);
		
		// The header is built in code and added to the list as a header row, so it scrolls
		// together with the city ranking.
		headerView = new PMHeaderView(this);

		bgView = findViewById(R.id.view_bg);
		bgImage = (ImageView) findViewById(R.id.img_bg);
		pmStateView = (TextView) headerView.findViewById(R.id.txt_pm_state);
		pmValueView = (TextView) headerView.findViewById(R.id.txt_pm_value);

		pm25Label = (TextView) headerView.findViewById(R.id.lbl_pm25);
		pm10Label = (TextView) headerView.findViewById(R.id.lbl_pm10);
		soLabel = (TextView) headerView.findViewById(R.id.lbl_SO);
		noLabel = (TextView) headerView.findViewById(R.id.lbl_NO);

		pmStateContainer = (FrameLayout) headerView
				.findViewById(R.id.pm_state_container);

		progressBar = (CircleProgressBar) headerView
				.findViewById(R.id.circle_progress_bar);

		barChart = (BarChart) headerView.findViewById(R.id.chartbarpm);

		weekListView = (ListView) findViewById(R.id.week_pm_listveiw);
		// Added before setAdapter, which older platform versions require for header views.
		weekListView.addHeaderView(headerView);

		cityAdapter = new PMCityAdapter(this, cityList);
		weekListView.setAdapter(cityAdapter);
		weekListView.setOnScrollListener(new OnScrollListener() {

		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		    {
		        // Child 0 is whichever row is first on screen: the header while it is visible, or
		        // a ranking row once the header has scrolled away.
		        View headerView = (View)view.getChildAt(0);
		        if (headerView == null || backButton == null) return;
		        int offset = headerView.getTop();
		        headerOffset = -headerView.getTop();
		        // offset is the header's top clamped to at most 0, while headerOffset keeps the
		        // unclamped scroll distance.
		        offset = offset>0 ? 0 : offset;
		        
		        // The background moves at 0.7 of the scroll speed and fades from 0.5 alpha. At
		        // offset -100 it is scrolled 70 px with alpha 0.25, and by -200 alpha reaches 0.
		        bgImage.scrollTo(0, (int)(-offset *0.7f));
		        bgImage.setAlpha(0.5f+offset/400.0f);
		        
		        // The backdrop becomes more opaque as the list scrolls: headerOffset 40 gives
		        // alpha 0.51, and it is fully opaque at about 78 px.
		        bgView.setAlpha(0.01275f*headerOffset);
		        
		        android.util.Log.v("heightOffset", String.valueOf(headerOffset));
		        
		        LinearLayout.LayoutParams ip = (android.widget.LinearLayout.LayoutParams) backButton.getLayoutParams();
		        // Margins, in pixels, shrink linearly and meet the fixed values at the switch
		        // point. headerOffset 100 gives top 32 and the other margins 30. At 299 the int
		        // cast gives 12 and 20, the same as the else branch.
		        if(headerOffset < 300) {
		        	ip.topMargin = (int) (42 - headerOffset/10);
		        	ip.leftMargin = (int) (35 - headerOffset/20);
		        	ip.bottomMargin = (int) (35 - headerOffset/20);
		        	ip.rightMargin = (int) (35 - headerOffset/20);
		        } else {
		        	ip.topMargin = 12;
		        	ip.leftMargin = 20;
		        	ip.bottomMargin = 20;
		        	ip.rightMargin = 20;
		        }
		        backButton.setLayoutParams(ip);
		    }

		    public void onScrollStateChanged(AbsListView arg0, int arg1)
		    {
		    }
		});

		// backButton is assigned after the scroll listener is set; the listener's first call, made
		// before the list has children, returns early.
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		saveButton = findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openCitySelect();
			}
		});

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Helvetica Neue LT Std.otf");
		pmValueView.setTypeface(tf);

		pm25Label.setTypeface(tf);
		pm10Label.setTypeface(tf);
		soLabel.setTypeface(tf);
		noLabel.setTypeface(tf);

		// The receiver is registered before any request, so a location update started by
		// loadCityData reaches it; onDestroy unregisters it.
		registerLocationReceiver();
		selectedCity = PMDataManager.getInstance().getDefaultCity();

		// The default background is set only when no AirQuality was cached; otherwise
		// showAirQuality has already chosen one from the cached AQI.
		if(!restoreCachedData())
			refreshBackground();
		
		// Runs after the cached view is shown, so fresh results from the manager overwrite it.
		loadCityData();
	}
	
	/**
	 * LOCATION_DID_UPDATE_LOCATION reloads with the located city. Every other registered action,
	 * including the city update, goes to onEmptyCity, which does nothing.
	 */
	BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION"
					.equals(action)) {
				onLocationUpdated();
			} else {
				onEmptyCity();
			}
		}
	};
	
	View bgView;
	
	/**
	 * Distance in pixels that the list has scrolled past the top of its first visible row, written
	 * by the scroll listener.
	 */
	float headerOffset;
	
	ImageView bgImage;

	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	protected void onStart() {
		super.onStart();
	};


	/**
	 * AQI 0 falls in level 1, so this shows the pm_100 image.
	 */
	final void refreshBackground() {
		Bitmap image = AirQuality.getBackgroundImage(0);
		bgImage.setImageBitmap(image);
	}
	
	/**
	 * Returns true only when an AirQuality is cached for the city. The raw chart and ranking data
	 * are restored separately. When no raw data is cached, the spinner starts and runs until a
	 * reply or a failure stops it.
	 */
	private boolean restoreCachedData() {
		boolean result = false;

		if (selectedCity == null || selectedCity.length() <= 0)
			return false;

		AirQuality airQuality = PMDataManager.getInstance().airQualityCache
				.get(selectedCity);
		if (airQuality != null) {
			showAirQuality(airQuality);
			result = true;
		}

		JSONObject rawData = PMDataManager.getInstance().rawCache
				.get(selectedCity);
		if (rawData != null) {
			showCachedResult(rawData);
		} else {
			progressBar.start();
		}

		return result;
	}

	private void onEmptyCity() {

	}

	/**
	 * Current city name. When it is null or empty, loadCityData starts a location lookup instead
	 * of requesting data.
	 */
	private String selectedCity;

	/**
	 * 注册位置接收器
	 */
	private void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION");
		filter.addAction("LOCATION_DID_UPDATE_CITY_NOTIFICATION");
		filter.addAction("LOCATION_DID_UPDATE_LOCATION_FAILED_NOTIFICATION");
		filter.addAction("LOCATION_DID_UPDATE_CITY_FAILED_NOTIFICATION");
		registerReceiver(locationReceiver, filter);
	}

	/**
	 * 加载城市数据
	 */
	private void loadCityData() {
		// With no city it starts location. The resulting broadcast calls onLocationUpdated, which
		// sets the city and comes back here; if the located city is still empty, location starts
		// again.
		if (selectedCity != null && selectedCity.length() > 0) {
			titleView.setText(selectedCity);

			requestPm25(selectedCity);
			requestAqi(selectedCity);
		} else {
			onEmptyCity();
			LocationManager.getInstance().startLocation();
		}
	}

	/**
	 * 位置已经更新
	 */
	final void onLocationUpdated() {
		selectedCity = LocationManager.getInstance().getLocationDetail().city;
		titleView.setText(selectedCity);
		loadCityData();
	}

	/**
	 * 选择城市
	 * 
	 * @param city
	 */
	private void selectCity(String city) {
		selectedCity = city;
		titleView.setText(selectedCity);
		// Cached data is shown first so the screen switches to the new city at once. The requests
		// that follow go out only if this city's hour-long throttle has passed.
		restoreCachedData();
		loadCityData();

		if (selectedCity != null && selectedCity.length() > 0) {
			// Saved as the last fallback that getDefaultCity reads on the next visit.
			Prefs.putStringPref("lastPM25SelectedCity", selectedCity);
		}
	}

	/**
	 * 请求pm25数据
	 * 
	 * @param cityName
	 */
	private void requestPm25(String cityName) {
		// The manager is a singleton with one listener, so it is pointed back at this screen
		// before each request.
		PMDataManager.getInstance().setListener(dataListener);
		PMDataManager.getInstance().requestPm25(cityName);
	}

	private void requestAqi(String cityName) {
		PMDataManager.getInstance().setListener(dataListener);
		PMDataManager.getInstance().requestAqi(cityName);
	}

	/**
	 * Both failure callbacks only hide the spinner, and the header keeps what it showed. A PM
	 * success does not stop the spinner; only raw data, a failure or onNoData does.
	 */
	private PMDataManager.PMDataListener dataListener = new PMDataManager.PMDataListener() {

		@Override
		public void onAirQualityLoaded(AirQuality airQuality) {
			if (airQuality != null) {
				showAirQuality(airQuality);
			}
		}

		@Override
		public void onRequestFailed() {
			progressBar.stop();
			progressBar.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onRawDataLoaded(JSONObject rawData) {
			showCachedResult(rawData);
		}

		@Override
		public void onNoData() {
			progressBar.stop();
			progressBar.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
	}

	@SuppressLint("NewApi")
	private void showAirQuality(AirQuality airQuality) {
		if (airQuality != null) {
			titleView.setText(airQuality.city);
			pm25Label.setText(String.format("%d", airQuality.pm25));
			pm10Label.setText(String.format("%d", airQuality.pm10));
			soLabel.setText(String.format("%d", airQuality.so2));
			noLabel.setText(String.format("%d", airQuality.no2));
			pmValueView.setText(String.format("%d", airQuality.aqi));

			pmStateView.setText(airQuality.stateText);
			// The container's background must be a GradientDrawable, since it is cast and
			// recolored in place with the AQI level's color.
			GradientDrawable background = (GradientDrawable) pmStateContainer
					.getBackground();
			background.setColor(AirQuality.getColor(airQuality.aqi));
			// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT < 16) {
				pmStateContainer.setBackgroundDrawable(background);
			} else {
				pmStateContainer.setBackground(background);
			}

			Bitmap image = AirQuality.getBackgroundImage(airQuality.aqi);
			bgImage.setImageBitmap(image);

		}
	}

	private void showTwoWeekData(JSONObject jsonObj) {
		// Keys of lastTwoWeeks are day numbers stored as strings. They are sorted numerically, and
		// the seven largest are charted, oldest first. Example: keys 0 to 13 give 7 to 13 in slots
		// 0 to 6.
		if (jsonObj != null && jsonObj.length() > 0) {
			try {
				JSONObject twoWeekData = JsonFieldUtils.getJsonObject(jsonObj,
						"lastTwoWeeks");

				if (twoWeekData != null) {
					double dayAQIDatas[] = new double[7];
					String labels[] = new String[7];

					List<Integer> keyInts = new ArrayList<Integer>(14);

					List<Integer> realDateKeyInts = new ArrayList<Integer>(7);
					
					Iterator<?> keys = twoWeekData.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						if (key != null && key instanceof String) {
							// A non-numeric key throws NumberFormatException, which the generic
							// catch swallows, and no chart is drawn.
							keyInts.add(Integer.valueOf(key));
						}
					}

					Collections.sort(keyInts);

					if (keyInts.size() > 7) {
						realDateKeyInts = keyInts.subList(
								keyInts.size() - 7, keyInts.size());
					} else {
						realDateKeyInts = keyInts;
					}
					
					for (int i = 0; i < realDateKeyInts.size(); i++) {

						// The key is rebuilt with %d, so it matches only keys written without
						// leading zeros; a mismatch throws JSONException and no chart is drawn.
						String keyStr = String.format("%d", realDateKeyInts.get(i));

						JSONObject oneDayData = twoWeekData
								.getJSONObject(keyStr);

						if (oneDayData != null) {
							String dateString = JsonFieldUtils.getString(oneDayData,
									"date");
							String aqiStr = JsonFieldUtils.getString(oneDayData, "AQI");

							// A yyyy-MM-dd date becomes its MM-dd part; a date that DateUtils
							// cannot parse becomes an empty label.
							String formatedDate = formatDate(dateString);
							labels[i] = formatedDate;

							// Slots past the available days keep 0 and a null label. An empty AQI
							// leaves 0 but keeps the date label.
							if (aqiStr != null && aqiStr.length() > 0) {
								double aqidouble = Double.valueOf(aqiStr);
								dayAQIDatas[i] = aqidouble;

							}
						}
					}

					setupChart(dayAQIDatas, labels, "过去七天PM");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception jsone) {
			}
		}
	}

	private String formatDate(String oDateString) {
		Date date = DateUtils.parseDate(oDateString, "yyyy-MM-dd");
		if (date != null) {
			return DateUtils.formatDate(date, "MM-dd");
		}

		return "";
	}

	/**
	 * Reads ranking entries from lastMoniData under keys 0 through 50 in order, skipping missing
	 * ones, and replaces the list only when at least one entry was found. An AQI that is not an
	 * integer string throws, so the whole update is dropped and the previous list stays.
	 */
	private void loadCityRanking(JSONObject jsonObj) {
		try {
			if (jsonObj != null) {
				JSONObject twoWeekData = JsonFieldUtils.getJsonObject(jsonObj,
						"lastMoniData");
				if (twoWeekData != null) {
					List<PMCityItem> rankCities = null;
					for (int index = 0; index <= 50; index++) {
						JSONObject cityJsonObj = JsonFieldUtils.getJsonObject(
								twoWeekData, String.format("%d", index));
						if (cityJsonObj != null) {
							if (rankCities == null) {
								rankCities = new ArrayList<PMCityItem>(50);
							}

							PMCityItem cityItem = new PMCityItem();
							cityItem.cityName = JsonFieldUtils.getString(cityJsonObj, "city");
							cityItem.aqi = Integer.valueOf(JsonFieldUtils.getString(cityJsonObj, "AQI"));
							rankCities.add(cityItem);
						}
					}

					if (rankCities != null) {
						setCityList(rankCities);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until the list view and adapter exist, as set up in onCreate.
	 */
	private void setCityList(List<PMCityItem> cityList) {
		if (weekListView != null) {
			if (cityAdapter != null) {
				this.cityList = cityList;
				cityAdapter.setCities(this.cityList);
			}
		}
	}

	/**
	 * 显示数据
	 * 
	 * @param jsonObj
	 */
	private void showCachedResult(JSONObject jsonObj) {
		// The spinner stops even when jsonObj is null.
		progressBar.stop();
		progressBar.setVisibility(View.INVISIBLE);

		if (jsonObj != null) {
			showTwoWeekData(jsonObj);
			loadCityRanking(jsonObj);
		}
	}

	/**
	 * Styles the chart with white text, no grid and no right axis, turns off scrolling and zoom,
	 * then loads the data. animateY replays the 2.5 second rise on every call.
	 */
	private void setupChart(double datas[], String labels[], String diagramTitle) {

		// 去掉右下方的标识
		barChart.setDescription(" ");
		barChart.setDescriptionColor(Color.WHITE);

		// 阴影
		barChart.setDrawBarShadow(false);

		barChart.setDrawGridBackground(false);

		barChart.getLegend().setTextColor(Color.WHITE);

		XAxis xl = barChart.getXAxis();
		xl.setTextColor(Color.WHITE);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setSpaceBetweenLabels(0);

		xl.setDrawGridLines(false);
		xl.setDrawAxisLine(false);
		xl.setDrawAxisLine(false);

		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setTextColor(Color.WHITE);
		leftAxis.setEnabled(true);
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawAxisLine(false);

		YAxis rightAxis = barChart
				.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawAxisLine(false);

		barChart.disableScroll();

		barChart.setScaleEnabled(false);

		barChart.animateY(2500);

		updateChartData(datas, labels); // 更新图的数据
	}

	/**
	 * datas and labels must each hold at least seven entries. Bar i takes datas[i] truncated to
	 * int, colored by that value's AQI level.
	 */
	public void updateChartData(double datas[], String labels[]) {
		int[] colors = new int[8];

		// yVals1 holds the x-axis labels and xValss holds the bar entries.
		ArrayList<String> yVals1 = new ArrayList<String>();
		ArrayList<BarEntry> xValss = new ArrayList<BarEntry>();

		for (int i = 0; i < 7; i++) {
			int color = AirQuality.getColor((int) datas[i]);
			colors[i] = color;
			xValss.add(new BarEntry((int) datas[i], i));
			yVals1.add(labels[i]);
		}

		// An eighth bar of height 499 with color 0, which is fully transparent, and a blank label
		// keeps the y range reaching 499, so the scale does not shrink to fit small weekly values.
		colors[7] = 0;
		xValss.add(new BarEntry(499, 7));
		yVals1.add(" ");

		BarDataSet set1 = new BarDataSet(xValss,
				"Data Set");
		set1.setColors(colors);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(yVals1,		
				dataSets);

		barChart.setData(data);
		barChart.invalidate();
	}

	/**
	 * The picker's result comes back in onActivityResult under request code setting_city.
	 */
	final void openCitySelect() {
		Intent i = new Intent(this, CityActivity.class);
		startActivityForResult(i, setting_city);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}
	
	final static int setting_city = 3021;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with a non-empty SELECTED_CITY_NAEM extra changes the city; other
		// request codes leave cityName null.
		if (resultCode == RESULT_OK) {
			Log.v("resultCode", String.valueOf(resultCode));
			Log.v("requestCode", String.valueOf(requestCode));
			String cityName  = null;
			switch (requestCode) {
			case setting_city:
				if(data != null)
					cityName = data.getStringExtra("SELECTED_CITY_NAEM");
				break;
			}
			if(cityName != null && cityName.length() > 0)
				selectCity(cityName);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Reverses the slide-in transition used by start.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}
}
