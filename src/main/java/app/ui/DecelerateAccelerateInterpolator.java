/*
 * Plans a one-dimensional motion that covers a given distance under a fixed acceleration and speed
 * cap, then reports position and velocity at any time along it. configure picks one of three
 * profiles and stores it in phaseType: 1 slows linearly to a stop, 2 runs one linear stage and
 * then a second that ends at zero speed, and 3 ramps to maxVelocity, cruises, and ramps down.
 * getInterpolation maps a time to startValue plus or minus the distance covered and records that
 * time in lastInput. getVelocity and isStopped read lastInput, so they describe the most recent
 * getInterpolation call. configure sets neither reversed nor startValue, so they must be set
 * separately.
 */
package app.ui;

public final class DecelerateAccelerateInterpolator implements StopEngine {
    public int phaseType;
    public float initialVelocity;
    public float peakVelocity;
    public float endVelocity;
    /**
     * End time of the first stage, in which velocity moves linearly from initialVelocity to
     * peakVelocity.
     */
    public float accelEndTime;
    public float accelDistance;
    /**
     * Length of the second stage: the braking time for phaseType 2, or the cruise time at
     * maxVelocity for phaseType 3.
     */
    public float decelDuration;
    /**
     * Position where the second stage ends: the full distance for phaseType 2, or the start of the
     * final ramp-down for phaseType 3.
     */
    public float cruiseDistance;
    public float finalDecelDuration;
    public float lastInput;
    public float totalDistance;
    public boolean reversed;
    public float startValue;

    @Override
    public final boolean isStopped() {
        // Stopped means the velocity at lastInput is below 1.0E-5 and lastInput lies within 1.0E-5
        // of totalDistance.
        if (this.getVelocity() < 1.0E-5f && Math.abs(this.totalDistance - this.lastInput) < 1.0E-5f) {
            return true;
        }
        return false;
    }

    @Override
    public final float getVelocity() {
        if (this.reversed) {
            return -this.velocityAt(this.lastInput);
        }
        return this.velocityAt(this.lastInput);
    }

    /**
     * Velocity is piecewise linear: inside a stage it moves from the stage's start speed to its
     * end speed by the elapsed fraction, and past the last stage for the current phaseType it is
     * 0. Example: with initialVelocity 2, peakVelocity 3 and accelEndTime 0.5, time 0.25 gives 2 +
     * 1 * 0.25 / 0.5 = 2.5.
     */
    public final float velocityAt(float time) {
        float baseVelocity;
        float velocityChange;
        float stageDuration = this.accelEndTime;
        if (time <= stageDuration) {
            velocityChange = this.peakVelocity - this.initialVelocity;
            baseVelocity = this.initialVelocity;
        }
        else {
            int type = this.phaseType;
            if (type == 1) {
                return 0.0f;
            }
            // Time is rebased to the start of the second stage, and stageDuration now holds that
            // stage's length, so the shared return below interpolates over it.
            time -= stageDuration;
            stageDuration = this.decelDuration;
            if (time < stageDuration) {
                velocityChange = this.endVelocity - this.peakVelocity;
                baseVelocity = this.peakVelocity;
            }
            else {
                if (type == 2) {
                    return 0.0f;
                }
                final float stageTime = time - stageDuration;
                final float finalDecelDuration = this.finalDecelDuration;
                if (stageTime < finalDecelDuration) {
                    final float velocity = this.endVelocity;
                    return velocity - velocity * stageTime / finalDecelDuration;
                }
                return 0.0f;
            }
        }
        return baseVelocity + velocityChange * time / stageDuration;
    }

