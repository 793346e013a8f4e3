/*
 * Renders a row of action buttons for one ContentInfo item and routes each button passed to
 * dispatchAction to a like, dislike, favorite, comment, repost, share, delete or report flow.
 * setData fills index-aligned label and icon lists and loads the cached repost groups. setOpts
 * then builds a one-row GridLayout with one column per option, filled by OptGridAdapter. Handlers
 * call ContentApi or PostManager with a listener that receives this view, build an
 * ActionSheetDialog on first use, or open a share panel. Icons are chosen inside initData, so
 * setDisplayMode must be called before setData to have any effect.
 */
package com.brinedor.read.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brinedor.read.R;
import com.brinedor.read.comment.BaseItem;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.ContentInfo;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.ShareInfo;
import com.brinedor.read.group.GroupManager;
import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.GroupType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonOptView extends FrameLayout {
	/**
	 * 选项
	 */
	ArrayList<Integer> opts;
	/**
	 * 图标
	 */
	ArrayList<Integer> iconResIds;
	/**
	 * Icons for the active state, index-aligned with iconResIds and labels. Only like, favorite
	 * and dislike differ from their normal icon.
	 */
	ArrayList<Integer> selectedIconResIds;
	/**
	 * 选项名称
	 */
	private ArrayList<String> labels;

	/**
	 * Reset to an empty string on each initData.
	 */
	private String statusText;

	ContentInfo data;
	/**
	 * 布局
	 */
	public GridLayout gridLayout;

	/**
	 * Repost targets copied from GroupManager's cache, leaving out GROUP_NONE groups. Positions in
	 * this list are the tags stored in the group menu.
	 */
	ArrayList<GroupModel> groups;

	/**
	 * 回调
	 */
	OptCallback delegate;

	/**
	 * Built on first use and then reused, so it keeps the group list it was first built with.
	 */
	ActionSheetDialog groupMenu;

	ActionSheetDialog deleteMenu = null;

	ActionSheetDialog reportMenu = null;
	
	Context context;
	
	private Activity activity;

	// 显示模式
	public enum DisplayMode {
		DISPLAY_LIST, DISPLAY_DETAIL
	}

	/**
	 * Read only in initData, where it selects the normal or light icons.
	 */
	DisplayMode displayMode = DisplayMode.DISPLAY_DETAIL;

	public CommonOptView(Context context) {
		super(context);
		this.context = context;
	}
	
	public CommonOptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
	}

	/**
	 * This constructor runs initData at once, so it always uses the default DETAIL icons.
	 */
	public CommonOptView(Context context, ContentInfo info) {
		super(context);
		this.context = context;
		this.data = info;
		initData();
	}
	
	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
	}
	
	public void setViewDelegate(OptCallback callback) {
		delegate = callback;
	}
	
	public void setActvity(Activity activity) {
		this.activity = activity;
	}

	public CommonOptView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Rebuilds every list and reloads groups for the new item. Call setOpts afterwards, because
	 * the opts list it fills is only created here.
	 */
	public void setData(ContentInfo info) {
		this.data = info;
		initData();
	}

	private void initData() {
		// With null data, all lists keep their previous values, which are null on a fresh view.
		if (data != null) {
			opts = new ArrayList<Integer>();
			labels = new ArrayList<String>();
			iconResIds = new ArrayList<Integer>();
			selectedIconResIds = new ArrayList<Integer>();
			statusText = "";
			groups = new ArrayList<GroupModel>();

			// Labels and both icon lists follow the tag order 1 to 8 used in dispatchAction: like,
			// comment, favorite, repost, share, delete, report, dislike.
			labels.add("赞");
			labels.add("评论");
			labels.add("收藏");
			labels.add("转发");
			labels.add("分享");
			labels.add("删除");
			labels.add("举报");
			labels.add("踩");

			// List mode uses light variants, but only for the three stateful icons.
			if (displayMode == DisplayMode.DISPLAY_DETAIL)
				iconResIds.add(R.drawable.btn_like);
			else {
				iconResIds.add(R.drawable.btn_like_light);
			}
			iconResIds.add(R.drawable.btn_comment);
			if (displayMode == DisplayMode.DISPLAY_DETAIL)
				iconResIds.add(R.drawable.btn_fav);
			else {
				iconResIds.add(R.drawable.btn_fav_light);
			}

			iconResIds.add(R.drawable.btn_resend);
			iconResIds.add(R.drawable.btn_share);
			iconResIds.add(R.drawable.btn_delete_red);
			iconResIds.add(R.drawable.btn_report);
			if (displayMode == DisplayMode.DISPLAY_DETAIL)
				iconResIds.add(R.drawable.btn_unlike);
			else {
				iconResIds.add(R.drawable.btn_unlike_light);
			}


			selectedIconResIds.add(R.drawable.btn_like_selected);
			selectedIconResIds.add(R.drawable.btn_comment);
			selectedIconResIds.add(R.drawable.btn_fav_selected);
			selectedIconResIds.add(R.drawable.btn_resend);
			selectedIconResIds.add(R.drawable.btn_share);
			selectedIconResIds.add(R.drawable.btn_delete_red);
			selectedIconResIds.add(R.drawable.btn_report);
			selectedIconResIds.add(R.drawable.btn_unlike_selected);

			loadGroups();
		}
	}

	final void loadGroups() {
		List<GroupModel> allGroups = GroupManager.getInstance().getAllGroups();
		// 有缓存
		if (allGroups != null && allGroups.size() > 0) {
			groups.clear();
			for (int i = 0; i < allGroups.size(); i++) {
				GroupModel model = allGroups.get(i);

				if (model.addingMode != GroupType.GROUP_NONE.getValue()) {
					groups.add(model);
				}
			}
		}
	}

	/**
	 * Copies the given tags, discards any old grid and builds a new GridLayout with one column per
	 * tag and no spacing, so all options sit in one row of equal cells.
	 */
	public void setOpts(ArrayList<Integer> opts) {
		this.opts.clear();
		if (this.opts != null)
			this.opts.addAll(opts);
		int i = this.opts.size();
		removeAllViews();
		gridLayout = new GridLayout(getContext(), i, 0);
		gridLayout.setGridAdapter(new OptGridAdapter(this));

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		gridLayout.setLayoutParams(params);
		addView(gridLayout);
	}

	/**
	 * Truncates rather than rounds: 999 gives "999", 1500 gives "1k+" and 25000 gives "2w+". Any
	 * value under 1000, negatives included, is printed as is.
	 */
	String formatCount(int number) {
		if (number < 1000) {
			return String.valueOf(number);
		} else if (number < 10000) {
			int num = number / 1000;
			return String.valueOf(num) + "k+";
		} else {
			int num = number / 10000;
			return String.valueOf(num) + "w+";
		}
	}

	/**
	 * Tags that are not Integers, or that fall outside 1 to 8, are ignored.
	 */
	void dispatchAction(OptButton btn) {

		Object obj = btn.getTag();
		if (obj instanceof Integer) {
			int tag = (Integer) obj;
			switch (tag) {
			case 1:
				onLike(btn);
				break;
			case 2:
				onComment(btn);
				break;
			case 3:
				onFavorite(btn);
				break;
			case 4:
				onResend(btn);
				break;
			case 5:
				onShare(btn);
				break;
			case 6:
				showDeleteMenu(btn);
				break;
			case 7:
				showReportMenu();
				break;
			case 8:
				onDislike(btn);
				break;
			default:
				break;
			}
		}
	}
	
	private void onDislike(OptButton btn) {
		// Like and dislike exclude each other: if either is already set, both actions are blocked
		// with a toast.
		if (data.isUnliked) {
			Toast.makeText(getContext(), "你已踩过", Toast.LENGTH_SHORT).show();
			return;
		}
		if (data.isLiked) {
			Toast.makeText(getContext(), "你已赞过", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reaching this line means isUnliked is false, so newState is always true. The button is
		// disabled before the request and passed to the listener together with the state.
		final boolean newState = !data.isUnliked ? true : false;
		btn.setEnabled(false);
		ContentApi.getInstance().setUnliked(newState, data.bigID, new UnlikeResultListener(this, btn, newState));
	}


	private void onLike(OptButton btn) {
		if (data.isLiked) {
			Toast.makeText(getContext(), "你已赞过", Toast.LENGTH_SHORT).show();
			return;
		}
		if (data.isUnliked) {
			Toast.makeText(getContext(), "你已踩过", Toast.LENGTH_SHORT).show();
			return;
		}

		// Both earlier checks passed, so newState is always true here, as it is for dislike.
		final boolean newState = !data.isLiked ? true : false;
		
		btn.setEnabled(false);
		ContentApi.getInstance().setLiked(newState, data.bigID, new LikeResultListener(this, btn, newState));
	}

	private void onFavorite(OptButton btn) {
		// Toggles the state: a favorited item sends false, any other sends true. Unlike like, the
		// button is not disabled during the request.
		final boolean newState = !data.isFaved ? true : false;
		ContentApi.getInstance().setFaved(newState, data.bigID, new FavResultListener(this, newState, btn));

	}

	private void onComment(OptButton btn) {
		// Only forwards the event to the delegate; without one, the tap does nothing.
		if (delegate != null)
			delegate.onCommentRequested(true);
	}

	private void onResend(OptButton btn) {
		// Uses the cached groups when present. Otherwise it asks GroupManager to fetch them, and
		// ReloadListener receives the result.
		if (groups != null && groups.size() > 0) {
			showGroupMenu(groups);
		} else {
			// 再次请求
			GroupManager.getInstance().loadGroups(
					new ReloadListener(this));
		}
	}

	private void onShare(OptButton btn) {
		shareContent();
	}

	private void showDeleteMenu(OptButton btn) {
		// On the first call this builds a single red delete entry tagged 0, then keeps it for
		// later calls. DeleteFlowCallback receives the selection.
		if (deleteMenu == null) {
			ArrayList<HashMap<String, Object>> leftItem = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> item;

			item = new HashMap<String, Object>();
			item.put(ActionSheetDialog.KEY_NAME, "删除");
			item.put(ActionSheetDialog.KEY_TEXT_COLOR, Color.RED);
			item.put(ActionSheetDialog.KEY_ITEM_TAG, 0);
			leftItem.add(item);

			deleteMenu = new ActionSheetDialog(context, leftItem, null);
			deleteMenu.setListener(new DeleteFlowCallback(this));
		}
	}

	/**
	 * Sends a report request for the current item's bigID, and ReportResultListener receives the
	 * response.
	 */
	final void refreshDetail() {
		// 后台请求
		ContentApi.getInstance().report(data.bigID, new ReportResultListener(this));
	}

	private void showReportMenu() {

		// Of the handlers here, only this one checks for missing data.
		if (data == null)
			return;

		// Uses the same one-entry pattern as the delete menu, built once, with MoreCallback as its
		// listener.
		if (reportMenu == null) {
			ArrayList<HashMap<String, Object>> leftItem = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> item;

			item = new HashMap<String, Object>();
			item.put(ActionSheetDialog.KEY_NAME, "举报");
			item.put(ActionSheetDialog.KEY_TEXT_COLOR, Color.RED);
			item.put(ActionSheetDialog.KEY_ITEM_TAG, 0);
			leftItem.add(item);

			reportMenu = new ActionSheetDialog(context, leftItem, null);
			reportMenu.setListener(new MoreCallback(this));
		}
	}

	void showGroupMenu(ArrayList<GroupModel> groups) {
		if (groups == null || groups.size() == 0)
			return;

		// Built only once, so later calls with a changed group list still keep the first list's
		// titles and tags.
		if (groupMenu == null) {
			ArrayList<HashMap<String, Object>> groupItem = new ArrayList<HashMap<String, Object>>();

			// The header is styled gray at size 14 and is passed separately from the selectable
			// items.
			HashMap<String, Object> headerMap = new HashMap<String, Object>();
			headerMap.put(ActionSheetDialog.KEY_NAME, "发布到聊吧");
			headerMap.put(ActionSheetDialog.KEY_TEXT_COLOR, Color.GRAY);
			headerMap.put(ActionSheetDialog.KEY_TEXT_SIZE, 14);

			for (int i = 0; i < groups.size(); i++) {
				GroupModel model = groups.get(i);
				HashMap<String, Object> item = new HashMap<String, Object>();

				item.put(ActionSheetDialog.KEY_NAME, model.title);
				// The tag is the group's position in groups, the same index postToGroup
				// bounds-checks and looks up.
				item.put(ActionSheetDialog.KEY_ITEM_TAG, i);

				groupItem.add(item);
			}
			groupMenu = new ActionSheetDialog(context, groupItem, headerMap);
			groupMenu.setListener(new TagSelectCallback(this, groupItem));
		}
	}

	/**
	 * 发布到聊吧
	 * 
	 * @param index
	 */
	void postToGroup(Integer index) {
		if (index == null || data == null)
			return;
		int pos = (int) index;
		// An index outside the current groups list returns without posting anything.
		if (groups == null || pos < 0 || pos >= groups.size())
			return;
		GroupModel groupModel = groups.get(pos);
		String msg = "正在发布";

		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

		// 这里主要组装成BaseItem
		BaseItem postModel = new BaseItem();
		// Only the content id and the target group id are set on the repost item.
		postModel.bigID = data.bigID;
		postModel.gid = groupModel.groupIDStr;
		
		// 调用发布接口
		PostManager.getInstance().publishRepost(postModel, new ShareResultListener(this));
	}

	private void shareContent() {
		ShareInfo shareInfo = data.shareInfo;

		// Without shareInfo, the method does nothing.
		if (shareInfo != null) {
			String shareTitle = shareInfo.shareTitle;
			String shareDesc = shareInfo.shareDesc;
			String shareUrl = shareInfo.shareUrl;
			String sharePic = null;
			if (shareInfo.sharePics != null && shareInfo.sharePics.size() > 0) {
				// Only the first picture in the list is used.
				sharePic = shareInfo.sharePics.get(0);
			}

			if (sharePic != null) {
				sharePic.length();
			}

			// A missing or empty title is replaced by a fixed one.
			if (shareTitle == null || shareTitle.length() == 0) {
				shareTitle = "微看分享";
			}
			Log.v("CommonOptView", "CommonOptView shareUrl:" + shareUrl);
			ShareSDK.initSDK(getContext());
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// 标题的内容
			oks.setTitle(shareTitle);
			oks.setTitleUrl(shareUrl);
			oks.setText(shareDesc);

			// 处理缩略图
			Bitmap shareBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.icon_wkdy);
			// The bundled icon is written to share.png in the app cache on every share, even when
			// a picture URL exists. A write failure is only printed, and sharing continues.
			String SDPath = this.context.getApplicationContext()
					.getCacheDir().getAbsolutePath();

			String shareImgPath = SDPath + "/share.png";
			File imgFile = new File(shareImgPath);
			try {
				FileOutputStream fos = new FileOutputStream(imgFile);
				// PNG is lossless, so the quality value 70 has no effect on the output.
				shareBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			oks.setUrl(shareUrl);

			// 有图片地址时使用地址, 否则使用本地缩略图
			if (TextUtils.isEmpty(sharePic)) {
				oks.setImagePath(imgFile.getAbsolutePath());
			} else {
				oks.setImageUrl(sharePic);
			}

			oks.setSite(this.getContext().getResources()
					.getString(R.string.app_name));
			oks.setSiteUrl("http://www.site.example/cn/");

			// ShareActionListener receives this view so it can handle the share result.
			oks.setCallback(new ShareActionListener(this));

			// 自定义举报按钮
			oks.setCustomerLogo(BitmapFactory.decodeResource(
					getResources(), R.drawable.report_icon),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.report_icon), "举报",
					new OptsClickListener(this));

			// 显示选择面板
			oks.show(this.getContext());
		}
	}


	/**
	 * Callback set through setViewDelegate. Within this class, only onComment calls it, passing
	 * true to onCommentRequested.
	 */
	public interface OptCallback {
		/**
		 * 状态改变
		 */
		public void onStateChanged(boolean newState);

		/**
		 * 状态改变, 带标识
		 */
		public void onStateChangedWithFlag(boolean newState, boolean flag);

		/**
		 * 交互请求结束
		 */
		public void onRequestDone(boolean result, boolean flag);

		/**
		 * 评论事件请求
		 */
		public void onCommentRequested(boolean changed);

		/**
		 * 状态改变
		 */
		public void onAltStateChanged(boolean newState, boolean dislike);
	}

	/**
	 * Gives every OptCallback method an empty body, so a delegate overrides only the events it
	 * needs.
	 */
	public static abstract class OptListener implements OptCallback {
		@Override
		public void onStateChangedWithFlag(boolean changed, boolean flag) {

		}

		/**
		 * 请求结束
		 * */
		@Override
		public void onRequestDone(boolean result, boolean flag) {

		}

		/**
		 * 评论请求
		 */
		@Override
		public void onCommentRequested(boolean result) {
		}

		@Override
		public void onStateChanged(boolean newState) {

		}

		@Override
		public void onAltStateChanged(boolean newState, boolean bro) {
		}

	}
}
