/*
 * Empty dialog button handler; the no-plan warning uses it so its OK button only closes the
 * dialog.
 */
package com.selvonor.countingworkout;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Just do nothing here
    }
}
