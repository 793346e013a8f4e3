/*
 * Serializable comment parsed from one JSON item of a comment list. Simple values come from
 * top-level keys, while the like count, author and source author sit under the nested
 * counter.data, userinfo.data and reuserinfo.data objects; any missing level leaves that field at
 * its default. A null item yields an object with every field at its Java default, whereas fromJson
 * returns null instead.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class Comment
  implements Serializable
{
  private static final long serialVersionUID = -7320961122414368165L;
  public String cid;
  public String content;
  public User user;
  public boolean isThreadStarter;
  public boolean isOwner;
  public boolean isLiked;
  public int likeCount;
  public long postTime;
  public GeoLocation location;
  public String bigID;
  public String sourceContent;
  public User sourceUser;
  
  public Comment(JSONObject item)
  {
	  if(item !=null){		  
		 this.cid =   JSONUtils.getString(item,"cid","");
		 this.content = JSONUtils.getString(item,"body","");
		 this.bigID = JSONUtils.getString(item,"bigid","");
		 this.sourceContent =JSONUtils.getString(item,"rebody","");
		 JSONObject location =  JSONUtils.getJSONObject(item, "location", (JSONObject)null);
		 // Without a location object this field stays null, unlike ArticleItem, which always gets
		 // a GeoLocation.
		 if(location !=null)		 
		 this.location = GeoLocation.fromJson(location);
		 this.isLiked =  JSONUtils.getBoolean(item,"isDigged",false);
	     JSONObject json = JSONUtils.getJSONObject(item, "counter", (JSONObject)null);
	     // Example: counter {data {comment_diggs 7}} gives 7, while a missing counter or data
	     // object gives 0.
	     int likeCount = 0;
	     if(json !=null ){
	    	 JSONObject data = JSONUtils.getJSONObject(json,"data", (JSONObject)null);
	    	 if(data!=null){
	    		 
	    		 likeCount =  JSONUtils.getInt(data,"comment_diggs",0);
	    	 }
	     }
	   
        this.likeCount = likeCount;
		 this.isThreadStarter =   JSONUtils.getBoolean(item,"isHost",false);
		 this.isOwner =   JSONUtils.getBoolean(item,"isOwner",false);
		 
		 JSONObject userinfo = JSONUtils.getJSONObject(item, "userinfo", (JSONObject)null);
		 if(userinfo !=null){
			 JSONObject userdata = JSONUtils.getJSONObject(userinfo,"data", (JSONObject)null );
			 if(userdata!=null){
			   // user stays null when userinfo or its data object is absent, so readers must check
			   // it before use.
			   this.user = User.fromJson(userdata);
			 }
		 }
		 
		 JSONObject reuserinfo = JSONUtils.getJSONObject(item, "reuserinfo", (JSONObject)null);
		 if(reuserinfo !=null){
			 JSONObject userdata = JSONUtils.getJSONObject(reuserinfo,"data", (JSONObject)null );
			 if(userdata!=null){
			   // sourceUser follows the same rule as user, reading from reuserinfo instead.
			   this.sourceUser = User.fromJson(userdata);
			 }
		 }
		 
		 // createdAt is read as a long here, while ArticleItem stores the same key as a double.
		 this.postTime = JSONUtils.getLong(item, "createdAt", 0L);
	  }     
  }
  
  public static Comment fromJson(JSONObject json)
  {
	  if (json == null)
    	return null;
	  return new Comment(json);
  }
}
