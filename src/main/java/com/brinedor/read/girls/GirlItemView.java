/*
 * List cell that shows a model's photo count and thumbnail. Each thumbnail view is tagged with its
 * URL, so rebinding a cell to the same URL does not restart the load.
 */
package com.brinedor.read.girls;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.Utils.DisplayOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GirlItemView extends RelativeLayout {

    public GirlItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_girl_list_item, this, true);
        this.countText = (TextView)findViewById(R.id.txt_count);
        this.thumbView = (ImageView)findViewById(R.id.img_thumb);

    }

    public void setModel(GirlInfo girlInfo) {
        model = girlInfo;
        // A null model leaves the previous count and thumbnail on screen.
        if (model != null) {
            this.countText.setText(String.format("%d", Integer.valueOf(girlInfo.photoCount)));
            loadThumb(this.thumbView, model.thumbUrl);
        }
    }

    private static void loadThumb(ImageView imageView, String url) {
        if (imageView != null && url != null && url.length() > 0) {
            Object tag = imageView.getTag(R.id.image_loader_url);
            // The load starts only when the view has no tag or is tagged with a different URL.
            if (tag == null || tag != null && !tag.equals(url)) {
                imageView.setTag(R.id.image_loader_url, url);
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionsUtils.getDefaultOptions(), null, null);
            }
        } else {
            // A null or empty URL clears both the picture and the tag, so the next real URL always
            // loads.
            imageView.setImageBitmap(null);
            imageView.setTag(R.id.image_loader_url, null);
        }
    }

    public GirlInfo getModel() {
        return model;
    }

    private TextView countText;
    private ImageView thumbView;
    private GirlInfo model;
    private Context context;
}
