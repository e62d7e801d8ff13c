/*
 * Animation interpolator that gives a damped oscillation, starting at 0 and settling toward 1.
 */
package com.mm.the_random_project.utils;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    // 1 - e^(-x / decay) * cos(frequency * x)
    private double decay = 1f;
    private double frequency = 4f;

    public ElasticInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With decay 0.2 and frequency 10, input 0 gives 0 and input 1 gives about 1.0057,
        // slightly overshooting because cos(10) is negative.
        return (float) (-1 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input) + 1);
    }
}
