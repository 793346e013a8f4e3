/*
 * Renders one forum thread, a Topic, into a list row. createHolder looks up the row's child views
 * once and gives the content image a Fresco hierarchy with placeholder, failure colour and
 * progress drawable. bindData then fills that holder for each Topic: text, colours and sizes,
 * counts, a timestamp line, and an attachment view picked by the runtime type of threadObject.
 * Rows are recycled, so bindData first strips the views an earlier bind added, found by the
 * integer tags 111, 112 and 222. Both image loaders also skip a reload when the view's remembered
 * URL already matches.
 */
package com.brinedor.read.group;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.R;
import com.brinedor.read.Utils.ColorUtils;
import com.brinedor.read.Utils.DateUtils;
import com.brinedor.read.Utils.DisplayUtils;
import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.comment.NewsFeedItem;
import com.brinedor.read.comment.PhotoItem;
import com.brinedor.read.comment.PhotoTag;
import com.brinedor.read.comment.TaggedPhoto;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.comment.VideoPost;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.news.NewsCell;
import com.brinedor.read.news.NewsItem;
import com.brinedor.read.view.TagView;
import com.brinedor.read.view.drawable.HierarchyConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Thread cell 的基础视图
 */
public class ThreadCell extends FrameLayout {

    public ThreadCell(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    private Context context;

    /**
     * Inflates view_thread_cell with this cell as the attached root, so the layout's children sit
     * directly inside this FrameLayout.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_thread_cell, this, true);
    }

    /**
     * Caches child-view lookups for one row; it is filled by createHolder and read by bindData, so
     * it must come from createHolder before any bind.
     */
    public static class ViewHolder {
        public TextView username;
        public ImageView avatar;
        public TextView content;
        public SimpleDraweeView contentImage;
        public FrameLayout imageContainer;
        public TextView likeText;
        public TextView timeText;

    }



    /**
     * Returns without changes when topic or holder is null. Anything not reset here keeps what a
     * previous bind left; for example, username and avatar stay as they were when the topic has no
     * user. List cells show the title, falling back to content when the title is empty, while
     * other cell types show body.
     */
    public static void bindData(ViewHolder holder, Topic topicItem, Context inContext, ThreadCellType type) {

        if (topicItem == null || holder == null) {
            return;
        }

        // bind user
        if (topicItem.user != null) {
            holder.username.setText( (!TextUtils.isEmpty(topicItem.user.userName )) ? topicItem.user.userName : "匿名" );
            bindImage(holder.avatar, topicItem.user.userHead);
        }

        // The full screen width sizes every attachment: a photo is drawn as a width-by-width
        // square, and a video poster at 60% of the width.
        int screenWidth = inContext.getResources().getDisplayMetrics().widthPixels;
        // This figure is used only to pick text sizes through the thresholds in
        // getContentTextSize.
        double scrDensity = DisplayUtils.getScreenSize(inContext);
        String content = "";
        if (type == ThreadCellType.THREAD_CELL_LIST) {
            content = !TextUtils.isEmpty(topicItem.title) ? topicItem.title : topicItem.content;
        } else {
            content = topicItem.body;
        }

        holder.likeText.setTextColor(Color.rgb(157, 157, 157));
        holder.timeText.setTextColor(Color.rgb(157, 157, 157));
        holder.username.setTextColor(Color.rgb(157, 157, 157));

        holder.username.setTextSize(getUsernameTextSize(scrDensity));
        holder.content.setTextSize(getContentTextSize(scrDensity));


        //set 文字的颜色
        if(topicItem.isReaded)
        {
            holder.content.setTextColor(LightModeManager.getInstance().getHintColor());
        }
        else
        {
            holder.content.setTextColor(LightModeManager.getInstance().getTextColor());
        }

        // An empty text hides the view with GONE so it takes no space in the row.
        if (!TextUtils.isEmpty(content)) {
            holder.content.setVisibility(VISIBLE);
            holder.content.setText(content);
        } else {
            holder.content.setVisibility(GONE);
        }

        // bind count

        StringBuilder countString = new StringBuilder();

        // Each part appears only when its count is above zero. With 3 comments and 5 likes the
        // text is "评论 3   赞 5 "; with neither it is empty, which also clears a previous row's
        // counts.
        if (topicItem.commentCount > 0) {
            countString.append(String.format("评论 %d ", topicItem.commentCount));
        }

        if (topicItem.likeCount > 0) {
            if (topicItem.commentCount > 0) {
                countString.append("  ");
            }
            countString.append(String.format("赞 %d ", topicItem.likeCount));
        }

        holder.likeText.setText(countString.toString());

        //clear the content image container ui

        holder.imageContainer.setVisibility(GONE);

        // Removing views by tag undoes what an earlier bind added to this recycled row: 111 is the
        // tag overlay, 112 the embedded news cell, 222 the video icon. findViewWithTag compares
        // with equals, so the boxed Integer tags match.
        View tagLayout = holder.imageContainer.findViewWithTag(111);
        View newsFeedBar  = holder.imageContainer.findViewWithTag(112);
        View videoIcon = holder.imageContainer.findViewWithTag(222);


        if(tagLayout != null){
            holder.imageContainer.removeView(tagLayout);
        }
        if(newsFeedBar != null){
            holder.imageContainer.removeView(newsFeedBar);
        }
        if (videoIcon != null){
            holder.imageContainer.removeView(videoIcon);
        }

        // Height equals width, so photo and tagged-photo images are square.
        int tagContianerWidth = screenWidth;
        int tagContianerHeight = screenWidth;

        if (topicItem.threadObject != null) {

            //photo 类型
            if (topicItem.threadObject instanceof PhotoItem) {
                PhotoItem photoItem = (PhotoItem) topicItem.threadObject;

                if (!TextUtils.isEmpty(photoItem.photoURL)) {

                    FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams)holder.contentImage.getLayoutParams();
                    clp.width = tagContianerWidth;
                    clp.height = tagContianerHeight;
                    clp.setMargins(0, 0, 0, 0);
                    holder.contentImage.setLayoutParams(clp);

                    holder.imageContainer.setVisibility(VISIBLE);
                    holder.contentImage.setVisibility(VISIBLE);
                    loadFrescoImage(inContext, holder.contentImage, photoItem.photoURL);
                }
            }
            //tag photo类型
            else if (topicItem.threadObject instanceof TaggedPhoto) {
                TaggedPhoto taggedPhoto = (TaggedPhoto) topicItem.threadObject;

                //bind image
                if (!TextUtils.isEmpty(taggedPhoto.photoURL)) {

                    FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams)holder.contentImage.getLayoutParams();
                    clp.width = tagContianerWidth;
                    clp.height = tagContianerHeight;

                    clp.setMargins(0, 0, 0, 0);
                    holder.contentImage.setLayoutParams(clp);

                    holder.imageContainer.setVisibility(VISIBLE);
                    holder.contentImage.setVisibility(VISIBLE);
                    loadFrescoImage(inContext, holder.contentImage, taggedPhoto.photoURL);
                }

                //bind tag
                if (taggedPhoto.tags != null && taggedPhoto.tags.size() > 0) {

                    FrameLayout tagContainer = new FrameLayout(inContext);
                    FrameLayout.LayoutParams tagContainerLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    tagContainer.setLayoutParams(tagContainerLP);
                    tagContainer.setTag(111);

                    holder.imageContainer.addView(tagContainer,tagContainerLP);

                    for (int i=0; i<taggedPhoto.tags.size(); i++) {
                        PhotoTag photoTag = taggedPhoto.tags.get(i);
                        TagView aTagView = new TagView(inContext);
                        aTagView.settagModel(photoTag);

                        // Tag coordinates are fractions of the square's side, and both axes scale
                        // by width, which equals the height here. For example, x 0.25 on a
                        // 1080-pixel screen gives a 270-pixel left margin.
                        int x =  (int) (photoTag.x * tagContianerWidth);
                        int y =  (int) (photoTag.y * tagContianerWidth);

                        FrameLayout.LayoutParams tagLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        tagLP.setMargins(x,y,0,0);

                        // addView with tagLP below replaces these params, so the margins in tagLP
                        // are what position the tag.
                        aTagView.setLayoutParams(tagContainerLP);
                        tagContainer.addView(aTagView,tagLP);
                    }
                }
            }

            //video类型
            else if (topicItem.threadObject instanceof VideoPost) {

                VideoPost videoPost = (VideoPost) topicItem.threadObject;
                //bind image
                if (!TextUtils.isEmpty(videoPost.photoURL)) {
                    // Video posters are 60% as tall as they are wide; on a 1080-pixel screen that
                    // is 648 pixels.
                    int videoBgaddHeight = (int) (tagContianerWidth * 0.6f);

                    FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams)holder.contentImage.getLayoutParams();
                    clp.width = tagContianerWidth;
                    clp.height = videoBgaddHeight;


                    clp.setMargins(0, 0, 0, 0);
                    holder.contentImage.setLayoutParams(clp);

                    holder.imageContainer.setVisibility(VISIBLE);
                    holder.contentImage.setVisibility(VISIBLE);

                    loadFrescoImage(inContext, holder.contentImage, videoPost.photoURL);

                    // The 65 dp icon is centred on the poster. At 3x density it is 195 px, so on a
                    // 1080-pixel screen the left margin is (1080-195)/2 = 442 and the top margin
                    // is (648-195)/2 = 226.
                    int w = TCommUtil.dip2px(inContext,65);
                    int h = TCommUtil.dip2px(inContext,65);

                    ImageView videoIconUI = new ImageView(inContext);
                    videoIconUI.setTag(222);
                    FrameLayout.LayoutParams tagLP = new FrameLayout.LayoutParams(w,h);
                    tagLP.leftMargin = (int)(tagContianerWidth-w)/2;
                    tagLP.topMargin = (videoBgaddHeight-h)/2;

                    holder.imageContainer.addView(videoIconUI,tagLP);
                    videoIconUI.setImageResource(R.drawable.news_video);
                }

            }

