/*
 * Failure listener for the review task that shows a short "Rating Failed" toast, using the
 * activity held by the ReviewCompleteListener that created it.
 */
package app.ui;

import android.widget.Toast;

import tasks.OnFailureListener;

public final class RatingFailureListener implements OnFailureListener {
    public final ReviewCompleteListener reviewFlow;
    public RatingFailureListener(ReviewCompleteListener reviewFlow) { this.reviewFlow = reviewFlow; }
    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(this.reviewFlow.activity, "Rating Failed", Toast.LENGTH_SHORT).show();
    }
}
