package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.adapters.slwm.DetailRowAdapter;
import in.nic.bhopal.swatchbharatmission.model.IllMemberDetail;

import java.util.List;

/**
 * Ill members added on form C before it is saved: name, age, disease and treatment cost.
 */
public class IllMemberDetailRecyclerViewAdapter extends DetailRowAdapter<IllMemberDetail> {

    public IllMemberDetailRecyclerViewAdapter(List<IllMemberDetail> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getDetail(IllMemberDetail item) {
        return "<b>" + item.getMemberName() + "</b> (" + item.getAge() + ")<br>" + item.getDiseaseName() + " - " + item.getTreatmentCost() + " रु.";
    }
}
