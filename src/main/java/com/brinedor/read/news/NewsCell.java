/*
 * Renders one news-feed row: static helpers fill a reused ViewHolder from a NewsItem, and the
 * NewsCell view itself only inflates the row layout and sizes the three thumbnails.
 * createViewHolder must run first; it looks up every child view once and gives the large image a
 * Fresco hierarchy. Then bindWithOffset (feed) or bindWithKeywords (search results) picks a
 * display type through getDisplayType, sets visibilities from it and fills title, body, time and
 * source. They then load pictures through loadImage or bindLargeImage, and finish with bindTag,
 * the arrow, bindComments and bindScore. Because holders are reused, the binders reset most icons
 * and blocks to GONE before re-showing the ones the current item needs. Image loads remember the
 * last URL in a view tag so rebinding the same item does not request it again.
 */
package com.brinedor.read.news;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.R;
import com.brinedor.read.Utils.DisplayUtils;
import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.VideoPlayerView;
import com.brinedor.read.view.drawable.HierarchyConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Inflates the cell layout into itself and positions the three-image grid once. All item binding
 * is done by the static methods below on a ViewHolder, not on this instance.
 */
public class NewsCell extends FrameLayout {

	/**
	 * Set by the constructor before layoutImageGrid runs; that method reads screen metrics and a
	 * dimension through it, so the assignment must come first.
	 */
	private Context context;

