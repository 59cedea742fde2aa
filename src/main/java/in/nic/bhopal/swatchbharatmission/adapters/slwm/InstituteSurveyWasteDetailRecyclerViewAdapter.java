/*
 * Supplies each institution waste record's toString as the row detail, and DetailRowAdapter adds
 * the number, HTML parsing and alternating colours.
 */
package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;

import java.util.List;

/**
 * Institution waste survey records of a village, one HTML-formatted row each.
 */
public class InstituteSurveyWasteDetailRecyclerViewAdapter extends DetailRowAdapter<InstituteSurveyWasteDetail> {

    public InstituteSurveyWasteDetailRecyclerViewAdapter(List<InstituteSurveyWasteDetail> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getDetail(InstituteSurveyWasteDetail item) {
        // Any line breaks or bold text must come from markup in toString, because the base parses
        // it as HTML.
        return item.toString();
    }
}
