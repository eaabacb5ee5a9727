package com.selvonor.countingworkout;

/**
 * Opens a store search for recommended workout apps.
 */
public final class RecommendedAppClickListener extends CustomWorkoutClickListener {
    public RecommendedAppClickListener() {
        super("workout");
    }
}
