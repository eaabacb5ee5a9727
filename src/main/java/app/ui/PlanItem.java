/*
 * Row data for the plan spinner: a display name and whether the plan is checked.
 */
package app.ui;

public final class PlanItem {
	public String name;
	public boolean checked;
}
