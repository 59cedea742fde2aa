package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;

import java.util.List;

/**
 * Form B (household waste) records of a village, one HTML-formatted row each.
 */
public class HHSurveyWasteDetailRecyclerViewAdapter extends DetailRowAdapter<HouseholdSurveyWasteDetail> {

    public HHSurveyWasteDetailRecyclerViewAdapter(List<HouseholdSurveyWasteDetail> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getDetail(HouseholdSurveyWasteDetail item) {
        return item.toString();
    }
}
