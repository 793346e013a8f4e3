/*
 * Content item built from a JSON object that adds article text, image links, store name, location
 * and city to what ContentInfo parses. Missing string fields become empty strings, while remark
 * and imgList stay null when absent.
 */
package com.brinedor.read.comment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class ArticleItem extends ContentInfo {
	private static final long serialVersionUID = -7592880659621110941L;
	
	/**
	 * Leaves every field declared here at its Java default.
	 */
	public  ArticleItem(){
		
	}
	
	public ArticleItem(JSONObject json) {
		super(json);

		// The superclass constructor has already received the JSON, even when it is null.
		if (json != null) {
			title = JSONUtils.getString(json, "title", "");
			desc = JSONUtils.getString(json, "desc", "");
			body = JSONUtils.getString(json, "body", "");
			thumb = JSONUtils.getString(json, "thumb", "");
			pic = JSONUtils.getString(json, "pic", "");
			// City id and name come from the top-level keys cityId and city, defaulting to 0 and
			// an empty name.
			City city = new City();
			int cityId =   JSONUtils.getInt(json,"cityId",0);
			String cityName =   JSONUtils.getString(json,"city","");
			city.cityID = cityId;
			city.cityName = cityName;
			cityModel = city;
			// Coordinates and city are read from this same top-level object, not from a nested
			// one.
			this.locationModel = GeoLocation.fromJson(json);
			this.storeName = JSONUtils.getString(json, "storeName", "");
			this.date =  JSONUtils.getDouble(json, "createdAt", 0D);
			this.remark = JSONUtils.getJSONArray(json, "remark", (JSONArray)null);
			this.imgList = JSONUtils.getStringList(json, "imgList", (List<String>)null);
			
		}

	}

	public static ArticleItem fromJson(JSONObject json) {
		if (json == null)
			return null;
		return new ArticleItem(json);
	}
	
	public GeoLocation locationModel;
	public String title;
	public String desc;
	public String body;
	public String thumb;
	public String pic;
	
	public List<String> imgList;
	public String storeName;
	public City cityModel;
	public double date;
	/**
	 * Being transient, remark is skipped by Java serialization and is null after deserializing.
	 */
	public transient JSONArray remark;

  	}
