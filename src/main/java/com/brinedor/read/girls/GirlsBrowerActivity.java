/*
 * Browses one model's photo set and is opened with the model's id. onCreate asks GirlsManager for
 * the article through BrowserModelListener and binds the back, title and favourite controls.
 * initRecycler builds a two-column grid from the girl field, with a score header at position 0 and
 * one cell per photo after it. openImage starts NewsImageShowActivity at a given photo,
 * openChannel opens the channel list, and toggleFav sends the inverted favourite state through
 * ContentApi.
 */
package com.brinedor.read.girls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.Utils.DisplayOptionsUtils;
import com.brinedor.read.Utils.DisplayUtils;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.news.NewsImageShowActivity;
import com.brinedor.read.news.NewsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GirlsBrowerActivity extends BaseGestureActivity {

    /**
     * Only the item's bigID is passed on; the model itself is fetched in onCreate.
     */
    public static void open(FragmentActivity activity, NewsItem item) {
        Intent i = new Intent(activity, GirlsBrowerActivity.class);
        i.putExtra("key_girls_id", item.bigID);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    private RecyclerView recyclerView;
    private GirlsAdapter adapter;
    private String girlsId;
    GirlInfo girl;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setGestureEnabled(true);
        setContentView(R.layout.activity_girl_brower);
        if (getIntent() != null) {
            girlsId = getIntent().getStringExtra("key_girls_id");
            // Without an id nothing is fetched, but the controls are still bound.
            if (girlsId != null) {
                loadGirl(girlsId);
            }
        }
        bindViews();
    }

    private void loadGirl(String id) {
        GirlsManager.getInstance()
                .fetchArticle(id, new BrowserModelListener(this));
    }

    final void toggleFav() {
        // The button is disabled before the request goes out, and FavoriteResultListener receives
        // the requested state.
        final boolean isFaved = !girl.isFaved;
        favButton.setEnabled(false);
        ContentApi.getInstance().setFaved(
                isFaved,
                girl.bigID,
                new FavoriteResultListener(this, isFaved)
        );
    }

    private void bindViews() {
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(
                new BackClickListener(this)
        );
        findViewById(R.id.txt_title).setOnClickListener(new MenuClickListener(this));
        favButton = (ImageView) findViewById(R.id.btn_fav);
        favButton.setOnClickListener(new FavClickListener(this));
    }

    ImageView favButton;

    final void openChannel() {
        GirlsChannelActivity.open(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the open animation by sliding this screen out to the right.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
            // Position 0 is the header and gets no offsets. Photo cells get side and bottom
            // spacing, and positions 1 and 2, the first two photos, also get top spacing.
            int position = recyclerview.getChildLayoutPosition(view);
            if (position > 0) {
                rect.left = spacing;
                rect.right = spacing;
                rect.bottom = spacing;
                if (recyclerview.getChildLayoutPosition(view) == 1 ||
                        recyclerview.getChildLayoutPosition(view) == 2) {
                    rect.top = spacing;
                }
            }
        }

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }
    }

    /**
     * Needs girl to be set, since the adapter reads its photo list and the header binds it.
     */
    final void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.gridview);
        adapter = new GirlsAdapter(this, girl);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(this, 2);
        // HeaderSpanSizeLookup decides how many of the two spans each position takes.
        gridlayoutmanager.setSpanSizeLookup(new HeaderSpanSizeLookup(gridlayoutmanager));
        recyclerView.setLayoutManager(gridlayoutmanager);
        recyclerView.addItemDecoration(new SpacingDecoration(ImageUtils.dipToPx(this, 2.0F)));
        recyclerView.setAdapter(adapter);
    }

    void openImage(int i) {
        Intent intent = new Intent();
        // The cast needs the photo list to be an ArrayList at run time.
        intent.putStringArrayListExtra("IMAGE_URLS", (ArrayList) adapter.getPhotos());
        intent.putExtra("IMAGE_INIT_INDEX", i);
        intent.setClass(this, NewsImageShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    class GirlsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final GirlsBrowerActivity browser = GirlsBrowerActivity.this;
        private Context context;
        private List<String> photos;
        private GirlScoreView scoreView;
        private LayoutInflater inflater;
        private int screenWidth;

        public GirlsAdapter(Context context, GirlInfo girl) {
            this.context = context;
            photos = girl.photos;
            inflater = LayoutInflater.from(context);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            this.context = context;
        }

        // position 0 holds the score header, the rest are photos
        public int getItemViewType(int position) {
            return position != 0 ? 1 : 0;
        }

        private List<String> getPhotos() {
            return photos;
        }

        public int getItemCount() {
            int ret = 0;
            if (photos != null) {
                ret = photos.size();
            }
            // One extra item is counted for the header, so a model with no photo list still yields
            // 1.
            return ret + 1;
        }

        public String getPhotoUrl(int i) {
            return photos.get(i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
            if (getItemViewType(i) != 0) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewholder;
                // Adapter positions are shifted by one for the header; for example, position 3
                // shows photo 2.
                int photoIndex = i - 1;
                ViewGroup.LayoutParams layoutParams = photoViewHolder.image.getLayoutParams();
                // Cell height is 1.7 times half the width left after spacing. For example, a 1080
                // px screen where 2 dp is 6 px gives 1074 / 2 × 1.7 = 912 px.
                layoutParams.height = (int) ((screenWidth - DisplayUtils.dipToPx(context, 2.0F)) / 2 * 1.7F);
                photoViewHolder.image.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(getPhotoUrl(photoIndex),
                        photoViewHolder.image, DisplayOptionsUtils.getDefaultOptions(),
                        new ProgressImageListener(this, photoViewHolder),
                        new ImageProgressListener(this, photoViewHolder));
                // Each bind attaches a new click listener that captures the current photo index.
                photoViewHolder.root.setOnClickListener(new PhotoClickListener(this, photoIndex));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
            RecyclerView.ViewHolder viewHolder;
            // Here i is the view type; getItemViewType maps 0 to 0 and 1 to 1, so the same
            // branches apply.
            if (getItemViewType(i) == 0) {
                scoreView = new GirlScoreView(context);
                // girl here is the activity's field, not the constructor's parameter; the header
                // view is kept in scoreView.
                scoreView.bindGirl(girl);
                viewHolder = new SimpleViewHolder(this, scoreView);
            } else {
                viewHolder = new PhotoViewHolder(
                        inflater.inflate(R.layout.griditem_girl, viewgroup, false));
            }
            return viewHolder;
        }
    }

    /**
     * Holds the photo, its progress bar and the cell root for binding.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ProgressBar progress;
        View root;

        public PhotoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            root = view;
        }
    }
}
