/*
 * Lists families eligible for inspection. Each row has a running number and an HTML block with the
 * family head, the family id and the subcategory. When the list is empty, the adapter asks the
 * host ListFamiliesForInspection to show an alert, once per adapter instance.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.ListFamiliesForInspection;
import in.nic.bhopal.swatchbharatmission.helper.Families;

import java.util.List;

public class EligibleFamiliesAdapter extends BaseAdapter {
    Activity activity;
    List<Families> data;
    LayoutInflater inflater;
    /**
     * Set to false after the empty-list alert, so repeated getCount calls from the list do not
     * raise the alert again.
     */
    boolean msgNotShown = true;

    public EligibleFamiliesAdapter(Activity context, List<Families> data) {
        activity = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (data.size() <= 0) {

            // The host activity must be a ListFamiliesForInspection, or this cast throws
            // ClassCastException.
            if (msgNotShown) {
                ((ListFamiliesForInspection) activity).showAlert(activity, "Alert", "No family for inspection, please import new families");
                msgNotShown = false;
            }

            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View vi = inflater.inflate(R.layout.list_eligible_families, null);
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#FFEDDBBE"));
        }

        TextView tvFamily = (TextView) vi.findViewById(R.id.tvFamily);
        TextView tvFamilyNumber = (TextView) vi.findViewById(R.id.tvFamilyNumber);

        // Set outside the try, so the row number appears even if reading the family fails.
        tvFamilyNumber.setText("" + (position + 1));

        try {

            Families family = data.get(position);
            // Example: head Ram, id 42 and subcategory SC render as two lines. The first has the
            // enlarged label, Ram and [42]; the second has the enlarged category label and SC.
            tvFamily.setText(Html.fromHtml("<big>मुखिया: </big>" + family.getFamilyHead() + " [" + family.getFamilyId() + "]"
                    + "<br><big>वर्ग: </big>" + family.getSubCategory()));

        } catch (Exception e) {

        }

        return vi;
    }

}
