/*
 * Serializable place holding a city name and coordinates, read from the flat JSON keys city,
 * latitude and longitude, with empty and zero defaults.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class GeoLocation  implements Serializable
{
  private static final long serialVersionUID = 923749646850940333L;
  public String city = "";
  public double latitude;
  public double longitude;

  
  public GeoLocation()
  {
  }
    public GeoLocation(JSONObject item){
    	if(item !=null){
    		this.city = JSONUtils.getString(item, "city", "");
    		 this.longitude = JSONUtils.getDouble(item, "longitude", (double)0);
    		 this.latitude = JSONUtils.getDouble(item, "latitude", (double)0);
    		
    	}
    	
    	
    	
    }
    /**
     * Unlike the other fromJson factories, null input gives an empty GeoLocation rather than null,
     * so this method never returns null.
     */
    public static GeoLocation fromJson(JSONObject json)
    {
      if (json == null) {
      	return new GeoLocation();
      }
      return new GeoLocation(json);
    }
}
