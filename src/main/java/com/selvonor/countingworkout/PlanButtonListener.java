/*
 * Opens the plan picker: it lists every checked plan from 1 to 100, in plan order, as "N. name",
 * using "Plan N" when unnamed. With no plan checked it shows a warning instead and returns.
 * Otherwise a list dialog passes the chosen index, together with the same list, to
 * PlanItemClickListener, so the index and the label it parses refer to the same plan.
 */
package com.selvonor.countingworkout;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import app.ui.SettingsPrefs;

public final class PlanButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public PlanButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ini pop up klo user belum check plan sama sekali
        ArrayList<String> listItems = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            if (SettingsPrefs.getSettingBoolean(activity, "spinnerPlanIsCheckedPlan" + (i + 1))) {
                final String planName = SettingsPrefs.getSettingString(activity, "planName" + (i + 1), "Plan " + (i + 1));
                listItems.add((i + 1) + ". " + planName);
            }
        }
        if (listItems.size() == 0) {
            new AlertDialog.Builder(activity)
                    .setMessage("Please check minimum one plan to be chosen in settings!")
                    .setPositiveButton(android.R.string.yes, new NoOpDialogClickListener())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Pick a plan");
        builder.setItems(listItems.toArray(new CharSequence[listItems.size()]), new PlanItemClickListener(this, listItems));
        builder.show();
    }
}
