/*
 * Header view for the weather module showing the current city, temperature, today's condition, air
 * quality and a row of today's hourly forecasts. Construction inflates the layout, binds the views
 * and first shows whatever weather, hourly and air-quality data WeatherDataManager and PM25Manager
 * already hold. It then registers click listeners, a location broadcast receiver and callback
 * objects built around this view, and starts fresh requests. The city comes from LocationManager
 * and falls back to the last city saved in Prefs. Taps on the info panel or the hour list open the
 * weather screen, and taps on the PM panel open the PM screen.
 */
package com.brinedor.read.weather;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.comlib.ui.HorizontalListView;
import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.comment.AirQuality;
import com.brinedor.read.comment.PM25Manager;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.weather.pm.PMMainActivity;
import com.brinedor.json.JsonFieldUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherModuleHeaderView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Top info panel: bindViews hides it, cached weather or cached hourly data reveals it, and
	 * showToday paints its background.
	 */
	RelativeLayout infosContainer;
	private TextView locationText;
	private TextView updateTimeText;
	private TextView centigradeText;
	private TextView upText;
	private TextView dnText;
	private TextView weatherStateText;
	private TextView pmText;
	private TextView pmStateText;
	private FrameLayout pmStateContainer;

	private HorizontalListView hourList;
	/**
	 * City name used for hourly requests and the hourly cache lookup; set in loadCity.
	 */
	String cityName;

	private ImageView weatherIcon;
	/**
	 * Loading spinner, shown while no cached hourly data exists for cityName.
	 */
	ProgressBar progressBar;

	private LinearLayout tempRangeLayout;
	private LinearLayout pmInfoLayout;
	private RelativeLayout tempContainer;

	@SuppressWarnings("deprecation")
	public WeatherModuleHeaderView(Context context) {
		this(context, null);
	}

	public WeatherModuleHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here. The layout must be inflated before setupViews because bindViews
	 * finds the children by id.
	 */
	public WeatherModuleHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.header_weather, this);
		setupViews();
	}

	/**
	 * Order matters. bindViews must run before anything touches a view, and loadCity must set
	 * cityName before showCachedHourly and loadWeatherByCity read it. Listeners are registered
	 * before loadData starts the requests.
	 */
	private void setupViews() {
		bindViews();
		loadCity();
		showCachedHourly();
		registerListeners();
		loadData();
		afterInit();
	}

	/**
	 * Starts the air-quality fetch, a location-based weather request and an hourly request for
	 * cityName; each step is skipped when its input is missing.
	 */
	private void loadData() {
		loadLocation();
		loadWeatherByLocation();
		loadWeatherByCity();
	}

	private void registerListeners() {
		registerLocationReceiver();
		WeatherDataManager.getInstance().setListener(weatherCallback);
		// All three views share onClick, which dispatches on the view id.
		hourList.setOnClickListener(this);
		infosContainer.setOnClickListener(this);
		pmInfoLayout.setOnClickListener(this);
	}

	private void bindViews() {
		infosContainer = (RelativeLayout) findViewById(R.id.infos_page_container);
		infosContainer.setVisibility(View.INVISIBLE);

		locationText = (TextView) findViewById(R.id.txt_user_location);
		updateTimeText = (TextView) findViewById(R.id.txt_user_location_update_time);
		centigradeText = (TextView) findViewById(R.id.txt_weather_centigrade);
		upText = (TextView) findViewById(R.id.txt_weather_up);
		dnText = (TextView) findViewById(R.id.txt_weather_dn);

		// The typeface is loaded from the app's assets each time a header is built and applied to
		// the current, high and low temperature text.
		Typeface roboto_thin = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");
		centigradeText.setTypeface(roboto_thin);
		dnText.setTypeface(roboto_thin);
		upText.setTypeface(roboto_thin);

		pmStateContainer = (FrameLayout) findViewById(R.id.pm_state_container);
		pmText = (TextView) findViewById(R.id.txt_pm);
		pmStateText = (TextView) findViewById(R.id.txt_pm_state);

		hourList = (HorizontalListView) findViewById(R.id.weather_hour_listview1);
		weatherIcon = (ImageView) findViewById(R.id.item_icon);
		weatherStateText = (TextView) findViewById(R.id.today_weather_state);

		tempRangeLayout = (LinearLayout) findViewById(R.id.txt_temp_hight_low);

		pmInfoLayout = (LinearLayout) findViewById(R.id.ly_pm_info);
		progressBar = (ProgressBar) findViewById(R.id.circle_progress_bar);
		tempContainer = (RelativeLayout) findViewById(R.id.ly_temp);
		// The low temperature uses the same light blue as the low column in the day list.
		dnText.setTextColor(Color.rgb(0x9f, 0xe3, 0xfe));
	}

	private void loadCity() {
		// Prefers the city from the current location detail. An absent detail or an empty name
		// falls back to the last selected city saved in Prefs, which may itself be empty.
		cityName = LocationManager.getInstance().getLocationDetail() != null ? LocationManager.getInstance().getLocationDetail().cityName : null;
		if (cityName == null || cityName.length() == 0) {
			cityName = Prefs.getStringPref("lastWeatherSelectedCity", "");
		}

		// When location weather is already cached, the panel shows it at once, and the air-quality
		// entry PM25Manager holds for cityName goes to showPm, which ignores null.
		if (WeatherDataManager.getInstance().getLocationWeather() != null) {
			infosContainer.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			tempContainer.setVisibility(View.VISIBLE);
			setWeatherInfo(WeatherDataManager.getInstance().getLocationWeather());
			showToday(WeatherDataManager.getInstance().getLocationWeather());

			showPm(PM25Manager.getInstance().results.get(cityName));
		}
	}

	private void afterInit() {

	}

	/**
	 * Runs only when cityName is known. Cached hourly data for that city is shown at once and
	 * hides the spinner; without it the spinner is made visible.
	 */
	private void showCachedHourly() {
		if (cityName != null && cityName.length() > 0) {
			if (WeatherDataManager.getInstance().getHourlyWeatherCache() != null) {
				JSONArray ja = WeatherDataManager.getInstance().getHourlyWeatherCache().get(cityName);
				if (ja != null) {
					showHourly(ja);
					infosContainer.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			getContext().unregisterReceiver(locationReceiver);
		} catch (Exception localException) {
		}
	}

	/**
	 * Accepts a response whose resultcode equals the string 200. It takes the current temperature
	 * and update time from result.sk, and the city and temperature range from result.today. The
	 * text views are written only when a city name was found, and only after every read, so a
	 * JSONException from a missing key is printed and leaves the views unchanged.
	 */
	public void setWeatherInfo(JSONObject result) {
		if (null != result) {

			String currentWeatherStr = "";
			String currentLocationStr = "";
			String currentTemperature = "";
			String highestTemperature = "";
			String lowestTemperature = "";

			if (result != null) {
				try {
					if (result.get("resultcode").equals("200")) { // 数据有效
						JSONObject resultObject = result.getJSONObject("result");
						if (resultObject.length() > 0) {
							JSONObject skObject = resultObject.getJSONObject("sk");
							if (skObject.length() > 0) {
								currentTemperature = skObject.getString("temp") + "°";
								currentWeatherStr = skObject.getString("time");
							}

							JSONObject todayObject = resultObject.getJSONObject("today");
							if (todayObject.length() > 0) {
								currentLocationStr = todayObject.getString("city"); // 获取当前城市
								String temperatureRange = todayObject.getString("temperature");

								// The returned array holds the low value at index 0 and the high
								// value at index 1.
								String[] tempArrayString = WeatherDataManager.parseTemperatureRange(temperatureRange);
								lowestTemperature = tempArrayString[0];
								highestTemperature = tempArrayString[1];
							}

							if (currentLocationStr.length() > 0) {
								locationText.setText(currentLocationStr);
								// The update-time line is the updatetimestr resource followed by
								// the sk time value.
								updateTimeText.setText(getContext().getString(R.string.updatetimestr) + currentWeatherStr);
								centigradeText.setText(currentTemperature);
								upText.setText(highestTemperature);
								dnText.setText(lowestTemperature);
							}

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Fetches air quality for PM25Manager's default city only when a location detail exists, but
	 * installs a new Pm25Callback for this view on every call.
	 */
	public void loadLocation() {
		if (LocationManager.getInstance().getLocationDetail() != null) {
			String city = PM25Manager.getInstance().getDefaultCity();

			if (city != null && city.length() > 0) {
				PM25Manager.getInstance().fetchPm25(city);
			}
		}
		PM25Manager.getInstance().setListener(new Pm25Callback(this));
	}

	/**
	 * Each entry's weather, temp1 and sfdate fields fill a HourWeatherInfo, and only entries whose
	 * sfdate falls on today are kept. When no entry is for today, nothing is set and the list
	 * keeps its earlier adapter.
	 */
	void showHourly(JSONArray hoursArray) {
		if (hoursArray != null) {

			CharSequence s = DateFormat.format("yyyyMMdd", new GregorianCalendar().getTime());
			String todayStr = s.toString();

			ArrayList<HourWeatherInfo> hourWeatherInfoArray = new ArrayList<HourWeatherInfo>(7);

			// i <= 24 caps the scan at 25 entries, so a 48-entry array stops after index 24.
			for (int i = 0; i < hoursArray.length() && i <= 24; i++) {
				JSONObject hourObject;
				try {
					hourObject = hoursArray.getJSONObject(i);

					if (hourObject != null) {
						String date = JsonFieldUtils.getString(hourObject, "date");
						String time = JsonFieldUtils.getString(hourObject, "sfdate");
						String weatherStr = JsonFieldUtils.getString(hourObject, "weather");
						String temp = JsonFieldUtils.getString(hourObject, "temp1"); // 温度，不带单位
						HourWeatherInfo hourWeatherInfo = new HourWeatherInfo();

						hourWeatherInfo.weather = weatherStr;
						hourWeatherInfo.temperature = temp;
						hourWeatherInfo.time = time;
						boolean isToday = hourWeatherInfo.isToday();
						if (isToday) {
							hourWeatherInfoArray.add(hourWeatherInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (hourWeatherInfoArray.size() > 0) {
				// The adapter takes an array, so the filtered list is copied into one of equal
				// size.
				HourWeatherInfo[] hourWeatherInfos = new HourWeatherInfo[hourWeatherInfoArray.size()];
				for (int i = 0; i < hourWeatherInfoArray.size(); i++) {
					hourWeatherInfos[i] = hourWeatherInfoArray.get(i);
				}

				setHourWeatherInfo(hourWeatherInfos);
			}
		}
	}

	/**
	 * Requests weather by coordinates only when a location detail exists and neither coordinate is
	 * exactly 0.0. Longitude is passed before latitude.
	 */
	final void loadWeatherByLocation() {
		if (LocationManager.getInstance().getLocationDetail() != null && LocationManager.getInstance().getLocationDetail().latitude != 0.0
				&& LocationManager.getInstance().getLocationDetail().longitude != 0.0) {
			double latitude = LocationManager.getInstance().getLocationDetail().latitude;
			double longitude = LocationManager.getInstance().getLocationDetail().longitude;
			// The callback is set again right before each request, so the listener in place at
			// request time is this view's.
			WeatherDataManager.getInstance().setListener(weatherCallback);
			WeatherDataManager.getInstance().requestWeatherByLocation(longitude, latitude);
		}
	}

	/**
	 * Hourly forecasts are requested by city name rather than by coordinates, and need a non-empty
	 * cityName.
	 */
	final void loadWeatherByCity() {
		if (cityName != null && cityName.length() > 0) {
			WeatherDataManager.getInstance().setListener(weatherCallback);
			WeatherDataManager.getInstance().requestHourlyWeather(cityName);
		}
	}

	/**
	 * Created as a field initializer and registered in registerListeners; the four actions are
	 * handled in LocationUpdateReceiver.
	 */
	BroadcastReceiver locationReceiver = new LocationUpdateReceiver(this);

	private void registerLocationReceiver() {
		// Listens for successful and failed location and city updates, each given as a plain
		// action string.
		IntentFilter filter = new IntentFilter();
		filter.addAction("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION");
		filter.addAction("LOCATION_DID_UPDATE_CITY_NOTIFICATION");
		filter.addAction("LOCATION_DID_UPDATE_LOCATION_FAILED_NOTIFICATION");
		filter.addAction("LOCATION_DID_UPDATE_CITY_FAILED_NOTIFICATION");
		getContext().registerReceiver(locationReceiver, filter);
	}

	private void setHourWeatherInfo(HourWeatherInfo[] hourInfos) {
		if (hourList != null) {
			// A new adapter is built for every hourly update rather than the old one being
			// updated.
			HourWeatherAdapter adapter = new HourWeatherAdapter(getContext(), hourInfos);
			hourList.setAdapter(adapter);
		}

	}

	@SuppressLint("NewApi")
	void showPm(AirQuality result1) {
		if (result1 != null) {
			pmText.setText(String.format("%d", result1.aqi));
			pmStateText.setText(result1.stateText);

			GradientDrawable gd = (GradientDrawable) pmStateContainer.getBackground();
			gd.setColor(AirQuality.getColor(result1.aqi));

			// setBackground 需要 API 16 及以上
			if (android.os.Build.VERSION.SDK_INT < 16) {
				pmStateContainer.setBackgroundDrawable(gd);
			} else {
				pmStateContainer.setBackground(gd);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so this callback and locationReceiver
	 * exist before setupViews registers them.
	 */
	private WeatherDataManager.WeatherCallback weatherCallback = new WeatherHeaderCallback(this);

	/**
	 * Unlike setWeatherInfo, accepts a response whose error_code reads as 0 through
	 * JsonFieldUtils.getInt. It sets the condition text, then has WeatherDataManager map the
	 * condition to a panel background and an icon, skipping either when its path is null or empty.
	 * A JSONException from a missing result or today is swallowed silently.
	 */
	@SuppressLint("NewApi")
	void showToday(JSONObject weatherObject) {
		String backgroundPath = "";

		try {
			if (weatherObject != null && weatherObject != null) {
				int errorCode = JsonFieldUtils.getInt(weatherObject, "error_code");
				if (errorCode == 0) {
					JSONObject resultObject = weatherObject.getJSONObject("result");
					if (resultObject != null && resultObject.length() > 0) {

						JSONObject todayObject = resultObject.getJSONObject("today");
						if (todayObject != null) {
							String weatherState = todayObject.getString("weather");
							weatherStateText.setText(weatherState);
							String iconPath = WeatherDataManager.getWeatherIconPath(weatherState);
							backgroundPath = WeatherDataManager.getWeatherBackgroundPath(weatherState);
							if (backgroundPath != null && backgroundPath.length() > 0) {

								if (Build.VERSION.SDK_INT >= 16) {
									// A new bitmap is loaded from the path and wrapped in a
									// drawable on each call.
									infosContainer.setBackground(new BitmapDrawable(ImageUtils.loadBitmap(backgroundPath)));
								} else {
									infosContainer.setBackgroundDrawable(new BitmapDrawable(ImageUtils.loadBitmap(backgroundPath)));
								}
							}

							if (iconPath != null && iconPath.length() > 0) {
								Bitmap b = ImageUtils.loadBitmap(iconPath);
								weatherIcon.setImageBitmap(b);
							}

						}
					}
				}
			}
		} catch (JSONException e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.infos_page_container:
		case R.id.weather_hour_listview1:
			// Both the info panel and the hour list open the same weather screen.
			openWeatherDetail();
			break;
		case R.id.ly_pm_info:
			openPmDetail();
			break;
		default:
			break;
		}
	}

	private void openWeatherDetail() {
		// The cast means this view must be hosted in a FragmentActivity; any other context throws
		// ClassCastException on a tap.
		WeatherMainActivity.launch((FragmentActivity) getContext());
	}

	private void openPmDetail() {
		PMMainActivity.start((FragmentActivity) getContext());
	}
}
