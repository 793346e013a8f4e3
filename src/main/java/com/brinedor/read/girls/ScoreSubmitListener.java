/*
 * Handles a score submission result. On success the submitted score is recorded on the model
 * before the view refreshes its totals and shows the user's score, the overall score and a thanks
 * message; on failure a short toast appears.
 */
package com.brinedor.read.girls;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class ScoreSubmitListener implements Callbacks.BoolCallback {
    final GirlScoreView scoreView;
    private final int score;

    ScoreSubmitListener(GirlScoreView scoreView, int score) {
        this.scoreView = scoreView;
        this.score = score;
    }

    @Override
    public void onResult(boolean status) {
        if (status) {
            scoreView.girl.myScore = score;
            scoreView.updateScore();
            scoreView.showMyScore();
            scoreView.showScore();
            scoreView.showThanks();
        } else {
            Toast.makeText(scoreView.getContext(), "提交失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }
}
