/*
 * Holds one serializable news entry parsed from a server JSON object: channel, text, display
 * modes, pictures, rating figures, city, location and inline comments. The JSON constructor first
 * resets every field, then reads each key with a default for when it is missing. fromJson chooses
 * between that constructor and the empty one. isPlayableVideo and isSpecialChannel derive display
 * decisions from the parsed fields.
 */
package com.brinedor.read.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.City;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.GeoLocation;

public class NewsItem extends FeedItem {

	private static final long serialVersionUID = 6417279126236296529L;
	
	public int channelId;
	public String channelName;
	
	public String title;
	public String url;
	public String detail;
	public String from;
	
	public NewsDisplayMode displayMode;
	public NewsContentDisplayMode contentDisplayMode;
	public long date;
	
	public boolean hasVideo;
	public List<String> pics;
	
	public boolean isHot;
	
	public int score;
	public int scoreCount;
	public int totalScore;
	public int myScore;
	
	
	public City cityModel;
	public GeoLocation locationModel;
	public List<Comment> comments ;
	
	/**
	 * The empty constructor gives a non-null city, a non-null location and an empty comment list.
	 */
	public NewsItem() {
		super();
		cityModel = new City();
		locationModel = new GeoLocation();
		comments = new ArrayList<Comment>();
	}
	
	public NewsItem(JSONObject jsonObject) {
		super(jsonObject);
		
		// Every field is reset to zero, false or null first, so a null jsonObject returns with
		// these values, including null city, location, pics and comments.
		this.channelId=0;
		this.channelName=null;
		
		this.title=null;
		this.url=null;
		this.detail=null;
		this.from=null;
		
		this.displayMode=null;
		this.contentDisplayMode=null;
		this.date=0;
		this.hasVideo=false;
		this.pics=null;
		this.isHot=false;
		this.score=0;
		this.scoreCount=0;
		this.totalScore=0;
		this.myScore=0;
		
		this.cityModel=null;
		this.locationModel=null;
		
		if( jsonObject == null ){
			return;
		}
		
		// String keys default to an empty string, so a JSON object without a title gives "" rather
		// than null.
		this.channelId  = JSONUtils.getInt(jsonObject, "channelId", 0);
		this.channelName= JSONUtils.getString(jsonObject, "channelName", "");
		
		this.title    = JSONUtils.getString(jsonObject, "title", "");
		this.url      = JSONUtils.getString(jsonObject, "url", "");
		// The description is read from the key desc into detail.
		this.detail   = JSONUtils.getString(jsonObject, "desc", "");
		this.from     = JSONUtils.getString(jsonObject, "from", "");
		
		// Both modes come from integers that default to 0 when absent, and each enum's fromValue
		// maps them.
		this.displayMode         = NewsDisplayMode.fromValue( JSONUtils.getInt(jsonObject, "mode", 0));
		this.contentDisplayMode  = NewsContentDisplayMode.fromValue(JSONUtils.getInt(jsonObject, "contentDisplayMode", 0));
		// Channel 39 always uses the whole-text background-color mode, overriding whatever mode
		// the JSON gave.
		if(this.channelId==39){
			this.displayMode = NewsDisplayMode.NEWS_DISPLAY_MODE_WHOLE_TEXT_BACKGROUND_COLOR;
		}
		
		this.date = JSONUtils.getLong(jsonObject, "createdAt", 0L);
		
		this.hasVideo = JSONUtils.getBoolean(jsonObject, "isVideo",false);
		// pics stays null when the key is absent.
		this.pics = JSONUtils.getStringList(jsonObject, "pics",(List)null);
		
		this.isHot= JSONUtils.getBoolean(jsonObject, "isHot",false);
		JSONObject scoreJSONObject = JSONUtils.getJSONObject(jsonObject, "scoreInfo", (JSONObject) null);
		// The rating fields are read only from a non-empty scoreInfo object; otherwise all four
		// stay 0.
		if (scoreJSONObject != null && scoreJSONObject.length() > 0) {
			this.score = JSONUtils.getInt(scoreJSONObject, "average", 0);
			this.scoreCount = JSONUtils.getInt(scoreJSONObject, "person", 0);
			this.totalScore = JSONUtils.getInt(scoreJSONObject, "total", 0);
			this.myScore = JSONUtils.getInt(scoreJSONObject, "myScore", 0);
		}
		
		
		// A new City is built even when cityId and city are absent, which gives id 0 and an empty
		// name.
		City cityModel = new City();
		cityModel.cityID = JSONUtils.getInt(jsonObject, "cityId", 0);
		cityModel.cityName = JSONUtils.getString(jsonObject, "city", "");
		
		this.cityModel = cityModel;
		this.locationModel = GeoLocation.fromJson(jsonObject);
		// Comment parsing is wrapped so that a malformed entry is only printed and the fields read
		// above are kept. Comments parsed before the failure stay in the list.
		try {
			final JSONObject commentObject = JSONUtils.getJSONObject(jsonObject, "comments", (JSONObject) null);
			if (commentObject != null && commentObject.length() > 0) {
				final JSONArray jsonArray = JSONUtils.getJSONArray(commentObject, "data", (JSONArray) null);
				if (jsonArray != null && jsonArray.length() > 0) {
					// The list is only created for a non-empty comments.data array, so otherwise
					// comments stays null. Entries that are empty objects, or for which
					// Comment.fromJson returns null, are skipped.
					comments = new ArrayList<Comment>();
					for (int i = 0; i < jsonArray.length(); i++) {
						final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if (jsonObject2 != null && jsonObject2.length() > 0) {
							final Comment comment = Comment.fromJson(jsonObject2);
							if (comment != null)
								comments.add(comment);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 如果是视频并且设置播放方式为视频在列表中可播放，则可以直接在列表中播放
	 */
	public boolean isPlayableVideo() {
		// All four conditions must hold: the video flag, the big-rectangle display mode, the
		// play-in-feeds content mode and a non-empty url. A video in channel 39 always fails here,
		// because the constructor forces a different display mode for that channel.
		if (hasVideo
				&& displayMode == NewsDisplayMode.NEWS_DISPLAY_MODE_BIG_RECTANGLE_PIC
				&& contentDisplayMode == NewsContentDisplayMode.NEWS_CONTENT_DISPLAY_MODE_PLAY_IN_FEEDS
				&& url != null && url.length() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * True for exactly five channel ids. One of them, 39, is also the channel whose display mode
	 * the constructor overrides.
	 */
	public boolean isSpecialChannel(){
		return channelId == 30 
				|| channelId == 45
				|| channelId == 39
				|| channelId == 208
				|| channelId == 46;
	}
	
	/**
	 * A null object yields the empty constructor's item, with a non-null city, location and
	 * comment list, rather than the nulls the JSON constructor would leave.
	 */
	public static NewsItem fromJson(JSONObject jsonObject) {
		
		if (jsonObject == null) {
			return new NewsItem();
		} else {
			return new NewsItem(jsonObject);
		}
	}
}
