/*
 * Applies a plan picked from the list: stops the running count with resetState, reads the plan
 * number from the front of the chosen label and selects that plan.
 */
package com.selvonor.countingworkout;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class PlanItemClickListener implements DialogInterface.OnClickListener {
    public final PlanButtonListener planButtonListener;
    public final ArrayList<String> planList;

    public PlanItemClickListener(PlanButtonListener planButtonListener, ArrayList<String> planList) {
        this.planButtonListener = planButtonListener;
        this.planList = planList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selection) {
        MainActivity.resetState(planButtonListener.activity);
        // split takes a regex, so "." matches any character, but the first match in "12. Legs Day"
        // is still the ". " after the number, giving "12".
        final String[] split = planList.get(selection).split(". ");
        final int selectedPlan = Integer.parseInt(split[0]);
        planButtonListener.activity.selectPlan(selectedPlan);
    }
}
