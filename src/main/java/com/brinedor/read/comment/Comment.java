package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.b;

/**
 * A comment parsed from JSON; missing text fields become empty strings instead of null.
 */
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
	  // A null item leaves every field at its default instead of throwing.
	  if(item !=null){		  
		 this.cid =   b.a(item,"cid","");
		 this.content = b.a(item,"body","");
		 this.bigID = b.a(item,"bigid","");
		 this.sourceContent =b.a(item,"rebody","");
		 JSONObject location =  b.a(item, "location", (JSONObject)null);
		 if(location !=null)		 
		 this.location = GeoLocation.fromJson(location);
		 this.isLiked =  b.a(item,"isDigged",false);
	     JSONObject json = b.a(item, "counter", (JSONObject)null);
	     // The like count sits two levels deep, under counter then data, and is 0 when either
	     // level is missing.
	     int likeCount = 0;
	     if(json !=null ){
	    	 JSONObject data = b.a(json,"data", (JSONObject)null);
	    	 if(data!=null){
	    		 
	    		 likeCount =  b.a(data,"comment_diggs",0);
	    	 }
	     }
	   
        this.likeCount = likeCount;
		 this.isThreadStarter =   b.a(item,"isHost",false);
		 this.isOwner =   b.a(item,"isOwner",false);
		 
		 // Author and the quoted source author are each read from a nested data object and stay
		 // null if absent.
		 JSONObject userinfo = b.a(item, "userinfo", (JSONObject)null);
		 if(userinfo !=null){
			 JSONObject userdata = b.a(userinfo,"data", (JSONObject)null );
			 if(userdata!=null){
			   this.user = User.fromJson(userdata);
			 }
		 }
		 
		 JSONObject reuserinfo = b.a(item, "reuserinfo", (JSONObject)null);
		 if(reuserinfo !=null){
			 JSONObject userdata = b.a(reuserinfo,"data", (JSONObject)null );
			 if(userdata!=null){
			   this.sourceUser = User.fromJson(userdata);
			 }
		 }
		 
		 // createdAt is read as a long and defaults to 0.
		 this.postTime = b.a(item, "createdAt", 0L);
	  }     
  }
  
  public static Comment fromJson(JSONObject json)
  {
	  if (json == null)
    	return null;
	  return new Comment(json);
  }
}
