/*
 * Product model built from a JSON object and passed between screens as a Serializable intent
 * extra.
 */
package com.brinedor.read.shopping;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.ContentInfo;

import org.json.JSONObject;

/**
 * 商品模型
 */
public class ShoppingItem extends ContentInfo {

	/**
	 * Fixed so that serialized instances passed under "SHOPPITEM" read back into the same class
	 * shape.
	 */
	private static final long serialVersionUID = 4413981907365616237L;

	public ShoppingItem() {
	}

	public ShoppingItem(JSONObject jsonObject) {
		super(jsonObject);
		if (jsonObject != null) {
			// JSON keys map to fields as follows: sourceTitle to detail, thumb to pic, and pic to
			// bigPic. Each lookup passes "" as its fallback.
			this.title = JSONUtils.getString(jsonObject, "title", "");
			this.detail = JSONUtils.getString(jsonObject, "sourceTitle", "");
			this.url = JSONUtils.getString(jsonObject, "url", "");
			this.pic = JSONUtils.getString(jsonObject, "thumb", "");
			this.bigPic = JSONUtils.getString(jsonObject, "pic", "");
			this.price = String.format("%s", JSONUtils.getString(jsonObject, "price", ""));
		}
	}

	public String url;
	public String title;
	public String detail;
	public String price;
	public String pic;
	public String bigPic;

	public static ShoppingItem fromJson(JSONObject json) {
		// A null JSON object yields an item built by the no-argument constructor, whose fields
		// here stay null.
		return json == null ? new ShoppingItem() : new ShoppingItem(json);
	}
}
