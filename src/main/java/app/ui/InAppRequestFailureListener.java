/*
 * Failure listener that shows a short "In-App Request Failed" toast on the MainActivity it was
 * built with, whatever exception arrives; the exception is not logged.
 */
package app.ui;

import android.widget.Toast;

import com.selvonor.countingworkout.MainActivity;

import tasks.OnFailureListener;

public final class InAppRequestFailureListener implements OnFailureListener {
    public final MainActivity activity;
    public InAppRequestFailureListener(MainActivity activity) { this.activity = activity; }
    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(this.activity, "In-App Request Failed", Toast.LENGTH_SHORT).show();
    }
}
