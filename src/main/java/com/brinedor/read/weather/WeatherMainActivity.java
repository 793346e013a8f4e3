/*
 * Shows one city's weather: current conditions, daily index texts, an hourly strip and a weekly
 * forecast list, all taken from JSON held or fetched by the WeatherDataManager singleton. onCreate
 * builds the header, places it as the list header above the week rows, picks currentCity from the
 * location detail or the saved preference, paints any cached data at once, then fires network
 * requests. Replies reach the screen through MainWeatherCallback and location broadcasts through
 * WeatherReceiver. Because the manager is given one listener via setListener, each request method
 * sets weatherListener again just before requesting. Picking another city goes openCityPicker,
 * then onActivityResult with code 3021, then selectCity, which also saves the choice.
 */
package com.brinedor.read.weather;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.json.JsonFieldUtils;
import com.brinedor.comlib.ui.HorizontalListView;
import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.weather.city.CityActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherMainActivity extends BaseGestureActivity {

	private TextView titleView;
	private TextView weatherText;
	private TextView temperatureText;
	private TextView highTempText;
	private TextView lowTempText;
	private TextView windLevelText;
	private TextView windText;
	private TextView humidityText;

	private ImageView weatherIcon;

	// 天气信息
	private TextView dressingAdviceText; // 穿衣建议
	private TextView uvText; // 防晒指数
	private TextView travelText; // 旅游指数
	private TextView washText; // 洗车指数
	private TextView exerciseText; // 运动指数

	/**
	 * backgroundView is drawn at 15% opacity from onCreate, while backgroundImage receives the
	 * bitmap chosen for the weather condition.
	 */
	View backgroundView;
	ImageView backgroundImage;

	private Button backButton;
	private View saveButton;

	private FrameLayout hourlyLayout;
	private HorizontalListView hourlyListView;
	private ListView weekListView;

	private final String logTag = "WeatherMainActivity";
	/**
	 * Key for the hourly and daily caches and requests; null or empty means no city is known, and
	 * every request method then does nothing.
	 */
	String currentCity = null;
	WeatherDayAdapter weekAdapter = null;
	private List<DayWeatherInfo> weekForecasts = null;
	private boolean isLoaded = false;
	float headerOffset;

	/**
	 * Created once in initWeatherListener and handed to the manager again before each request.
	 */
	private WeatherDataManager.WeatherCallback weatherListener;
	WeatherHeaderView headerView;

	/**
	 * Slides this screen in from the right while the caller holds still; onBackPressed plays the
	 * reverse.
	 */
	public static void launch(FragmentActivity activity) {
		Intent intent = new Intent(activity, WeatherMainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	BroadcastReceiver locationReceiver = new WeatherReceiver(WeatherMainActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGestureEnabled(true);
		setContentView(R.layout.activity_weather_main);

		titleView = (TextView) findViewById(R.id.txtTitle);

		backgroundView = findViewById(R.id.view_bg);
		backgroundImage = (ImageView) findViewById(R.id.img_bg);
		backgroundView.setAlpha(0.15f);

		// The header is built before these lookups because its views live inside it rather than in
		// the content view, so they are found through headerView.
		headerView = new WeatherHeaderView(WeatherMainActivity.this);
		temperatureText = (TextView) headerView.findViewById(R.id.txt_weather_centigrade);
		highTempText = (TextView) headerView.findViewById(R.id.txt_weather_up);
		lowTempText = (TextView) headerView.findViewById(R.id.txt_weather_dn);
		windText = (TextView) headerView.findViewById(R.id.txt_weather_wind);
		windLevelText = (TextView) headerView.findViewById(R.id.txt_weather_wind_level);
		humidityText = (TextView) headerView.findViewById(R.id.txt_weather_humidity_level);

		weatherText = (TextView) headerView.findViewById(R.id.txt_weather);
		weatherIcon = (ImageView) headerView.findViewById(R.id.image_weather);

		dressingAdviceText = (TextView) headerView.findViewById(R.id.dressingAdviceLabel);
		uvText = (TextView) headerView.findViewById(R.id.uvLabel);
		travelText = (TextView) headerView.findViewById(R.id.travelLabel);
		washText = (TextView) headerView.findViewById(R.id.washLabel);
		exerciseText = (TextView) headerView.findViewById(R.id.execriseLabel);

		lowTempText.setTextColor(Color.rgb(159, 227, 254));

		Typeface weatherTempFont = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");
		Typeface normalFont = Typeface.createFromAsset(getAssets(), "fonts/Helvetica Neue LT Std.otf");

		temperatureText.setTypeface(normalFont);
		highTempText.setTypeface(weatherTempFont);
		lowTempText.setTypeface(weatherTempFont);
		windLevelText.setTypeface(normalFont);
		humidityText.setTypeface(normalFont);

		hourlyLayout = (FrameLayout) headerView.findViewById(R.id.ly_hour_weather);
		hourlyListView = (HorizontalListView) headerView.findViewById(R.id.weather_hour_listview);

		weekListView = (ListView) findViewById(R.id.week_weather_listveiw);
		// The header goes in before setAdapter, which older platform versions require for header
		// views.
		weekListView.addHeaderView(headerView);

		// weekForecasts is still null here; rows arrive later through setItems in showWeekWeather.
		weekAdapter = new WeatherDayAdapter(WeatherMainActivity.this, weekForecasts);
		weekListView.setAdapter(weekAdapter);
		weekListView.setOnScrollListener(new ScrollListener(this));

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(WeatherMainActivity.this));

		saveButton = findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new ActionClickListener(WeatherMainActivity.this));

		// Receiver and listener are set up before any request below, so replies are not missed.
		registerLocationReceiver();
		initWeatherListener();
		// Falls back to the city saved by selectCity when location has not yet produced a name.
		currentCity = LocationManager.getInstance().getLocationDetail().cityName;
		if (currentCity == null || currentCity.length() == 0) {
			currentCity = Prefs.getStringPref("lastWeatherSelectedCity", "");
		}

		// Cached location weather is painted at once; without it only a background for a fixed
		// condition key is shown.
		if (WeatherDataManager.getInstance().getLocationWeather() != null) {
			parseCurrentWeather(WeatherDataManager.getInstance().getLocationWeather());
		} else {
			showDefaultWeatherIcon();
		}
		// With no city at all, location is started and results come back through the broadcast
		// receiver; otherwise any cached hourly array for the city is shown.
		if (currentCity == null || currentCity.length() <= 0) {
			LocationManager.getInstance().startLocation();
		} else if (WeatherDataManager.getInstance().getHourlyWeatherCache() != null) {

			// The hourly cache maps city names to values that are cast to JSONArray.
			JSONArray hourlyWeatherCache = (JSONArray) WeatherDataManager.getInstance().getHourlyWeatherCache().get(currentCity);
			if (hourlyWeatherCache != null)
				parseHourlyWeather(hourlyWeatherCache);
		}

		// Both requests run even when cached data was shown; with no city, loadWeatherForCity
		// returns without requesting.
		refreshLocationWeather();
		loadWeatherForCity();

	}

	// get location weather
	final void refreshLocationWeather() {
		// A coordinate of exactly 0 counts as unknown, so a fix at longitude 0 takes the city-name
		// branch instead.
		if (LocationManager.getInstance().getLocationDetail() != null && LocationManager.getInstance().getLocationDetail().longitude != 0
				&& LocationManager.getInstance().getLocationDetail().latitude != 0) {
			double longitude = LocationManager.getInstance().getLocationDetail().longitude;
			double latitude = LocationManager.getInstance().getLocationDetail().latitude;
			WeatherDataManager.getInstance().setListener(weatherListener);
			WeatherDataManager.getInstance().requestWeatherByLocation(longitude, latitude);
		} else if (LocationManager.getInstance().getLocationDetail() != null) {
			String cityName = LocationManager.getInstance().getLocationDetail().cityName;
			if (cityName != null && cityName.length() > 0) {
				// Adopts the located city name before asking for its daily weather.
				currentCity = cityName;
				fetchCityData();
			}
		}
	}

	// request hourly weather for the current city
	final void loadWeatherForCity() {
		if (null != currentCity && currentCity.length() > 0) {
			WeatherDataManager.getInstance().setListener(weatherListener);
			Log.v(logTag, logTag + " currentCity :" + currentCity);
			WeatherDataManager.getInstance().requestHourlyWeather(currentCity);
		}
	}

	/**
	 * Renders the cache first so the screen changes at once, then requests fresh hourly and daily
	 * data, then saves the city for the next onCreate fallback.
	 */
	private void selectCity(String newCity) {

		currentCity = newCity;
		titleView.setText(currentCity);
		this.loadCachedWeather();
		loadWeatherForCity();
		fetchCityData();
		Prefs.putStringPref("lastWeatherSelectedCity", currentCity);
	}

	private void fetchCityData() {
		if (null != currentCity && currentCity.length() > 0) {

			WeatherDataManager.getInstance().setListener(weatherListener);
			WeatherDataManager.getInstance().requestWeather(currentCity);
		}
	}

	/**
	 * These action strings must match the ones the location broadcasts are sent with, or the
	 * receiver never fires.
	 */
	private void registerLocationReceiver() {
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION");
		receiverFilter.addAction("LOCATION_DID_UPDATE_CITY_NOTIFICATION");
		receiverFilter.addAction("LOCATION_DID_UPDATE_LOCATION_FAILED_NOTIFICATION");
		receiverFilter.addAction("LOCATION_DID_UPDATE_CITY_FAILED_NOTIFICATION");
		registerReceiver(locationReceiver, receiverFilter);
	}

	/**
	 * Sets only the background bitmap; weatherIcon is left as it is.
	 */
	final void showDefaultWeatherIcon() {

		String weatherBgImagePath = WeatherDataManager.getWeatherBackgroundPath("\u6674");
		backgroundImage.setImageBitmap(ImageUtils.loadBitmap(weatherBgImagePath));

	}

	private void initWeatherListener() {
		weatherListener = new MainWeatherCallback(WeatherMainActivity.this);
		WeatherDataManager.getInstance().setListener(weatherListener);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Undoes the registration made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
	}

	/**
	 * Returns true only when the daily cache held the city; hourly data is applied on its own and
	 * does not affect the result, which selectCity ignores.
	 */
	private boolean loadCachedWeather() {

		boolean isFecthed = false;
		if (currentCity != null && currentCity.length() > 0) {
			JSONObject cachedWeather = WeatherDataManager.getInstance().cityWeatherCache.get(currentCity);

			if (cachedWeather != null) {

				parseCurrentWeather(cachedWeather);
				isFecthed = true;
			}
		}

		if (currentCity != null && currentCity.length() > 0 && WeatherDataManager.getInstance().getHourlyWeatherCache() != null) {
			JSONArray hourlyWeatherCache = (JSONArray) WeatherDataManager.getInstance().getHourlyWeatherCache().get(currentCity);
			if (hourlyWeatherCache != null)
				parseHourlyWeather(hourlyWeatherCache);
		}

		return isFecthed;
	}

	/**
	 * Expects error_code 0 and a result object holding sk, today and future; getJSONObject and
	 * getString throw on a missing key, which ends parsing and leaves the views written so far in
	 * place.
	 */
	void parseCurrentWeather(JSONObject weatherJson) {

		if (weatherJson != null) {
			String city = "";
			String temperature = "";
			String windDirection = "";
			String windLevel = "";
			String humidity = "";
			String condition = "";
			String max_temp = "";
			String min_temp = "";
			try {
				if (weatherJson != null) {
					int error_code = JsonFieldUtils.getInt(weatherJson, "error_code");
					if (error_code == 0) {

						JSONObject resultJson = weatherJson.getJSONObject("result");

						if (resultJson != null && resultJson.length() > 0) {
							JSONObject now = resultJson.getJSONObject("sk");
							if (now != null) {
								// The degree sign is appended, and the unit suffixes are stripped
								// so the views show bare numbers, e.g. a humidity of "65%" becomes
								// "65".
								temperature = now.getString("temp") + "°";
								windDirection = now.getString("wind_direction");
								windLevel = now.getString("wind_strength");
								windLevel = windLevel.replace("级", "");
								humidity = now.getString("humidity");
								humidity = humidity.replace("%", "");
							}

							JSONObject today = resultJson.getJSONObject("today");
							if (today != null) {
								city = today.getString("city");
								condition = today.getString("weather");
								String tempString = today.getString("temperature");

								// Index 0 is used as the low and index 1 as the high temperature;
								// dressing and UV texts are written here, before the city check
								// below.
								String[] t = WeatherDataManager.parseTemperatureRange(tempString);
								min_temp = t[0];
								max_temp = t[1];
								// 穿衣指数
								String dressingAdvice = JsonFieldUtils.getString(today, "dressing_advice");
								dressingAdviceText.setText(dressingAdvice);
								// 防晒指数
								String uvIndex = JsonFieldUtils.getString(today, "uv_index");
								uvText.setText(uvIndex);
								// 洗车指数
								String wash_index = JsonFieldUtils.getString(today, "wash_index");
								// 旅游指数
								String travel_index = JsonFieldUtils.getString(today, "travel_index");
								// 运动指数
								String exercise_index = JsonFieldUtils.getString(today, "exercise_index");

								// Empty wash, travel and exercise values get a fixed fallback
								// text; dressing and UV do not.
								if (wash_index == null || wash_index.length() <= 0) {
									wash_index = "不宜";
								}
								if (travel_index == null || travel_index.length() <= 0) {
									travel_index = "不宜";
								}
								if (exercise_index == null || exercise_index.length() <= 0) {
									exercise_index = "不宜";
								}
								this.washText.setText(wash_index);
								this.travelText.setText(travel_index);
								this.exerciseText.setText(exercise_index);

							}
							// The header fields are written only when a city name came back;
							// otherwise they keep earlier values.
							if (city.length() > 0) {
								titleView.setText(city);
								weatherText.setText(condition);
								temperatureText.setText(temperature);
								highTempText.setText(max_temp);
								lowTempText.setText(min_temp);
								windLevelText.setText(windLevel);
								windText.setText(windDirection);
								humidityText.setText(humidity);
								String weatherImagePath = WeatherDataManager.getWeatherIconPath(condition);
								// The icon is replaced only for a non-empty path, while the
								// background is always set.
								if (weatherImagePath != null && weatherImagePath.length() > 0) {
									weatherIcon.setImageBitmap(ImageUtils.loadBitmap(weatherImagePath));
								}
								String backgroundImagePath = WeatherDataManager.getWeatherBackgroundPath(condition);
								backgroundImage.setImageBitmap(ImageUtils.loadBitmap(backgroundImagePath));
							}

							// future is an object keyed by strings, so days are ordered by sorting
							// the keys as text: a key ending in 10 sorts before one ending in 2.
							JSONObject future = JsonFieldUtils.getJsonObject(resultJson, "future");
							if (future != null && future.length() > 0) {
								ArrayList<String> futureKey = new ArrayList<String>(7);
								Iterator<String> keys = future.keys();
								while (keys.hasNext()) {
									String key = keys.next();
									if (key != null && key instanceof String) {
										futureKey.add((String) key);
									}
								}
								Log.v(logTag, logTag + " before sort key:" + futureKey);
								Collections.sort(futureKey);
								Log.v(logTag, logTag + " after sort key:" + futureKey);
								// The capacity of 7 is only a starting size; more entries still
								// fit.
								ArrayList<DayWeatherInfo> forecast = new ArrayList<DayWeatherInfo>(7);
								for (int i = 0; i < futureKey.size(); i++) {
									JSONObject futureWeather = JsonFieldUtils.getJsonObject(future, futureKey.get(i));
									if (futureWeather != null) {
										DayWeatherInfo info = new DayWeatherInfo();
										String tempString = JsonFieldUtils.getString(futureWeather, "temperature");

										String[] t = WeatherDataManager.parseTemperatureRange(tempString);
										info.tempLow = t[0];
										info.tempHigh = t[1];
										// A missing field here throws and drops the whole week
										// list, not just this day.
										info.weather = futureWeather.getString("weather");
										info.date = futureWeather.getString("date");
										info.week = futureWeather.getString("week");
										info.wind = futureWeather.getString("wind");
										forecast.add(info);
									}
								}
								showWeekWeather(forecast);
							}
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reads at most 25 entries; a bad entry is skipped by its own catch, and the strip is replaced
	 * only when at least one entry passes isValid, so an all-invalid reply keeps the previous
	 * strip.
	 */
	void parseHourlyWeather(JSONArray hourlyWeatherArray) {
		Log.v("WeatherMainActivity", "WeatherMainActivity OnRequestHourlyWeatherFinished:" + hourlyWeatherArray);
		if (hourlyWeatherArray != null) {
			String currentDate = DateFormat.format("yyyyMMdd", new GregorianCalendar().getTime()).toString();
			ArrayList<HourWeatherInfo> hourlyWeatherList = new ArrayList<HourWeatherInfo>(7);

			// i <= 24 allows indices 0 through 24.
			for (int i = 0; i < hourlyWeatherArray.length() && i <= 24; i++) {

				try {
					JSONObject hourlyWeather = hourlyWeatherArray.getJSONObject(i);
					if (hourlyWeather != null) {

						JsonFieldUtils.getString(hourlyWeather, "date");

						String hourly = JsonFieldUtils.getString(hourlyWeather, "sfdate");

						String hourlyCondition = JsonFieldUtils.getString(hourlyWeather, "weather");

						String hourlyTemperature = JsonFieldUtils.getString(hourlyWeather, "temp1");

						HourWeatherInfo info = new HourWeatherInfo();

						info.weather = hourlyCondition;
						info.temperature = hourlyTemperature;
						info.time = hourly;

						if (info.isValid()) {
							hourlyWeatherList.add(info);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			if (hourlyWeatherList.size() > 0) {
				// Copied into an array because the adapter is built from one.
				HourWeatherInfo[] weatherInfos = new HourWeatherInfo[hourlyWeatherList.size()];
				for (int i = 0; i < hourlyWeatherList.size(); i++) {
					weatherInfos[i] = hourlyWeatherList.get(i);
				}
				showHourlyWeather(weatherInfos);
			}
		}
	}

	/**
	 * A new adapter is built for every update instead of changing the old one.
	 */
	private void showHourlyWeather(HourWeatherInfo[] hourlyInfo) {
		if (hourlyListView != null) {
			HourWeatherAdapter hourAdapter = new HourWeatherAdapter(WeatherMainActivity.this, hourlyInfo);
			hourlyListView.setAdapter(hourAdapter);
		}
	}

	private void showWeekWeather(List<DayWeatherInfo> weekInfo) {

		if (weekListView != null && weekAdapter != null) {
			weekAdapter.setItems(weekInfo);
		}
	}

	/**
	 * The request code must match the one checked in onActivityResult.
	 */
	final void openCityPicker() {

		Intent _intent = new Intent(this, CityActivity.class);
		startActivityForResult(_intent, 3021);
		overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored and the current city stays.
		if (resultCode == RESULT_OK) {
			Log.v("resultCode", String.valueOf(resultCode));
			Log.v("requestCode", String.valueOf(requestCode));

			String selectedCity = null;

			switch (requestCode) {
			case 3021: {

				if (data != null) {
					// The extra key must match the sender's key exactly, spelling included.
					selectedCity = data.getStringExtra("SELECTED_CITY_NAEM");
				}
			}
				break;
			}
			// A missing or empty selection leaves the current city unchanged.
			if (selectedCity != null && selectedCity.length() > 0) {
				selectCity(selectedCity);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Plays the exit slide to the right, the reverse of launch.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}

}