    public final void configure(float velocity, float distance, float acceleration, float maxVelocity, final float maxTime) {
        // A zero speed would break the divisions by velocity below, so it becomes a tiny positive
        // value, which also sends it down the positive-speed path.
        if (velocity == 0.0f) {
            velocity = 1.0E-4f;
        }
        this.initialVelocity = velocity;
        final float stopTime = velocity / acceleration;
        final float stopDistance = stopTime * velocity / 2.0f;
        if (velocity < 0.0f) {
            // This peak covers the distance when the negative speed is first braked through zero
            // and then raised and braked again; it reduces to sqrt(a*distance + v*v/2). Example: v
            // -2, a 2 and distance 7 give peak 4, then a first stage of 3 time units covering 3
            // and a second of 2 covering 4.
            final float peak = (float)Math.sqrt((distance - -velocity / acceleration * velocity / 2.0f) * acceleration);
            if (peak < maxVelocity) {
                this.phaseType = 2;
                this.initialVelocity = velocity;
                this.peakVelocity = peak;
                this.endVelocity = 0.0f;
                this.accelEndTime = (peak - velocity) / acceleration;
                this.decelDuration = peak / acceleration;
                this.accelDistance = (velocity + peak) * this.accelEndTime / 2.0f;
                this.totalDistance = distance;
                this.cruiseDistance = distance;
            }
            else {
                this.phaseType = 3;
                this.initialVelocity = velocity;
                this.peakVelocity = maxVelocity;
                this.endVelocity = maxVelocity;
                this.accelEndTime = (maxVelocity - velocity) / acceleration;
                this.finalDecelDuration = maxVelocity / acceleration;
                final float rampUpDistance = (velocity + maxVelocity) * this.accelEndTime / 2.0f;
                final float rampDownDistance = this.finalDecelDuration * maxVelocity / 2.0f;
                this.decelDuration = (distance - rampUpDistance - rampDownDistance) / maxVelocity;
                this.accelDistance = rampUpDistance;
                this.totalDistance = distance;
                this.cruiseDistance = distance - rampDownDistance;
            }
            return;
        }
        // Braking alone already reaches the distance, so speed drops linearly to zero over
        // 2*distance/velocity and covers exactly that distance. Example: v 4, a 4 and distance 2
        // give stopDistance 2 and one stage of time 1.
        if (stopDistance >= distance) {
            this.phaseType = 1;
            this.initialVelocity = velocity;
            this.peakVelocity = 0.0f;
            this.accelEndTime = 2.0f * distance / velocity;
            this.accelDistance = distance;
            return;
        }
        final float accelEndTime = (distance - stopDistance) / velocity;
        // Coast-then-brake is kept only when it finishes within maxTime; peakVelocity equal to
        // velocity makes the first stage a constant-speed coast. Example: v 2, a 4 and distance 3
        // give stopTime 0.5, stopDistance 0.5 and a coast of 1.25, for a total of 1.75, which
        // passes when maxTime is 2.
        if (accelEndTime + stopTime < maxTime) {
            this.phaseType = 2;
            this.initialVelocity = velocity;
            this.peakVelocity = velocity;
            this.endVelocity = 0.0f;
            this.accelEndTime = accelEndTime;
            this.decelDuration = stopTime;
            this.accelDistance = distance - stopDistance;
            this.cruiseDistance = distance;
            return;
        }
        // Otherwise the motion accelerates, then brakes: the ramp-up (p*p - v*v)/(2a) plus the
        // ramp-down p*p/(2a) must equal distance, which gives this peak. Example: v 2, a 2 and
        // distance 7 give peak 4.
        final float peak = (float)Math.sqrt((double)(velocity * velocity / 2.0f + acceleration * distance));
        this.accelEndTime = (peak - velocity) / acceleration;
        this.decelDuration = peak / acceleration;
        if (peak < maxVelocity) {
            this.phaseType = 2;
            this.initialVelocity = velocity;
            this.peakVelocity = peak;
            this.endVelocity = 0.0f;
            this.accelEndTime = (peak - velocity) / acceleration;
            this.decelDuration = peak / acceleration;
            this.accelDistance = (velocity + peak) * this.accelEndTime / 2.0f;
            this.cruiseDistance = distance;
        }
        else {
            // The peak would reach the cap, so speed is held at maxVelocity for the middle stage.
            // Example: v 2, a 2, distance 7 and cap 3 give a ramp-up of 0.5 covering 1.25, a
            // ramp-down of 1.5 covering 2.25, a cruise of (7 - 1.25 - 2.25) / 3 ≈ 1.17, and
            // cruiseDistance 4.75.
            this.phaseType = 3;
            this.initialVelocity = velocity;
            this.peakVelocity = maxVelocity;
            this.endVelocity = maxVelocity;
            this.accelEndTime = (maxVelocity - velocity) / acceleration;
            this.finalDecelDuration = maxVelocity / acceleration;
            final float rampUpDistance = (velocity + maxVelocity) * this.accelEndTime / 2.0f;
            final float rampDownDistance = this.finalDecelDuration * maxVelocity / 2.0f;
            this.decelDuration = (distance - rampUpDistance - rampDownDistance) / maxVelocity;
            this.accelDistance = rampUpDistance;
            this.totalDistance = distance;
            this.cruiseDistance = distance - rampDownDistance;
        }
    }

    @Override
    public final float getInterpolation(final float lastInput) {
        final float accelEndTime = this.accelEndTime;
        float position;
        if (lastInput <= accelEndTime) {
            float startVelocity = this.initialVelocity;
            // Area under a line that starts at startVelocity and changes by (peak -
            // start)/accelEndTime per unit time.
            position = (this.peakVelocity - startVelocity) * lastInput * lastInput / (accelEndTime * 2.0f) + startVelocity * lastInput;
        }
        else {
            final int phaseType = this.phaseType;
            if (phaseType == 1) {
                position = this.accelDistance;
            }
            else {
                final float stageTime = lastInput - accelEndTime;
                final float decelDuration = this.decelDuration;
                if (stageTime < decelDuration) {
                    float reachedDistance = this.accelDistance;
                    final float peakVelocity = this.peakVelocity;
                    position = (this.endVelocity - peakVelocity) * stageTime * stageTime / (decelDuration * 2.0f) + (peakVelocity * stageTime + reachedDistance);
                }
                else if (phaseType == 2) {
                    position = this.cruiseDistance;
                }
                else {
                    final float finalStageTime = stageTime - decelDuration;
                    final float finalDecelDuration = this.finalDecelDuration;
                    if (finalStageTime <= finalDecelDuration) {
                        final float cruiseDistance = this.cruiseDistance;
                        final float travelled = finalStageTime * this.endVelocity;
                        // Area of the ramp-down from endVelocity to zero, v*s - v*s*s/(2F), added
                        // to the position where the ramp-down began.
                        position = cruiseDistance + travelled - finalStageTime * travelled / (finalDecelDuration * 2.0f);
                    }
                    else {
                        position = this.totalDistance;
                    }
                }
            }
        }
        // Stored for getVelocity and isStopped, which take no time argument.
        this.lastInput = lastInput;
        if (this.reversed) {
            return this.startValue - position;
        }
        return this.startValue + position;
    }
}
