/*
 * Builds the option buttons of a CommonOptView for a GridLayout. Each entry of opts is an option
 * code that picks the normal and highlighted icons. For codes 1, 3 and 8 the selected state comes
 * from the post data, and codes 1 and 8 also get a count label. Every button keeps its code as a
 * tag and sends clicks through OptClickListener to dispatchAction.
 */
package com.brinedor.read.view;

import android.view.View;

class OptGridAdapter implements GridLayout.GridAdapter {
    final CommonOptView optView;

    OptGridAdapter(CommonOptView commonOptView) {
        this.optView = commonOptView;
    }

    @Override
    public View getView(int i) {
        // Codes are 1-based indexes into both icon lists: code 3 takes iconResIds.get(2) and
        // selectedIconResIds.get(2); a code of 0 or beyond the list size throws.
        int normalIcon = ((Integer) optView.iconResIds.get(((Integer) optView.opts.get(i)).intValue() - 1)).intValue();
        int highlightIcon = ((Integer) optView.selectedIconResIds.get(((Integer) optView.opts.get(i)).intValue() - 1)).intValue();

        OptButton btn = new OptButton(optView.getContext());
        // Only list mode calls centerIconLeft, and it does so before the icons are set.
        if (optView.displayMode == CommonOptView.DisplayMode.DISPLAY_LIST) {
            btn.centerIconLeft();
        }
        btn.setIcons(normalIcon, highlightIcon);
        int opt = ((Integer) optView.opts.get(i)).intValue();
        if (opt == 1) {

            btn.setSelected(optView.data.isLiked);
            // Detail mode uses setAddtionInfo with the plain number; other modes use
            // setAddtionInfo1 with formatCount's text. A count of 0 or less hides the label
            // instead of showing 0.
            if (optView.displayMode == CommonOptView.DisplayMode.DISPLAY_DETAIL) {
                if (optView.data.likeCount > 0) {
                    btn.setAddtionInfo(Integer.toString(optView.data.likeCount));
                } else {
                    btn.hideAdditionalInfo();
                }
            } else {
                if (optView.data.likeCount > 0) {
                    btn.setAddtionInfo1(optView.formatCount(optView.data.likeCount));
                } else {
                    btn.hideAdditionalInfo1();
                }
            }
        } else if (opt == 3) {

            // Code 3 reflects isFaved only and gets no count label.
            btn.setSelected(optView.data.isFaved);
        } else if (opt == 8) {

            // Code 8 follows the same pattern as code 1, using isUnliked and unlikeCount.
            btn.setSelected(optView.data.isUnliked);
            if (optView.displayMode == CommonOptView.DisplayMode.DISPLAY_DETAIL) {
                if (optView.data.unlikeCount > 0) {
                    btn.setAddtionInfo(Integer.toString(optView.data.unlikeCount));
                } else {
                    btn.hideAdditionalInfo();
                }
            } else {
                if (optView.data.unlikeCount > 0) {
                    btn.setAddtionInfo1(optView.formatCount(optView.data.unlikeCount));
                } else {
                    btn.hideAdditionalInfo1();
                }
            }
        }
        // Any other code gets icons only; every button keeps its code as the tag.
        btn.setTag(Integer.valueOf(opt));
        btn.setOnClickListener(new OptClickListener(this));
        return btn;
    }

    @Override
    public int getCount() {
        return optView.opts.size();
    }
}
