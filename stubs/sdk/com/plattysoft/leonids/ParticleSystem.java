package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the Leonids particle library's ParticleSystem (LeonidsLib is not served by the
 * registry here). Only the members the app calls. It keeps the settings and its emitting state
 * but draws no particles.
 */
public class ParticleSystem {

    private final int maxParticles;
    private final long timeToLive;
    private float speedMinX, speedMaxX, speedMinY, speedMaxY;
    private float speedMin, speedMax;
    private int minAngle, maxAngle;
    private boolean emitting;

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        this.speedMinX = speedMinX;
        this.speedMaxX = speedMaxX;
        this.speedMinY = speedMinY;
        this.speedMaxY = speedMaxY;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public void emit(View emitter, int gravity, int particlesPerSecond, int emittingTime) {
        emitting = emitter != null;
    }

    public void cancel() {
        emitting = false;
    }

    public boolean isEmitting() {
        return emitting;
    }
}
