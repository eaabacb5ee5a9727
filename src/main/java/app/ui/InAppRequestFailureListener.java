package app.ui;

import android.widget.Toast;

import com.selvonor.countingworkout.MainActivity;

public final class InAppRequestFailureListener implements r3.b_2 {
    public final MainActivity activity;
    public InAppRequestFailureListener(MainActivity activity) { this.activity = activity; }
    @Override
    public final void c(Exception e) {
        Toast.makeText(this.activity, "In-App Request Failed", Toast.LENGTH_SHORT).show();
    }
}
