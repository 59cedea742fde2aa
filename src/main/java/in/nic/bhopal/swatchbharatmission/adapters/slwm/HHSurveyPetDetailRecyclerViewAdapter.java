package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;

import java.util.List;

/**
 * Form A (pets, toilet, water source) records of a village, one HTML-formatted row each.
 */
public class HHSurveyPetDetailRecyclerViewAdapter extends DetailRowAdapter<HouseholdSurveyPetDetail> {

    public HHSurveyPetDetailRecyclerViewAdapter(List<HouseholdSurveyPetDetail> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getDetail(HouseholdSurveyPetDetail item) {
        return item.toString();
    }
}
