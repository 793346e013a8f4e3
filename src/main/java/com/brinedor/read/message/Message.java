/*
 * A server message, taken from JSON, for the message list. Missing string keys become "" and a
 * missing createdAt becomes 0. The attachment is filled only for type "comment" (as a Comment) or
 * "post" (as a Topic), compared ignoring case; for any other type it stays null. The sender comes
 * from the "data" object inside "userinfo".
 */
package com.brinedor.read.message;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.comment.User;

import java.io.Serializable;

import org.json.JSONObject;

public class Message implements Serializable {

    private static final long serialVersionUID = -1223405114293320104L;

    /**
     * The empty message keeps null strings, unlike the JSON constructor, which gives "" for
     * missing keys; callers of fromJson(null) must expect nulls.
     */
    public Message() {

    }

    public Message(JSONObject jsonObject) {
        if (jsonObject != null) {

            this.type = JSONUtils.getString(jsonObject, "bigType", "");
            this.bigID = JSONUtils.getString(jsonObject, "bigid", "");
            this.action = JSONUtils.getString(jsonObject, "action", "");

            this.body = JSONUtils.getString(jsonObject, "body", "");
            this.date = JSONUtils.getLong(jsonObject, "createdAt", 0L);


            // The JSON attachment type is read into a local, so this.type keeps the value of
            // "bigType".
            JSONObject jsonAttachment = JSONUtils.getJSONObject(jsonObject, "attachment", (JSONObject) null);
            if (jsonAttachment != null) {
                String type = JSONUtils.getString(jsonAttachment, "type", "");
                JSONObject info = JSONUtils.getJSONObject(jsonAttachment, "info", (JSONObject) null);

                if (type.equalsIgnoreCase("comment")) {
                    this.attachment = Comment.fromJson(info);
                } else if (type.equalsIgnoreCase("post")) {
                    this.attachment = Topic.fromJson(info);
                }
            }

            JSONObject jsonUser = JSONUtils.getJSONObject(jsonObject, "userinfo", (JSONObject) null);
            if (jsonUser != null) {
                // A "userinfo" object without "data" passes null on to User.fromJson.
                this.user = User.fromJson(JSONUtils.getJSONObject(jsonUser, "data", (JSONObject) null));
            }
        }
    }

    public static Message fromJson(JSONObject jsonObject) {
        return jsonObject == null ? new Message() : new Message(jsonObject);
    }

    public User user;
    public String type;
    public String action;
    public String bigID;

    public String body;
    public long date;

    public Object attachment;
}
