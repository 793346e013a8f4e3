/*
 * When a model in the fragment's list is chosen, opens the image viewer activity with all of that
 * model's photo URLs.
 */
package com.brinedor.read.girls;

import android.content.Intent;

import com.brinedor.read.news.NewsImageShowActivity;

import java.util.ArrayList;

class ImageOpenListener implements GirlsAdapter.ItemSelectListener {
    final GirlsFragment fragment;

    ImageOpenListener(GirlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(GirlInfo model) {
        if (model != null) {
            if (model.photoCount > 0) {
                // The photos are copied into an ArrayList because putStringArrayListExtra takes
                // that type; a null model or a model with no photos opens nothing.
                ArrayList<String> urls = new ArrayList<String>();
                urls.addAll(model.photos);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("IMAGE_URLS", urls);
                intent.setClass(fragment.getActivity(), NewsImageShowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent);
            }
        }
    }
}