    /**
     * Inflating with attachToRoot true makes the layout's children children of this FrameLayout.
     * The three ImageViews are then placed side by side with left margins, because a FrameLayout
     * stacks children at the same origin. Example: screen width 1080 and margin 30 give spaces 15,
     * photoWidth (1080 - 60 - 30) / 3 = 330, photoHeight 247, and left margins 0, 345 and 690.
     */
    private void layoutImageGrid() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_newsfeed_cell, this, true);

        ImageView imageView1 = (ImageView)findViewById(R.id.img_desc1);
        ImageView imageView2 = (ImageView)findViewById(R.id.img_desc2);
        ImageView imageView3 = (ImageView)findViewById(R.id.img_desc3);

        // Uses the full screen width, not the parent's measured width, so the grid assumes the
        // cell spans the whole screen.
        float w = context.getResources().getDisplayMetrics().widthPixels;

        float margin = context.getResources().getDimension(R.dimen.listview_cell_margin);

        // three images in a row, separated by half a cell margin
        int spaces = (int) (margin/2);

        // Removes the two outer margins and the two gaps, then splits the rest by three. The int
        // cast truncates, so any leftover pixels end up at the right edge.
        int photoWidth = (int) ((w - margin*2 - spaces*2) / 3);

        // A 4:3 thumbnail: the height is three quarters of the width, truncated.
        int photoHeight = (int) (photoWidth * 0.75f);

        // The cast needs the images' parent to be a FrameLayout; any other parent type makes it
        // throw ClassCastException.
        FrameLayout.LayoutParams p = (LayoutParams) imageView1.getLayoutParams();
        p.width = photoWidth;
        p.height = photoHeight;
        p.setMargins(0, 0, 0, 0);
        imageView1.setLayoutParams(p);

        FrameLayout.LayoutParams p1 = (LayoutParams) imageView2.getLayoutParams();
        p1.width = photoWidth;
        p1.height = photoHeight;
        // Shifted right by one photo plus one gap.
        p1.setMargins(photoWidth+spaces, 0, 0, 0);
        imageView2.setLayoutParams(p1);

        FrameLayout.LayoutParams p2 = (LayoutParams) imageView3.getLayoutParams();
        p2.width = photoWidth;
        p2.height = photoHeight;
        // Shifted right by two photos plus two gaps, so the third image ends flush with the row
        // width.
        p2.setMargins((photoWidth+spaces)*2, 0, 0, 0);
        imageView3.setLayoutParams(p2);
    }

    /**
     * Layout happens once at construction; the display metrics are read only here.
     */
    public NewsCell(Context context) {
        super(context);
        this.context = context;
        layoutImageGrid();
    }

    // 0 = no image, 1 = left square pic, 2 = right square pic, 3 = big square pic,
    // 4 = big rectangle pic, 5 = three pics, 6 = whole text, 7 = whole text on background color
    private static int getDisplayType(NewsItem newsItem) {
        // Every branch below assigns a value, so this starting 3 never reaches the return.
        // Pictures take priority: three or more always give type 5, even when displayMode asks for
        // whole text.
        int dislayType = 3;

        //新闻使用图片模式
        if(newsItem.pics != null && newsItem.pics.size() >= 3) {
            // Only the first three pictures are ever shown for this type.
            dislayType = 5;
        } else {
            if( newsItem.displayMode == NewsDisplayMode.NEWS_DISPLAY_MODE_WHOLE_TEXT) {
                dislayType = 6;
            }
            else if ( newsItem.displayMode == NewsDisplayMode.NEWS_DISPLAY_MODE_WHOLE_TEXT_BACKGROUND_COLOR) {
                dislayType = 7;
            }
            else {
                // Only exactly one picture reaches the single-image modes. An item with two
                // pictures falls to type 0 and shows no image at all, whatever its displayMode.
                if( newsItem.pics != null && newsItem.pics.size() == 1 ) {
                    if (newsItem.displayMode == NewsDisplayMode.NEWS_DISPLAY_MODE_BIG_RECTANGLE_PIC){
                        dislayType = 4;
                    }
                    else if (newsItem.displayMode == NewsDisplayMode.NEWS_DISPLAY_MODE_BIG_SQUARE_PIC){
                        dislayType = 3;
                    }
                    else {
                        // Any mode other than left-square, including values not listed above,
                        // becomes type 2.
                        dislayType = newsItem.displayMode == NewsDisplayMode.NEWS_DISPLAY_MODE_LEFT_SQUARE_PIC ?
                                1 : 2;
                    }
                }
                else {
                    dislayType = 0;
                }
            }
        }

        return dislayType;

    }

    /**
     * Runs only for channel 28. Scores 6 to 9 show as a number at 54sp with the point label
     * visible. Any other score shows a word at 34sp with the label hidden: "完美" for 10 or more,
     * "一般" for 5 or less. Example: 8 shows "8"; 10 shows "完美"; 5 shows "一般".
     */
    private static void bindScore(ViewHolder holder, NewsItem newsItem, Context context) {
        if( newsItem.channelId == 28 ) {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            if( newsItem.score < 10 && newsItem.score > 5 ) {
                holder.scoreText.setTextSize(54 );
                holder.scoreText.setText(String.format(Locale.getDefault(), "%1$d", newsItem.score));
                holder.pointText.setVisibility(View.VISIBLE);
            }
            else {
                holder.pointText.setVisibility(View.GONE);
                holder.scoreText.setTextSize(34);
                holder.scoreText.setText(newsItem.score>=10?"完美":"一般" );
            }
            // The rating count gets a localised suffix; it is set only while the score block is
            // visible.
            holder.reviewCountText.setText(String.format(Locale.getDefault(), "%1$d人评价", newsItem.scoreCount));
        }
        else {
            // Other channels hide the whole score block, so a reused holder does not keep an old
            // score.
            holder.scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Items with a feedUser swap the normal header for the alternate header, with user name,
     * avatar and a "<time>前 来自 <source>" line. Otherwise the normal header comes back and the
     * alternate one is hidden.
     */
    private static void bindFeedUser(ViewHolder holder, NewsItem newsItem, Context context) {
        if( newsItem.feedUser != null) {
            holder.normalHeader.setVisibility(View.GONE);
            holder.weiboHeader.setVisibility(View.VISIBLE);
            holder.weiboNameText.setText(newsItem.feedUser.userName);
            loadImage(holder.weiboAvatar, newsItem.feedUser.userHead);
            // The relative time is used as returned; unlike the main time line, an empty result is
            // not checked here.
            String timeString = com.brinedor.read.Utils.DateUtils.formatTimeAgo(newsItem.date);
            holder.weiboSourceText.setText( String.format(Locale.getDefault(), "%s前 来自 %s", timeString,
                    newsItem.feedUser.weiboFrom));
        }
        else {
            holder.normalHeader.setVisibility(View.VISIBLE);
            holder.weiboHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Called only by bindWithOffset. Special channels show the option bar in list mode with codes
     * 1, 8 and 3 passed in that order; other items hide the bar.
     */
    private static void bindOptions(ViewHolder holder, NewsItem newsItem, Context context) {
        if(newsItem.isSpecialChannel() ) {
            holder.commonOpt.setVisibility(View.VISIBLE);
            holder.commonOpt.setDisplayMode(CommonOptView.DisplayMode.DISPLAY_LIST);
            holder.commonOpt.setData(newsItem);
            ArrayList<Integer> opts = new ArrayList<>();
            opts.add(1);
            opts.add(8);
            opts.add(3);
            holder.commonOpt.setOpts(opts);
        } else {
            holder.commonOpt.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the large image to the full screen width. Its height is 0.56 of the width for type 4
     * and equal to the width for type 3, e.g. 1080 gives 604 or 1080. The picture is then loaded
     * at that size through Fresco. Video items get a centred play icon, channel 51 items get a
     * centred tag icon, and all other items hide both icons and the player.
     */
    private static void bindLargeImage(ViewHolder holder, NewsItem newsItem, Context context, int screenWidth, int newsDisplayType) {
        SimpleDraweeView largeImageView = holder.largeImage;
        float w = screenWidth;
        float ratio = newsDisplayType == 4 ?  0.56f : 1.0f;
        float h = w * ratio;
        // The same params object is later handed to the video player, so both views share one
        // size.
        ViewGroup.LayoutParams p = largeImageView.getLayoutParams();
        p.width = (int) w;
        p.height = (int) h;
        largeImageView.setLayoutParams(p);

        // Types 3 and 4 only come from getDisplayType when pics holds exactly one entry, so index
        // 0 exists here.
        loadFrescoImage(context, largeImageView, newsItem.pics.get(0), (int) w, (int) h);
        if (newsItem.hasVideo) {
            // The player gets the picture's size but stays GONE; only the play icon is shown in
            // the list.
            holder.videoPlayer.setLayoutParams(p);
            holder.videoPlayer.setZoomType(VideoPlayerView.ZoomType.ZOOM_SMALL);
            holder.videoPlayer.setVisibility(View.GONE);
            // Centres the 42dp icon with left and top margins. Example at density 3 on a 1080 by
            // 604 image: (1080 - 126) / 2 = 477 and (604 - 126) / 2 = 239.
            int margin = (int) (w - TCommUtil.dip2px(context, 42)) / 2;
            int margintop = (int) (h - TCommUtil.dip2px(context, 42)) / 2;
            // This cast needs the icon's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams zoomParams = (RelativeLayout.LayoutParams) holder.bottomPlayImage.getLayoutParams();
            zoomParams.setMargins(margin, margintop, 0, 0);
            holder.bottomPlayImage.setLayoutParams(zoomParams);
            holder.bottomPlayImage.setVisibility(View.VISIBLE);
            holder.tagImage.setVisibility(View.GONE);
        }
        else if(newsItem.channelId == 51) {
            // Same centring maths as the video icon, applied to the tag icon.
            int margin = (int) (w - TCommUtil.dip2px(context, 42)) / 2;
            int margintop = (int) (h - TCommUtil.dip2px(context, 42)) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tagImage.getLayoutParams();
            layoutParams.setMargins(margin, margintop, 0, 0);
            holder.tagImage.setLayoutParams(layoutParams);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.bottomPlayImage.setVisibility(View.GONE);
        }
        else {
            holder.tagImage.setVisibility(View.GONE);
            holder.bottomPlayImage.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
        }

    }

    /**
     * Search-result binder: the title and body go through highlightKeywords, and bindTag gets
     * offset -1. bindOptions is not called, so the option bar keeps whatever visibility it last
     * had. keywords must be non-null whenever the highlighted text is non-empty, because it is
     * iterated.
     */
    public static void bindWithKeywords(ViewHolder holder, NewsItem newsItem, List<String> keywords, Context context) {  //获取展示数据
        if (newsItem == null || holder == null) {
            return;
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // The value is handed on as scaleRate and only compared against the text-size thresholds
        // in getTextSize.
        double scaleRate = DisplayUtils.getScreenInches(context);

        int newsDisplayType = getDisplayType(newsItem);

        int textColor = LightModeManager.getInstance().getTextColor();
        int hintColor = LightModeManager.getInstance().getHintColor();

        // Read items use the theme hint colour for both title and body. Unread bodies use a fixed
        // gray, not the theme text colour.
        holder.titleText.setTextColor(newsItem.isReaded ? hintColor : textColor);
        holder.contentText.setTextColor(newsItem.isReaded ? hintColor : Color.rgb(120, 120, 120));

        // The body visibility set here is overridden when contentText is reset to GONE a few lines
        // down; it ends up visible again only for a feed user's detail or for types 6 and 7.
        holder.contentText.setVisibility(newsDisplayType == 6 ? View.VISIBLE : View.GONE);
        holder.imagesContainer.setVisibility(newsDisplayType == 5 ? View.VISIBLE : View.GONE);
        holder.largeImage.setVisibility(newsDisplayType == 4
                || newsDisplayType == 3 ? View.VISIBLE : View.GONE);
        holder.titleText.setVisibility(newsDisplayType == 6 ? View.GONE : View.VISIBLE);
        holder.leftImage.setVisibility(newsDisplayType == 1
                || newsDisplayType == 2 ? View.VISIBLE : View.GONE);

        // 标题文字
        String title = newsItem.title;
        holder.titleText.setText(highlightKeywords(title, keywords));
        holder.titleText.setTextSize(getTextSize(scaleRate));
        // An empty title is hidden only if the type had made it visible.
        if (TextUtils.isEmpty(title) && holder.titleText.getVisibility() == View.VISIBLE) {
            holder.titleText.setVisibility(View.GONE);
        }

        // 默认文字控件初始化
        holder.contentText.setTypeface(Typeface.DEFAULT);
        holder.contentText.setTextSize(getTextSize(scaleRate));
        // Reset because the holder is reused; the later branches re-show the body where needed.
        holder.contentText.setVisibility(View.GONE);

        // 右侧视频播放图标
        holder.rightPlayImage.setVisibility(View.GONE);
        holder.bottomPlayImage.setVisibility(View.GONE);
        holder.tagImage.setVisibility(View.GONE);

        bindFeedUser(holder, newsItem, context);

        // Feed-user posts show their detail under the title. For type 6 the text is set again
        // further down.
        if( newsItem.feedUser != null && newsItem.detail != null) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(highlightKeywords(newsItem.detail, keywords));
        }

        // 资讯时间
        String time = com.brinedor.read.Utils.DateUtils.formatTimeAgo(newsItem.date);
        if (!TextUtils.isEmpty(time)) {
            time = String.format("%s前 ", time);
        }
        if (TextUtils.isEmpty(time) || newsItem.channelId == 200) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setText(time);
            holder.timeText.setVisibility(View.VISIBLE);
        }

        // The source line is hidden only when both the source and the channel name are empty;
        // buildSourceText handles the case where just one of them is present.
        if (TextUtils.isEmpty(newsItem.from) && TextUtils.isEmpty(newsItem.channelName)) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setText(buildSourceText(newsItem));
            holder.sourceText.setVisibility(View.VISIBLE);
        }

        // 加载图片
        if (newsDisplayType == 1 //处理正方形和矩形图,图片居左右
                || newsDisplayType == 2) {
            // Types 1 and 2 require exactly one picture, so index 0 exists.
            String image = newsItem.pics.get(0);
            loadImage(holder.leftImage, image);
            // The play icon overlays the side thumbnail for video items.
            if (newsItem.hasVideo) {
                //视频播放图标,图片居右
                holder.rightPlayImage.setVisibility(View.VISIBLE);
            }
        } else if (newsDisplayType == 4  //大图显示
                || newsDisplayType == 3 ) {
            bindLargeImage(holder, newsItem, context, screenWidth, newsDisplayType);

        } else if (newsDisplayType == 5) { // 处理多张图
            // Type 5 guarantees at least three pictures; any beyond the third are ignored.
            String image1 = newsItem.pics.get(0);
            String image2 = newsItem.pics.get(1);
            String image3 = newsItem.pics.get(2);
            loadImage(holder.image1, image1);
            loadImage(holder.image2, image2);
            loadImage(holder.image3, image3);
        }

        // 根据显示类型，设置文字内容
        if (newsDisplayType == 6) {
            // Whole-text items show the full detail in the larger body size; the title was already
            // hidden for type 6.
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setTextSize(getLargeTextSize(scaleRate));
            holder.contentText.setText(highlightKeywords(newsItem.detail, keywords));
        } else if (newsDisplayType == 7) {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            // Background-colour items show the title inside the body view with an eight-space
            // indent, and hide the title view.
            String text = String.format("        %s", newsItem.title);
            holder.contentText.setTextSize(getLargeTextSize(scaleRate));
            holder.contentText.setText(highlightKeywords(text, keywords));
        }

        // With offset -1, bindTag never swaps the hot tag for the recommend tag.
        bindTag(newsItem, holder, -1, context);

        // bigType is dereferenced directly, so it must be non-null. Type "06" shows the trailing
        // arrow.
        if(newsItem.bigType.equalsIgnoreCase("06")){
            holder.arrowImage.setVisibility(View.VISIBLE);
        }else {
            holder.arrowImage.setVisibility(View.GONE);
        }

        // The comments and the score are bound last; both set their own visibility every time.
        bindComments(newsItem, holder, scaleRate);
        bindScore(holder, newsItem, context);
    }

    // highlight keywords in the text... 搜索
    private static CharSequence highlightKeywords(String text, List<String> keywords) {
        // Each keyword is wrapped in a red font tag, and the whole string is then parsed as HTML,
        // so any markup already in the text is interpreted too. Example: "rain today" with
        // ["rain"] becomes "<font color=red>rain</font> today", which renders "rain" in red. Empty
        // or null text returns "" without touching keywords.
        if( !TextUtils.isEmpty(text) ) {
            for( String keyword : keywords ) {
                text = text.replace(keyword, "<font color=red>"+keyword+"</font>" );
            }
            return Html.fromHtml(text);
        } else {
            return "";
        }
    }

    /**
     * Feed binder. It is the same as bindWithKeywords except that texts are set plain, offset is
     * passed on to bindTag (4 or 5 turns a hot tag into recommend), and bindOptions runs.
     */
    public static void bindWithOffset(ViewHolder holder, NewsItem newsItem, int offset, Context context) {  //获取展示数据
        if (newsItem == null || holder == null) {
            return;
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        double scaleRate = com.brinedor.read.Utils.DisplayUtils.getScreenInches(context);
        int newsDisplayType = getDisplayType(newsItem);

        int textColor = LightModeManager.getInstance().getTextColor();
        int hintColor = LightModeManager.getInstance().getHintColor();

        holder.titleText.setTextColor(newsItem.isReaded ? hintColor : textColor);
        // The size is set before the text here; the keyword variant sets it after the text. The
        // result is the same.
        holder.titleText.setTextSize(getTextSize(scaleRate));
        holder.contentText.setTextColor(newsItem.isReaded ? hintColor : Color.rgb(120, 120, 120));
        holder.contentText.setVisibility(newsDisplayType == 6 ? View.VISIBLE : View.GONE);
        holder.imagesContainer.setVisibility(newsDisplayType == 5 ? View.VISIBLE : View.GONE);
        holder.largeImage.setVisibility(newsDisplayType == 4
                || newsDisplayType == 3 ? View.VISIBLE : View.GONE);
        holder.titleText.setVisibility(newsDisplayType == 6 ? View.GONE : View.VISIBLE);
        holder.leftImage.setVisibility(newsDisplayType == 1
                || newsDisplayType == 2 ? View.VISIBLE : View.GONE);

        // 标题文字
        String title = newsItem.title;
        // A null title is shown as an empty string and then hidden by the check below.
        holder.titleText.setText(!TextUtils.isEmpty(title) ? title : "");
        if (TextUtils.isEmpty(title) && holder.titleText.getVisibility() == View.VISIBLE) {
            holder.titleText.setVisibility(View.GONE);
        }

        // 默认文字控件初始化
        holder.contentText.setTypeface(Typeface.DEFAULT);
        holder.contentText.setTextSize(getTextSize(scaleRate));
        holder.contentText.setVisibility(View.GONE);

        // 右侧视频播放图标
        holder.rightPlayImage.setVisibility(View.GONE);
        holder.bottomPlayImage.setVisibility(View.GONE);
        holder.tagImage.setVisibility(View.GONE);

        bindFeedUser(holder, newsItem, context);

        // Plain detail text; no keyword highlighting in this variant.
        if( newsItem.feedUser != null && newsItem.detail != null) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(newsItem.detail);
        }

        // 资讯时间
        String time = com.brinedor.read.Utils.DateUtils.formatTimeAgo(newsItem.date);
        if (!TextUtils.isEmpty(time)) {
            // Same time rules as the keyword variant: suffix when present, hidden when empty or
            // for channel 200.
            time = String.format("%s前 ", time);
        }
        if (TextUtils.isEmpty(time) || newsItem.channelId == 200) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setText(time);
            holder.timeText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(newsItem.from) && TextUtils.isEmpty(newsItem.channelName)) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setText(buildSourceText(newsItem));
            holder.sourceText.setVisibility(View.VISIBLE);
        }

        // 加载图片
        if (newsDisplayType == 1 //处理正方形和矩形图,图片居左右
                || newsDisplayType == 2) {
            // Index 0 exists because types 1 and 2 require exactly one picture.
            String image = newsItem.pics.get(0);
            loadImage(holder.leftImage, image);
            if (newsItem.hasVideo) {
                //视频播放图标,图片居右
                holder.rightPlayImage.setVisibility(View.VISIBLE);
            }
        } else if (newsDisplayType == 4  //大图显示
                || newsDisplayType == 3 ) {
            bindLargeImage(holder, newsItem, context, screenWidth, newsDisplayType);
        } else if (newsDisplayType == 5) { // 处理多张图
            // Type 5 guarantees at least three pictures.
            String image1 = newsItem.pics.get(0);
            String image2 = newsItem.pics.get(1);
            String image3 = newsItem.pics.get(2);
            loadImage(holder.image1, image1);
            loadImage(holder.image2, image2);
            loadImage(holder.image3, image3);
        }

        // 根据显示类型，设置文字内容
        if (newsDisplayType == 6) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setTextSize(getLargeTextSize(scaleRate));
            if (offset == -1) {
                holder.contentText.setTextSize(getLargeTextSize(scaleRate));
            }
            holder.contentText.setText(newsItem.detail);
        } else if (newsDisplayType == 7) {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            // The eight-space indent matches the keyword variant, but the text is set without HTML
            // parsing here.
            String text = String.format("        %s", newsItem.title);
            holder.contentText.setTextSize(getLargeTextSize(scaleRate));
            holder.contentText.setText(text);
        }
        // The feed position reaches bindTag, where offsets 4 and 5 change the hot tag.
        bindTag(newsItem, holder, offset, context);

        if(newsItem.bigType.equalsIgnoreCase("06")){
            holder.arrowImage.setVisibility(View.VISIBLE);
        }else {
            holder.arrowImage.setVisibility(View.GONE);
        }

        bindComments(newsItem, holder, scaleRate);
        // Only this binder updates the option bar.
        bindOptions(holder, newsItem, context);
        bindScore(holder, newsItem, context);
    }

    /**
     * Builds "channel · source" with the channel part, separator included, in blue and the source
     * in gray. Example: "Tech" and "Daily" give "Tech · Daily", with blue on 0 to 7 and gray on 7
     * to 12. When only one part is present, the whole string takes that part's colour and there is
     * no separator. When both are empty it returns an empty builder.
     */
    private static SpannableStringBuilder buildSourceText(NewsItem newsItem) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(85, 107, 162));
        ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.rgb(157, 157, 157));

        String channelText = null;
        String fromText = null;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(newsItem.channelName)) {
            channelText = newsItem.channelName;
            if (!TextUtils.isEmpty(newsItem.from)) {
                // The separator is added only when a source follows, so the blue span covers it
                // too.
                channelText = channelText+" · ";
            }
            sb.append(channelText);
        }
        if (!TextUtils.isEmpty(newsItem.from)) {
            fromText = newsItem.from;
            sb.append(fromText);
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(sb.toString());
        if (channelText != null) {
            spannable.setSpan(blueSpan, 0, channelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fromText != null) {
            // The gray span starts right after the channel text, or at 0 when there is no channel.
            int from = channelText != null ? channelText.length() : 0;
            spannable.setSpan(graySpan, from, from+fromText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Formats "name：" + "  content", using "匿名：" when the user name is null or blank. comment.user
     * must be non-null. Blue covers the name prefix. Gray starts one character after it, so the
     * first padding space has no span. Example: "Ann" and "hi" give "Ann：  hi", blue 0 to 4, gray
     * 5 to 8.
     */
    private static SpannableStringBuilder buildCommentText(Comment comment) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(85, 107, 162));
        ForegroundColorSpan grayeSpan = new ForegroundColorSpan(Color.rgb(104, 104, 104));

        String userNameText = "";
        if (comment.user.userName != null && !comment.user.userName.trim().equals("")) {
            userNameText = comment.user.userName+"：";
        } else {
            userNameText = "匿名：";
        }
        String contentText = "  "+comment.content;

        SpannableStringBuilder spannable = new SpannableStringBuilder(userNameText+contentText);
        spannable.setSpan(blueSpan, 0, userNameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(grayeSpan, userNameText.length()+1, userNameText.length()+contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * The comment block appears only when the preference allows it and the item has at least one
     * comment. Up to three rows are shown in the small font, and unused rows are hidden.
     */
    private static void bindComments(NewsItem newsItem, ViewHolder holder, double scaleRate) {
        if (!Prefs.isCommentDisplayed()) {
            holder.commentLayout.setVisibility(View.GONE);
        }
        else {
            if (newsItem.comments != null && !newsItem.comments.isEmpty()) {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.comment1Text.setTextSize(getSmallTextSize(scaleRate));
                holder.comment2Text.setTextSize(getSmallTextSize(scaleRate));
                holder.comment3Text.setTextSize(getSmallTextSize(scaleRate));

                switch (newsItem.comments.size()) {
                    // default shares the three-comment case, so lists longer than three show their
                    // first three. The outer check rules out size 0.
                    default:
                    case 3:
                        holder.comment1Text.setText(buildCommentText(newsItem.comments.get(0)));
                        holder.comment2Text.setText(buildCommentText(newsItem.comments.get(1)));
                        holder.comment3Text.setText(buildCommentText(newsItem.comments.get(2)));
                        holder.comment1Text.setVisibility(View.VISIBLE);
                        holder.comment2Text.setVisibility(View.VISIBLE);
                        holder.comment3Text.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.comment1Text.setText(buildCommentText(newsItem.comments.get(0)));
                        holder.comment2Text.setText(buildCommentText(newsItem.comments.get(1)));
                        holder.comment1Text.setVisibility(View.VISIBLE);
                        holder.comment2Text.setVisibility(View.VISIBLE);
                        holder.comment3Text.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.comment1Text.setText(buildCommentText(newsItem.comments.get(0)));
                        holder.comment1Text.setVisibility(View.VISIBLE);
                        holder.comment2Text.setVisibility(View.GONE);
                        holder.comment3Text.setVisibility(View.GONE);
                        break;
                }

            }
            else {
                holder.commentLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Picks the base size in sp from the value getScreenInches returns: up to 4.4 gives 14, up to
     * 4.5 gives 15, anything larger gives 16. Example: 4.45 gives 15 and 5.0 gives 16.
     */
    private static int getTextSize(double scaleRate) {
        int size = 16;

        if (scaleRate <= 4.4) {
            size = 14;
        } else if (scaleRate <= 4.5) {
            size = 15;
        }

        return size;
    }

    // 小号字体
    private static int getSmallTextSize(double scaleRate) {
        // Two below the base: 12, 13 or 14.
        return getTextSize(scaleRate) - 2;
    }

    // 大号字体
    private static int getLargeTextSize(double scaleRate) {
        // One above the base: 15, 16 or 17.
        return getTextSize(scaleRate) + 1;
    }

    /**
     * Category codes "03", "02" and "20" get their own tag drawables at 24dp width. Otherwise a
     * favourited item shows the fav tag, which beats the hot tag. A hot item shows the recommend
     * tag instead when offset is 4 or 5. These last tags use 12dp width. Only the width is
     * changed; the height stays as the layout gives it.
     */
    private static void bindTag(NewsItem newsItem, ViewHolder holder, int offset, Context context) {
        /*
        *    优惠 02, 图集 20, 生活 03
        * */

        int resource = R.drawable.tag_fav;
        // The default drawable only matters when bshow becomes true, and every such branch sets
        // its own resource.
        boolean bshow = false;
        // Hidden up front because the holder is reused; it is shown again below only when a tag
        // applies.
        holder.tinyImage.setVisibility(View.GONE);


        float tagSize = 12;

        if (newsItem.bigType.equalsIgnoreCase("03")) { //生活
            resource = R.drawable.tag_life;
            bshow = true;
            tagSize = 24;
        } else if (newsItem.bigType.equalsIgnoreCase("02")) { //购物 优惠
            resource = R.drawable.tag_shopping;
            bshow = true;
            tagSize = 24;
        } else if(newsItem.bigType.equalsIgnoreCase("20")) {

            resource = R.drawable.tag_album;
            bshow = true;
            tagSize = 24;
        }
        else {
            if (newsItem.isFaved) {
                resource = R.drawable.tag_fav;
                bshow = true;
            } else {
                if (newsItem.isHot) {
                    resource = R.drawable.tag_hot;
                    bshow = true;

                    // bindWithKeywords always passes -1, so only the feed binder can reach this
                    // swap.
                    if (offset == 4 || offset == 5) {
                        resource = R.drawable.tag_recommend;
                        bshow = true;
                    }
                }
            }
        }


        if (bshow) {
            holder.tinyImage.setVisibility(View.VISIBLE);
            holder.tinyImage.setImageResource(resource);

            // The width is converted from dp to pixels.
            int tagWidth = TCommUtil.dip2px(context, tagSize);

            // This cast needs the tag view's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tinyImage.getLayoutParams();
            layoutParams.width = tagWidth;
            holder.tinyImage.setLayoutParams(layoutParams);

        } else {
            holder.tinyImage.setVisibility(View.GONE);
        }
    }

    /**
     * Loads through Universal Image Loader with the app's default options. The URL is stored in
     * the view's tag under image_loader_url, and a view whose tag already equals the URL is
     * skipped, so rebinding the same item does not restart the load. A null view, or a null or
     * empty URL, leaves the view's current image and tag untouched.
     */
    private static void loadImage(ImageView imageView, String url) {
        if (imageView != null) {
            if (url != null && url.length() > 0) {
                Object tag = imageView.getTag(R.id.image_loader_url);
                // The tag key is shared with loadFrescoImage, so both loaders use the same skip
                // rule.
                if (tag == null || (tag != null && !tag.equals(url))) {
                    imageView.setTag(R.id.image_loader_url, url);
                    ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getDefaultOptions(), null, null);
                }
            }
        }
    }

    /**
     * Fresco counterpart of loadImage, with the same URL-tag skip rule. ResizeOptions asks the
     * pipeline to decode near w by h instead of the full source size, and animated images play
     * automatically.
     */
    private static void loadFrescoImage(Context context, SimpleDraweeView imageView, String url, int w, int h) {
        if (imageView != null) {
            if (url != null && url.length() > 0) {
                Object tag = imageView.getTag(R.id.image_loader_url );
                if( tag==null || (tag!=null && !tag.equals(url)) ) {
                    imageView.setTag(R.id.image_loader_url, url);

                    ResizeOptions resizeOption = new ResizeOptions(w, h);
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resizeOption).build();

                    // The old controller is passed in so Fresco can reuse it rather than build a
                    // new one from scratch.
                    DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(imageView.getController())
                            .setImageRequest(request).setAutoPlayAnimations(true).build();

                    imageView.setController(controller);
                }
            }
        }
    }

    /**
     * Holds child views looked up once by createViewHolder, so each rebind avoids findViewById.
     * Every binder assumes all of these fields are non-null.
     */
    public static class ViewHolder {
        public int displayType;
        public TextView titleText;
        public TextView contentText;
        public FrameLayout imagesContainer;
        public ImageView leftImage;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public SimpleDraweeView largeImage;
        public CommonOptView commonOpt;

        public ImageView tagImage; //tag 标识

        public VideoPlayerView videoPlayer;

        public ImageView arrowImage;  //行后的显示标识
        public TextView sourceText;
        public TextView timeText;

        public ImageView rightPlayImage;
        public ImageView bottomPlayImage;

        public TextView weiboSourceText;
        public TextView weiboNameText;
        public ImageView weiboAvatar;
        public View weiboHeader;
        public View normalHeader;

        /**
         * Small corner tag whose drawable and width are set by bindTag.
         */
        public ImageView tinyImage;

        public View commentLayout;
        public TextView comment1Text;
        public TextView comment2Text;
        public TextView comment3Text;

        /**
         * Score views are shown only for channel 28 by bindScore.
         */
        public View scoreLayout;
        public TextView scoreText;
        public TextView pointText;
        public TextView reviewCountText;
    }

    /**
     * The given view must contain every id looked up here, since the binders use the fields
     * without null checks. It also sets fixed gray text colours and gives the large image its own
     * Fresco hierarchy. The hierarchy has a 150ms fade, the same colour placeholder and failure
     * image, focus cropping, and a progress drawable sized from HierarchyConfig.
     */
    public static ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.titleText = (TextView) view.findViewById(R.id.txt_title);
        holder.contentText = (TextView) view.findViewById(R.id.txt_content);
        holder.imagesContainer = (FrameLayout) view.findViewById(R.id.ly_imgs_container);
        holder.leftImage = (ImageView) view.findViewById(R.id.img_left);
        holder.image1 = (ImageView) view.findViewById(R.id.img_desc1);
        holder.image2 = (ImageView) view.findViewById(R.id.img_desc2);
        holder.image3 = (ImageView) view.findViewById(R.id.img_desc3);
        holder.largeImage = (SimpleDraweeView) view.findViewById(R.id.img_large);
        holder.commonOpt = (CommonOptView) view.findViewById(R.id.common_opt);
        holder.videoPlayer = (VideoPlayerView) view.findViewById(R.id.video_player);
        holder.arrowImage = (ImageView) view.findViewById(R.id.row_acc);
        holder.sourceText = (TextView) view.findViewById(R.id.txt_source);
        holder.timeText = (TextView) view.findViewById(R.id.push_time);
        holder.tinyImage = (ImageView) view.findViewById(R.id.img_tiny);
        holder.rightPlayImage = (ImageView) view.findViewById(R.id.img_video_right_play);
        holder.bottomPlayImage = (ImageView) view.findViewById(R.id.img_video_bottom_play);

        holder.weiboSourceText = (TextView) view.findViewById(R.id.tv_weibo_source);
        holder.weiboNameText = (TextView) view.findViewById(R.id.tv_weibo_name);
        holder.weiboHeader = view.findViewById(R.id.ly_header_weibo);
        holder.normalHeader = view.findViewById(R.id.ly_header_normal);
        holder.weiboAvatar = (ImageView) view.findViewById(R.id.img_weibo_user);
        holder.tagImage = (ImageView) view.findViewById(R.id.img_tag_test);

        holder.commentLayout = view.findViewById(R.id.comment_layout);
        holder.comment1Text = (TextView) view.findViewById(R.id.tv_comment1);
        holder.comment2Text = (TextView) view.findViewById(R.id.tv_comment2);
        holder.comment3Text = (TextView) view.findViewById(R.id.tv_comment3);

        // Same gray as the source span in buildSourceText.
        holder.sourceText.setTextColor(Color.rgb(157, 157, 157));
        holder.timeText.setTextColor(Color.rgb(157, 157, 157));
        holder.weiboSourceText.setTextColor(Color.rgb(157, 157, 157));

        holder.scoreLayout = view.findViewById(R.id.ly_score);
        holder.scoreText = (TextView) view.findViewById(R.id.tv_score);
        holder.pointText = (TextView) view.findViewById(R.id.tv_point);
        holder.reviewCountText = (TextView) view.findViewById(R.id.tv_review_count);

        Resources res = view.getResources();
        GenericDraweeHierarchyBuilder hierarchyBuilder =
                new GenericDraweeHierarchyBuilder(view.getResources());
        HierarchyConfig config = new HierarchyConfig();
        Context context = view.getContext();
        config.setBarWidth(DisplayUtils.dip2px(context, 5));
        config.setSize(DisplayUtils.dip2px(context, 80));
        config.setColor(Color.rgb(190, 190, 190));
        config.setInnerSize(DisplayUtils.dip2px(context, 52));

        GenericDraweeHierarchy hierarchy = hierarchyBuilder.setFadeDuration(150)
                .setFailureImage(new ColorDrawable(res.getColor(R.color.image_default_bgcolor)))
                .setPlaceholderImage(new ColorDrawable(res.getColor(R.color.image_default_bgcolor)))
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setProgressBarImage(config, ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();
        // A new hierarchy is built for each holder, so holders never share one.
        holder.largeImage.setHierarchy(hierarchy);
        return holder;
    }

}
