package app.ui;

import android.widget.Toast;

public final class RatingFailureListener implements r3.b_2 {
    public final ReviewCompleteListener reviewFlow;
    public RatingFailureListener(ReviewCompleteListener reviewFlow) { this.reviewFlow = reviewFlow; }
    @Override
    public final void c(Exception e) {
        Toast.makeText(this.reviewFlow.activity, "Rating Failed", Toast.LENGTH_SHORT).show();
    }
}