            //news feed 类型
            else if(topicItem.threadObject instanceof NewsFeedItem){

                // A news item is shown as a fresh NewsCell built on every bind instead of an
                // image. The content image is hidden, and the cell is tagged 112 so the next bind
                // removes it.
                NewsFeedItem newsFeedItem = (NewsFeedItem) topicItem.threadObject;
                NewsItem newsModel = newsFeedItem.newsFeed;

                if(newsModel != null){
                    holder.imageContainer.setVisibility(VISIBLE);
                    holder.contentImage.setVisibility(GONE);

                    NewsCell cell = new NewsCell(inContext);
                    NewsCell.ViewHolder  cellHolder = NewsCell.createViewHolder(cell);
                    NewsCell.bindWithOffset(cellHolder, newsModel, 0, inContext);

                    FrameLayout.LayoutParams tagContainerLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    cell.setLayoutParams(tagContainerLP);
                    cell.setTag(112);

                    int bgcolor = ColorUtils.rgb(246,246,246);
                    cell.setBackgroundColor(bgcolor);



                    holder.imageContainer.addView(cell,tagContainerLP);
                }
            }

        }
        //bind timestamp
        try {
            // The line has the form "<elapsed>前  <city>", with either part empty when unknown. Any
            // exception while building it leaves the previous row's text in place.
            String ts = DateUtils.getElapsedTime(topicItem.createTime);
            String tsStr = !TextUtils.isEmpty(ts) ? String.format("%s前", ts) : "";

            String cityStr = "";
            if (topicItem.location != null) {
                cityStr = (!TextUtils.isEmpty(topicItem.location.city)) ? topicItem.location.city : "";
            }

            String resultstr = String.format("%s  %s", tsStr, cityStr);

            holder.timeText.setText(resultstr);
        } catch (Exception exc) {

        }

    }

    /**
     * Skips a null view and a null or empty URL. The URL is remembered on the view under
     * R.id.image_loader_url, and a new controller is built only when the URL differs, so rebinding
     * the same row does not restart the load. The old controller is handed to the builder for
     * reuse, and animated images start playing on their own.
     */
    private static void loadFrescoImage(Context inContext, SimpleDraweeView imageView, String url) {
        if (imageView != null && url != null && url.length() > 0) {

            boolean needLoad = false;
            Object tag = imageView.getTag(R.id.image_loader_url);

            if (tag == null) {
                needLoad = true;
            } else if (tag != null && !tag.equals(url)) {
                needLoad = true;
            }
            if (needLoad) {
                imageView.setTag(R.id.image_loader_url, url);

                Uri uri =Uri.parse(url);


                ImageRequest ir = ImageRequestBuilder.newBuilderWithSource(uri).build();

                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(ir)
                        .setAutoPlayAnimations(true)
                        .build();
                imageView.setController(controller);
            }
        }
    }


    /**
     * Same URL-tag caching as loadFrescoImage, but through Universal Image Loader. An empty URL
     * clears the bitmap and the tag, so a later bind of the same URL reloads.
     */
    private static void bindImage(ImageView imageView, String url) {
        if (imageView != null  && url != null && url.length() > 0) {

            boolean needLoad = false;
            Object tag = imageView.getTag(R.id.image_loader_url);

            if (tag == null) {
                needLoad = true;
            } else if (tag != null && !tag.equals(url)) {
                needLoad = true;
            }
            if(needLoad) {
                imageView.setTag(R.id.image_loader_url, url);
                // The two trailing nulls mean no loading listener and no progress listener.
                ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getDefaultOptions(), null, null);

            }
        } else {
            imageView.setImageBitmap(null);
            imageView.setTag(R.id.image_loader_url, null);
        }
    }

    /**
     * Maps the screen figure to a text size in sp. Up to 4.4 gives 14, above 4.4 up to 4.5 gives
     * 15, and above 4.5 gives 16; for example, 5.0 gives 16. NaN fails every comparison and keeps
     * the default of 16.
     */
    private static  int getContentTextSize(double scrDensity)
    {
        int textsize = 16;
        if(scrDensity <= 4.4)
        {
            textsize = 14;
        }
        else if(scrDensity <= 4.5)
        {
            textsize = 15;
        }
        else if(scrDensity >4.5)
        {
            textsize = 16;
        }
        return textsize;
    }

    /**
     * Usernames are always two sizes larger than content, e.g. 16 when the figure is 4.4.
     */
    private static int getUsernameTextSize(double scrDensity)
    {
        return getContentTextSize(scrDensity) + 2;
    }


    /**
     * Every id looked up here must exist in the row layout the parent view holds. The content
     * image gets a hierarchy with a 150 ms fade, FOCUS_CROP scaling, a progress drawable from
     * HierarchyConfig, and the default background colour as both placeholder and failure image.
     */
    public static ViewHolder createHolder(View parentView) {

        ViewHolder holder = new ViewHolder();
        holder.username = (TextView) parentView.findViewById(R.id.txt_username);
        holder.avatar = (ImageView) parentView.findViewById(R.id.img_user);
        holder.content = (TextView) parentView.findViewById(R.id.txt_content);
        holder.imageContainer = (FrameLayout) parentView.findViewById(R.id.ly_image_container);
        holder.contentImage = (SimpleDraweeView) parentView.findViewById(R.id.img_content);

        holder.likeText = (TextView) parentView.findViewById(R.id.txt_like);
        holder.timeText = (TextView) parentView.findViewById(R.id.txt_time);



        Resources res =parentView.getResources();

        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(parentView.getResources());
        HierarchyConfig config2 = new HierarchyConfig();
        Context ctx =  parentView.getContext();



        // The progress drawable is sized in dp: a 5 dp bar, 80 dp long, on a 52 dp radius, in a
        // light grey.
        config2.setBarWidth(DisplayUtils.dip2px(ctx, 5));
        config2.setBarLength(DisplayUtils.dip2px(ctx, 80));
        config2.setColor(Color.rgb(190, 190, 190));
        config2.setRadius(DisplayUtils.dip2px(ctx, 52));



        GenericDraweeHierarchyBuilder builder = hierarchyBuilder
                .setFadeDuration(150)
                .setFailureImage(new ColorDrawable(res.getColor(R.color.image_default_bgcolor)))
                .setPlaceholderImage(new ColorDrawable(res.getColor(R.color.image_default_bgcolor)));


        builder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        builder.setProgressBarImage(config2, ScalingUtils.ScaleType.CENTER_INSIDE);
        GenericDraweeHierarchy hierarchy = builder.build();

        holder.contentImage.setHierarchy(hierarchy);
        return  holder;
    }
}
