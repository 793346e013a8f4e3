package com.brinedor.read.comment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.b;

public class ArticleItem extends ContentInfo {
	private static final long serialVersionUID = -7592880659621110941L;
	
	public  ArticleItem(){
		
	}
	
	/**
	 * Location fields are read from the top level of the item, not from a nested object.
	 */
	public ArticleItem(JSONObject json) {
		super(json);

		if (json != null) {
			title = b.a(json, "title", "");
			desc = b.a(json, "desc", "");
			body = b.a(json, "body", "");
			thumb = b.a(json, "thumb", "");
			pic = b.a(json, "pic", "");
			City city = new City();
			// City id and name are merged into one City object, with 0 and empty as defaults.
			int cityId =   b.a(json,"cityId",0);
			String cityName =   b.a(json,"city","");
			city.cityID = cityId;
			city.cityName = cityName;
			cityModel = city;
			this.locationModel = GeoLocation.fromJson(json);
			this.storeName = b.a(json, "storeName", "");
			this.date =  b.a(json, "createdAt", 0D);
			this.remark = b.a(json, "remark", (JSONArray)null);
			this.imgList = b.a(json, "imgList", (List<String>)null);
			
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
	public JSONArray remark;

  	}
