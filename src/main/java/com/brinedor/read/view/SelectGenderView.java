/*
 * Builds the first-run gender page from view_select_gender and wires the two option buttons to
 * helper click listeners that receive this view. Construction also starts a 350 ms fade of the
 * outgoing panel. A pre-draw listener on the incoming panel and an animator listener on the fade
 * are handed this view as well. A choice ends in selectOption, which turns the tapped view into a
 * Gender for the registered listener.
 */
package com.brinedor.read.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.read.R;
import com.brinedor.read.comment.Gender;

/**
 * First-run page: the welcome panel gives way to a panel sliding in from the right, where the user
 * picks male (first option) or female (second option).
 */
public class SelectGenderView extends FrameLayout {

    public interface SelectListener {
        void onGenderSelected(Gender gender);
    }

    View outgoingView;
    View incomingView;
    View firstOption;
    View secondOption;
    private SelectListener selectListener;

    public SelectGenderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_select_gender, this, true);
        outgoingView = findViewById(R.id.ly_gender_outgoing);
        incomingView = findViewById(R.id.ly_gender_incoming);
        firstOption = findViewById(R.id.btn_gender_male);
        secondOption = findViewById(R.id.btn_gender_female);
        firstOption.setOnClickListener(new SelectGenderFirstClickListener(this));
        secondOption.setOnClickListener(new SelectGenderSecondClickListener(this));

        incomingView.getViewTreeObserver().addOnPreDrawListener(new SelectGenderPreDrawListener(this));
        // The fade takes alpha from 1 to 0 over 350 ms. It starts inside the constructor, so it
        // runs whether or not setSelectListener has been called yet.
        ObjectAnimator fade = ObjectAnimator.ofFloat(outgoingView, "alpha", 1f, 0f);
        fade.setDuration(350);
        fade.addListener(new SelectGenderAnimatorListener(this));
        fade.start();
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Only firstOption maps to USER_MALE; any other view counts as female. With no listener set,
     * the tap is dropped.
     */
    void selectOption(View option) {
        if (selectListener != null) {
            selectListener.onGenderSelected(option == firstOption ? Gender.USER_MALE : Gender.USER_FEMALE);
        }
    }
}
