// Stand-in for the Play review library's service access (outside code): only the members this app calls.
package review;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import playlog.PlayLogger;
import playservice.ServiceConnector;

/**
 * Where review requests go. connector is null when the Play Store has no review service for
 * SERVICE_ACTION; then requests fail at once.
 */
public final class ReviewService {
	public static final String SERVICE_ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";
	public static final String PLAY_STORE_PACKAGE = "com.android.vending";
	public static final PlayLogger logger = new PlayLogger("ReviewService");

	public final String packageName;
	public final ServiceConnector connector;

	public ReviewService(Context context) {
		this.packageName = context.getPackageName();
		Intent intent = new Intent(SERVICE_ACTION).setPackage(PLAY_STORE_PACKAGE);
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
		if (services == null || services.isEmpty()) {
			this.connector = null;
		} else {
			this.connector = new ServiceConnector(context, intent);
		}
	}
}
