/*
 * Turns a click into a store search for the query, which is URL-encoded once at construction. It
 * tries the store app's market scheme first and falls back to the web search page when no activity
 * can handle that scheme.
 */
package com.selvonor.countingworkout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a store search, falling back to the store's web page, as "Rate it" does.
 */
public class CustomWorkoutClickListener implements View.OnClickListener {
    public final String query;

    public CustomWorkoutClickListener() {
        this("custom workout");
    }

    public CustomWorkoutClickListener(String query) {
        // Encoding here stops spaces and reserved characters from breaking either search URI, so
        // "custom workout" becomes "custom%20workout".
        this.query = Uri.encode(query);
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query));
        // These flags keep the store screen out of this app's back stack and open it as a separate
        // task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=" + query)));
        }
    }
}
