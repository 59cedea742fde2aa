package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;

import java.util.List;

/**
 * Household profiles of a village as fetched from the server, one HTML-formatted row each.
 */
public class HHProfileRecyclerViewAdapter extends DetailRowAdapter<HouseholdProfile> {

    public HHProfileRecyclerViewAdapter(List<HouseholdProfile> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getDetail(HouseholdProfile item) {
        return item.getDetail();
    }
}
