/*
 * Wraps a NewsItem parsed from the same JSON object that BaseModel reads, so both see identical
 * keys.
 */
package com.brinedor.read.comment;

import com.brinedor.read.news.NewsItem;

import org.json.JSONObject;

public class NewsFeedItem extends BaseModel
{
  private static final long serialVersionUID = 3514547525994025603L;
    
    public NewsFeedItem()
    {
   
    }
    
  public NewsFeedItem(JSONObject json)
  {
    super(json);
    if (json != null)
    {
    	newsFeed = NewsItem.fromJson(json);
    }
  }
  
  /**
   * Null JSON gives null here, while the constructor given null leaves newsFeed null.
   */
  public static NewsFeedItem fromJson(JSONObject json)
  {
    if (json == null) {
      return null;
    }
    return new NewsFeedItem(json);
  }
  
  public NewsItem newsFeed;
}
