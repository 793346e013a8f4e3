/*
 * Wraps the app's sysconfig SharedPreferences in static getters and setters, each reopening the
 * preferences from the application context and writing with apply. Besides plain string and int
 * access, it stores flags, a font size by enum name, timestamps for day and update checks, and a
 * default group id. It also keeps a recent list of NewsItem entries as one delimited string under
 * game_model_list. addGameModel reads that list, moves the given item to the front and writes the
 * list back.
 */
package com.brinedor.read.common;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brinedor.read.ReadApplication;
import com.brinedor.read.news.NewsDetailsActivity;
import com.brinedor.read.news.NewsItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Prefs {
    public static SharedPreferences getPrefs() {
        return ReadApplication.getAppContext().getSharedPreferences("sysconfig",
                0);
    }

    public static String getStringPref(String name, String defaultValue) {
        return getPrefs().getString(name, defaultValue);
    }

    public static void putStringPref(String name, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(name, value);
        editor.apply();
    }

    public static int getIntPref(String name, int defaultValue) {
        return getPrefs().getInt(name, defaultValue);
    }

    public static void putIntPref(String name, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(name, value);
        editor.apply();
    }

    // 新闻评论是否显示
    public static boolean isCommentDisplayed() {
        return getPrefs().getBoolean("display_comment", true);
    }

    public static void setCommentDisplayed(boolean displayed) {
        Editor prefsEditor = getPrefs().edit();
        prefsEditor.putBoolean("display_comment", displayed);
        prefsEditor.apply();
    }

    // 新闻详情字体大小
    public static NewsDetailsActivity.FontSize getWebviewFontSize() {
        // A stored name that matches no FontSize constant makes valueOf throw
        // IllegalArgumentException; with nothing stored, the default is NORMAL.
        return NewsDetailsActivity.FontSize.valueOf(getPrefs().getString(
                "webview_font_size",
                NewsDetailsActivity.FontSize.NORMAL.name()));
    }

    public static void setWebviewFontSize(
            NewsDetailsActivity.FontSize fontSize) {
        Editor prefsEditor = getPrefs().edit();
        prefsEditor.putString("webview_font_size", fontSize.name());
        prefsEditor.apply();
    }

    // 第一条消息是否已发送
    public static boolean isFirstMessageSent() {
        return getPrefs().getBoolean("the_first_sent_message", false);
    }

    public static void markFirstMessageSent() {
        Editor prefsEditor = getPrefs().edit();
        prefsEditor.putBoolean("the_first_sent_message", true);
        prefsEditor.apply();
    }

    /**
     * 根据key值记录此时应用的使用时间，并时间戳为当前时间
     */
    public static void saveTimestamp(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    public static boolean isDifferentDay(String key) {
        boolean isDifferent = false;

        // A missing key reads as 1 ms after the epoch, which never falls on today, so this returns
        // true until saveTimestamp has run for the key.
        long timestamp = getPrefs().getLong(key, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Calendar memoryCal = calendar;
        Calendar currentCal = Calendar.getInstance();
        // Compares calendar days in the device's default time zone, so two times an hour apart
        // across midnight count as different days.
        boolean isSame = org.apache.commons.lang3.time.DateUtils.isSameDay(memoryCal, currentCal);
        if (!isSame) {
            isDifferent = true;
        }

        return isDifferent;
    }

    public static List<NewsItem> getGameModelList() {

        List<NewsItem> items = null;

        // Returns null, not an empty list, when nothing has been saved yet.
        String finalString = getPrefs().getString("game_model_list", null);
        if (finalString != null) {
            items = parseGameModels(finalString);
        }

        return items;
    }

    public static List<NewsItem> addGameModel(NewsItem gameModel) {
        List<NewsItem> items = getGameModelList();
        List<NewsItem> finalItems = saveGameModels(items, gameModel);
        return finalItems;
    }

    /**
     * Returns the position of the first item whose bigID equals the given id, or -1; the id must
     * be non-null because equals is called on it.
     */
    private static int indexOfGameModel(List<NewsItem> gameModels,
            String gameModelBigId) {
        int index = -1;
        for (NewsItem item : gameModels) {
            if (gameModelBigId.equals(item.bigID)) {
                index = gameModels.indexOf(item);
                break;
            }
        }

        return index;
    }

    private static List<NewsItem> saveGameModels(List<NewsItem> oldItems,
            NewsItem gameModel) {
        SharedPreferences.Editor editor = getPrefs().edit();

        StringBuilder result = new StringBuilder();

        // The new item is written first, so the stored string always starts with it.
        appendGameModel(result, gameModel);

        List<NewsItem> newGameModels = null;
        if (oldItems == null || oldItems.isEmpty()) {
            newGameModels = new ArrayList<NewsItem>();
            newGameModels.add(gameModel);
        } else {
            int index = indexOfGameModel(oldItems, gameModel.bigID);
            if (index >= 0) {
                // Removing an entry with the same bigID keeps each id listed once and moves it to
                // the front.
                oldItems.remove(index);
            }

            // Caps the history at six. With six old entries, the first five are kept and the new
            // item makes six; with five, none are dropped and the result is again six.
            if (oldItems.size() >= 6) {
                oldItems = oldItems.subList(0, 5);
            }

            for (NewsItem item : oldItems) {
                appendGameModel(result, item);
            }

            oldItems.add(0, gameModel);

            newGameModels = oldItems;
        }

        editor.putString("game_model_list", result.toString());
        editor.apply();

        return newGameModels;
    }

    private static void appendGameModel(StringBuilder value, NewsItem item) {
        // Each entry is title,bigID followed by a semicolon, so two items give Alpha,11;Beta,22;
        // and the parser splits on these characters.
        value.append(item.title).append(",").append(item.bigID).append(";");
    }

    private static List<NewsItem> parseGameModels(String gameModels) {
        List<NewsItem> modelList = new ArrayList<NewsItem>();
        String[] splits = gameModels.split(";");
        for (String split : splits) {
            String[] values = split.split(",");
            // Fragments with fewer than two comma-separated parts are skipped, and parts beyond
            // the second are ignored.
            if (values.length >= 2) {
                NewsItem item = new NewsItem();
                item.title = values[0];
                item.bigID = values[1];

                modelList.add(item);
            }
        }

        return modelList;
    }

    public static int getDefaultOpenGroupId() {
        // Group 2 is used when nothing has been stored.
        return getPrefs().getInt("default_opem_group_id", 2);
    }

    public static void setDefaultOpenGroupId(int groupId) {
        Editor prefsEditor = getPrefs().edit();
        prefsEditor.putInt("default_opem_group_id", groupId);
        prefsEditor.apply();
    }
    
    /**
     * 判断距上次检查更新是否已超过一天
     */
    public static boolean shouldCheckUpdate() {

        boolean shouldCheckUpdate = false;

        long beforeTime = getPrefs().getLong(
                "check_update_lastest_time", 0);

        long currentTime = System.currentTimeMillis();

        // Counts whole days since the last check, rounded down: 30 hours gives 108,000,000 /
        // 86,400,000 = 1 and returns true, while 20 hours gives 0 and returns false. A missing key
        // counts from time 0, so it returns true.
        long interval = (currentTime - beforeTime) / (24 * 60 * 60 * 1000);

        long time = Integer.valueOf(String.valueOf(interval));

        if (time >= 1) {
            shouldCheckUpdate = true;

        } else {

            shouldCheckUpdate = false;

        }

        return shouldCheckUpdate;
    }
    
    /**
     * Records now as the last update check, which resets shouldCheckUpdate's day count to 0.
     */
    public static void markUpdateChecked() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("check_update_lastest_time", System.currentTimeMillis());
        editor.apply();
    }
}
