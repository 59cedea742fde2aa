/*
 * Supplies each illness record's toString as the row detail, and DetailRowAdapter adds the number,
 * HTML parsing and alternating colours.
 */
package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;

import java.util.List;

/**
 * Form C (illness) records of a village, one HTML-formatted row each.
 */
public class HHSurveyIllnessDetailRecyclerViewAdapter extends DetailRowAdapter<HouseholdSurveyIllnessDetail> {

    public HHSurveyIllnessDetailRecyclerViewAdapter(List<HouseholdSurveyIllnessDetail> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getDetail(HouseholdSurveyIllnessDetail item) {
        // Any line breaks or bold text must come from markup in toString, because the base parses
        // it as HTML.
        return item.toString();
    }
}
