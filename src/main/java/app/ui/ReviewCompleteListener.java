package app.ui;

import android.content.Intent;

import com.google.android.gms.internal.play_billing.h2_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.selvonor.countingworkout.MainActivity;

public final class ReviewCompleteListener implements r3.a_2<ReviewInfo> {
    public final MainActivity activity;
    public final o3.e_2 reviewManager;

    public ReviewCompleteListener(MainActivity activity, o3.e_2 reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void b(x.g_2 request) {
        if (request.k()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.j();
            o3.e_2 manager = this.reviewManager;
            MainActivity activity = this.activity;
            x.g_2 task;
            if (reviewInfo.c()) {
                // Review flow not needed: complete the task right away
                task = new x.g_2();
                synchronized (task.b) {
                    if (!task.a) {
                        task.a = true;
                        task.d = null;
                    } else {
                        throw new IllegalStateException("Task is already complete");
                    }
                }
                ((r3.j_2) task.c).b(task);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.b());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                r3.k_2 completion = new r3.k_2();
                intent.putExtra("result_receiver", new o3.d_2(manager.b, completion));
                activity.startActivity(intent);
                task = completion.a;
            }
            RatingFailureListener listener = new RatingFailureListener(this);
            task.b(r3.e_2.a, listener);
            task.a(new h2_2());
        }
    }
}
