/*
 * Score panel for one model, built on a ViewAnimator whose child is chosen by state. State 0 shows
 * the average, 1 the mark picker, 2 the thanks screen, and 3 returns to child 0 with a fade. The
 * mark button stays disabled until bindGirl supplies a model. Commit reads the checked segment as
 * a score from 5 to 10 and, when one is chosen, sends it through GirlsManager with a
 * ScoreSubmitListener. Any pending delayed task is cancelled on detach.
 */
package com.brinedor.read.girls;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brinedor.read.R;
import com.brinedor.read.view.FButton;
import com.brinedor.read.view.SegmentedGroup;

import java.util.Locale;

public class GirlScoreView extends ViewAnimator implements View.OnClickListener {
    public GirlScoreView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_girls_mark_score, this);
        findViews();
        bindListeners();
        setBackgroundColor(Color.rgb(25, 25, 25));
    }

    public void bindGirl(GirlInfo girl) {
        this.girl = girl;
        markButton.setEnabled(true);
        // A positive myScore means this user has already rated, so their own score takes the mark
        // button's place.
        if (this.girl.myScore > 0) {
            showMyScore();
        }
        showScore();
    }

    final void showMyScore() {
        // Both ends of the picker's 5–10 range get a word label instead of a number: 10 and above,
        // and 5 and below. For example, 7 shows as 7分.
        if (girl.myScore >= 10 || girl.myScore <= 5) {
            myScoreText.setText(girl.myScore >= 10 ? "完美" : "一般");
            feedbackText.setText(String.format(Locale.getDefault(), "%1$s!", girl.myScore >= 10 ? "完美" : "一般"));
        } else {
            myScoreText.setText(
                    String.format(Locale.getDefault(),
                            "%1$d分",
                            girl.myScore));
            feedbackText.setText(String.format(Locale.getDefault(), "%1$d分!", girl.myScore));
        }
        markButton.setVisibility(View.GONE);
        myScoreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the user's vote to the count; the average is rounded to the nearest whole score, e.g.
     * (70+8)/9 gives 9.
     */
    final void updateScore() {
        if (girl.myScore > 0) {
            GirlInfo girlInfo = girl;
            girlInfo.scoreCount = girlInfo.scoreCount + 1;
            // The float division keeps the fraction so Math.round rounds instead of truncating;
            // totalScore itself is not changed here.
            girl.score = Math.round((girl.totalScore + girl.myScore) / (float) girl.scoreCount);
        }
    }

    final void showScore() {
        // Uses the same thresholds as showMyScore; the point label is hidden whenever a word
        // replaces the number.
        if (girl.score >= 10 || girl.score <= 5) {
            scoreText.setText(girl.score >= 10 ? "完美" : "一般");
            pointText.setVisibility(View.GONE);
        } else {
            scoreText.setText(
                    String.format(
                            Locale.getDefault(),
                            "%1$d", girl.score));
            pointText.setVisibility(View.VISIBLE);
        }
        markCountText.setText(String.format(Locale.getDefault(), "%1$d人评价", girl.scoreCount));
    }

    private void findViews() {
        scoreText = (TextView) findViewById(R.id.tv_girl_score);
        pointText = (TextView) findViewById(R.id.tv_point);
        markCountText = (TextView) findViewById(R.id.tv_mark_count);
        markButton = (FButton) findViewById(R.id.btn_mark);
        // Disabled until bindGirl sets a model, so the mark picker cannot open without one.
        markButton.setEnabled(false);
        myScoreText = (TextView) findViewById(R.id.tv_my_score);
        myScoreLayout = findViewById(R.id.ly_my_score);
        commitButton = (FButton) findViewById(R.id.btn_commit);
        segmented = (SegmentedGroup) findViewById(R.id.segmented);
        feedbackText = (TextView) findViewById(R.id.tv_feedback);
    }

    private void bindListeners() {
        markButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Posted 600 ms after the thanks state is shown, and removed on detach so it does not run for
     * a detached view.
     */
    private Runnable delayedTask = new ScoreStateRunnable(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach resets the tracked state to 0 without changing the displayed child.
        currentState = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(delayedTask);
        super.onDetachedFromWindow();
    }

    public void setCurrentState(int state) {
        // Asking for the current state again does nothing, so no animation replays.
        if (state != currentState) {
            currentState = state;
            if (currentState == 1) {
                setInAnimation(getContext(), R.anim.slide_in_mark);
                setOutAnimation(getContext(), R.anim.slide_out_score);
                setDisplayedChild(1);
            } else if (currentState == 0) {
                setInAnimation(getContext(), R.anim.slide_in_score);
                setOutAnimation(getContext(), R.anim.slide_out_mark);
                setDisplayedChild(0);
            } else if (currentState == 2) {
                setInAnimation(getContext(), R.anim.slide_in_alpha);
                setOutAnimation(getContext(), R.anim.slide_out_mark);
                setDisplayedChild(2);
                // Only the thanks state schedules the delayed task.
                postDelayed(delayedTask, 600L);
            } else if (currentState == 3) {
                setInAnimation(getContext(), R.anim.slide_in_score);
                setOutAnimation(getContext(), R.anim.slide_out_alpha);
                // State 3 shows the score child again but fades the thanks screen out instead of
                // sliding the picker away.
                setDisplayedChild(0);
            }
        }
    }

    private int currentState;
    GirlInfo girl;
    private TextView scoreText;
    private TextView pointText;
    private TextView markCountText;
    private FButton markButton;
    private TextView myScoreText;
    private View myScoreLayout;
    private FButton commitButton;
    private SegmentedGroup segmented;
    private TextView feedbackText;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commitScore();
                break;
            case R.id.btn_mark:
                showMarkState();
                break;
            default:
                break;
        }
    }

    private void commitScore() {
        final int myScore = getMyScore();
        // With nothing checked the score is 0, so no request is sent and the panel returns to the
        // score child.
        if (myScore > 0) {
            GirlsManager.getInstance()
                    .addScore(
                            girl.bigID,
                            myScore,
                            new ScoreSubmitListener(this, myScore));
        } else {
            showScoreState();
        }
    }

    final void showThanks() {
        setCurrentState(2);
    }

    private void showScoreState() {
        setCurrentState(0);
    }

    private void showMarkState() {
        setCurrentState(1);
    }

    /**
     * Maps the checked radio button to a score from 5 to 10; any other id, including no selection,
     * gives 0.
     */
    private int getMyScore() {
        int ret = 0;
        final int checkedId = segmented.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.radio_eight_points:
                ret = 8;
                break;
            case R.id.radio_seven_points:
                ret = 7;
                break;
            case R.id.radio_nine_points:
                ret = 9;
                break;
            case R.id.radio_not_good_looking:
                ret = 5;
                break;
            case R.id.radio_perfect:
                ret = 10;
                break;
            case R.id.radio_six_points:
                ret = 6;
                break;
            default:
                break;
        }
        return ret;
    }
}
