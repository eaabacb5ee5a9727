/*
 * Handles the result of a review-info request. On success, when reviewInfo.c() is true, it
 * completes a fresh PendingTask at once with a null result. Otherwise it starts
 * PlayCoreDialogWrapperActivity with the confirmation intent and a result receiver, and takes the
 * task of a TaskSource that finishes later. Either way the task gets a RatingFailureListener on
 * the main executor and an h2_2 completion listener. A failed request is dropped with no feedback.
 */
package app.ui;

import android.content.Intent;

import com.google.android.gms.internal.play_billing.h2_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.selvonor.countingworkout.MainActivity;

import pending.PendingTask;
import review.ReviewClient;
import review.ReviewResultReceiver;
import tasks.OnCompleteListener;
import tasks.TaskExecutors;
import tasks.TaskSource;

public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final ReviewClient reviewManager;

    public ReviewCompleteListener(MainActivity activity, ReviewClient reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(PendingTask request) {
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            PendingTask task;
            if (reviewInfo.c()) {
                // Review flow not needed: complete the task right away
                task = new PendingTask();
                // The result is set while holding task.lock, and listeners are flushed only after
                // the lock is released.
                synchronized (task.lock) {
                    if (!task.complete) {
                        task.complete = true;
                        task.result = null;
                    } else {
                        throw new IllegalStateException("Task is already complete");
                    }
                }
                task.listeners.flush(task);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.b());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource completion = new TaskSource();
                // The receiver holds the TaskSource whose task is returned from this branch; that
                // task finishes only when the source is completed.
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, completion));
                activity.startActivity(intent);
                task = completion.task;
            }
            RatingFailureListener listener = new RatingFailureListener(this);
            task.addOnFailureListener(TaskExecutors.MAIN, listener);
            task.addOnCompleteListener(new h2_2());
        }
    }
}
