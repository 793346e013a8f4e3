/*
 * Sets the score view's state to 3 when run; the timing belongs to whoever posts it.
 */
package com.brinedor.read.girls;

class ScoreStateRunnable implements Runnable {
    final GirlScoreView scoreView;

    ScoreStateRunnable(GirlScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public void run() {
        scoreView.setCurrentState(3);
    }
}
