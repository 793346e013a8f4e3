/*
 * Builds a discussion topic from a server JSON object, filling its text fields, author, location,
 * timestamps and attachment, then marks whether it has already been read. The attachment is stored
 * as an untyped object whose class depends on the attachment type, so readers must check its
 * runtime type before using it.
 */
package com.brinedor.read.comment;

import com.brinedor.read.news.ReadedNewsManager;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class Topic extends ContentInfo {

    private static final long serialVersionUID = -3952625064392068353L;

    public String title;
    public String content;
    public String body;
    public boolean isAnonymous;
    public boolean isOwner;
    public String groupId;
    public User user;
    public long createTime;
    public long lastPostTime;
    public GeoLocation location;
    public boolean isNeedDisplayDistance;
    /**
     * Holds a PhotoItem, TaggedPhoto, VideoPost or NewsFeedItem depending on the attachment type.
     * It is null when there is no attachment, no info object, or when the type is shop, life or
     * unknown.
     */
    public Object threadObject;
    public int type;
    public boolean isReaded;

    public Topic(){

    }

    public Topic(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject == null) {
            return;
        }
        // gid is read as an int and formatted as decimal text, so a missing gid becomes "0".
        this.groupId = String.format("%d", new Object[]{Integer.valueOf(JSONUtils.getInt(jsonObject, "gid", 0))});
        this.title = JSONUtils.getString(jsonObject, "title", "");
        this.content = JSONUtils.getString(jsonObject, "desc", "");
        this.body = JSONUtils.getString(jsonObject, "body", "");
        // The author sits two levels down, under userinfo.data. If either level is missing, user
        // stays null.
        JSONObject userInfo = JSONUtils.getJSONObject(jsonObject, "userinfo", (JSONObject) null);
        if (userInfo != null) {
            JSONObject userData = JSONUtils.getJSONObject(userInfo, "data", (JSONObject) null);
            if (userData != null) {
                this.user = User.fromJson(userData);
            }

        }
        JSONObject locationJson = JSONUtils.getJSONObject(jsonObject, "location", (JSONObject) null);
        if (locationJson != null) {
            this.location = GeoLocation.fromJson(locationJson);
        }
        this.isAnonymous = JSONUtils.getBoolean(jsonObject, "isAnonymous", Boolean.valueOf(false));
        this.isOwner = JSONUtils.getBoolean(jsonObject, "isOwner", Boolean.valueOf(false));
        // Both timestamps default to 0 when absent.
        this.createTime = (long) JSONUtils.getLong(jsonObject, "createdAt", 0L);
        this.lastPostTime = (long) JSONUtils.getLong(jsonObject, "lastcmtAt", 0L);


        JSONObject attachmentData = JSONUtils.getJSONObject(jsonObject, "attachment", (JSONObject) null);
        if(attachmentData != null && attachmentData.length() > 0){
            String type = JSONUtils.getString(attachmentData,"type","");
            JSONObject info = JSONUtils.getJSONObject(attachmentData,"info",(JSONObject) null);
            if(info != null){
                // Type matching ignores case, so "Photo" and "photo" select the same parser.
                if(type.equalsIgnoreCase("photo")){
                    this.threadObject = PhotoItem.parse(info);
                }
                else if(type.equalsIgnoreCase("tag")){
                    this.threadObject = TaggedPhoto.parse(info);
                } else if(type.equalsIgnoreCase("video")){
                    this.threadObject = VideoPost.fromJson(info);
                } else if(type.equalsIgnoreCase("news")){
                    this.threadObject = NewsFeedItem.fromJson(info);
                } else if(type.equalsIgnoreCase("shop")){

                } else if(type.equalsIgnoreCase("life")){

                }
            }
        }
        // The read flag is looked up by the inherited bigID through the shared ReadedNewsManager.
        // It is only checked when a JSON object was given.
        isReaded = ReadedNewsManager.getInstance().isReaded(bigID);
    }

    /**
     * Null input still gives an empty Topic rather than null, so callers need no null check. That
     * empty Topic skips all parsing and the read lookup.
     */
    public static Topic fromJson(JSONObject json) {
        if (json == null) {
            return new Topic();
        }
        return new Topic(json);
    }
}
