/*
 * Spinner adapter that draws each plan row, in both the closed spinner and its drop-down, through
 * buildView. Each row has a title, a checkbox and a select button, cached in a ViewHolder stored
 * in the view's tag. Titles and checkbox enabled state depend on the REMOVEADS setting. Checkbox
 * changes are written to the Settings preferences and back into the PlanItem list. The
 * suppressCheckEvents flag is shared between binding and the checkbox listener, so setting a
 * recycled checkbox's state is not treated as a user change.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvonor.countingworkout.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class PlanSpinnerAdapter extends ArrayAdapter<PlanItem> {
    public final ArrayList<PlanItem> items;
    public final Spinner spinner;
    /**
     * True only while buildView calls setChecked; the checkbox listener does nothing while it is
     * set.
     */
    public boolean suppressCheckEvents;
    public final Context context;
    
    public PlanSpinnerAdapter(Context context, ArrayList<PlanItem> items, Spinner spinner) {
        super(context, 0, items);
        this.suppressCheckEvents = false;
        this.context = context;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        return this.buildView(position, view, parent);
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        return this.buildView(position, view, parent);
    }

    public View buildView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.spinner_item, null);
            holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.text);

            holder.selectButton = (Button)convertView.findViewById(R.id.button);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        boolean isPayment = SettingsPrefs.getSettingBoolean(parent.getContext(),"REMOVEADS");
        
       // Without the purchase only the first two plans can be enabled
       if(!isPayment){
    	    // Positions 0 and 1 stay usable. From position 2 on, the checkbox is disabled and the
    	    // title gets a " (Locked)" suffix.
    	    if (position > 1) {
                holder.checkBox.setEnabled(false);
                holder.title.setText((CharSequence)(((PlanItem)items.get(position)).name + " (Locked)"));
            }
            else {
                holder.checkBox.setEnabled(true);
                holder.title.setText((CharSequence)((PlanItem)items.get(position)).name);
            }
        }
        else {
        	holder.title.setText((CharSequence)((PlanItem)items.get(position)).name);
        }
       
        // setChecked on a recycled checkbox fires the listener left from its earlier binding,
        // whose tag still holds the old position. Without the flag, that row's state would be
        // saved under the old index.
        this.suppressCheckEvents = true;
        holder.checkBox.setChecked(items.get(position).checked);
        this.suppressCheckEvents = false;
        holder.selectButton.setTag(position);
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Selects the tapped row, then calls Spinner's onDetachedFromWindow by reflection
                // to close the drop-down. If the lookup or the call throws, the stack trace is
                // printed and the selection still stands.
                PlanSpinnerAdapter.this.spinner.setSelection(position);

                // Close the drop-down through the spinner's hidden onDetachedFromWindow
                try
                {
                    final Method method = Spinner.class.getDeclaredMethod(

                    "onDetachedFromWindow" );

                    method.setAccessible( true );

                    method.invoke( spinner ); // void
                }

                catch( final Exception e )
                {
                    e.printStackTrace();
                }
            }
        }	);
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                // Preference keys are one-based while positions are zero-based: tag 0 is saved as
                // spinnerPlanIsCheckedPlan1.
                final int index = (int)compoundButton.getTag();
                if (!PlanSpinnerAdapter.this.suppressCheckEvents) {
                	// commit writes synchronously, so the read-back logged on the next line
                	// already sees the new value.
                	compoundButton.getContext().getSharedPreferences("Settings",Context.MODE_PRIVATE).edit().putBoolean("spinnerPlanIsCheckedPlan"+(index+1),isChecked).commit();
                	
                	Log.e("PlanAdapter","spinnerPlanIsCheckedPlan"+(index+1)+" "+SettingsPrefs.getSettingBoolean(holder.checkBox.getContext(), "spinnerPlanIsCheckedPlan"+(index+1)));
                	
                	 // notifyDataSetChanged then rebinds the rows, with the flag keeping that
                	 // rebind from saving again.
                	 PlanSpinnerAdapter.this.items.get(position).checked = isChecked;
                    ((PlanSpinnerAdapter)PlanSpinnerAdapter.this.spinner.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
    
    public final class ViewHolder {
        public TextView title;
        public CheckBox checkBox;
		public Button selectButton;
    }
}
