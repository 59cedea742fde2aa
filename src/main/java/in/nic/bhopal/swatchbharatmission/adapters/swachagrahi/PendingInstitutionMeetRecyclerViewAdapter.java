/*
 * Shows each pending institution as a numbered row whose text is the item's toString() parsed as
 * HTML. Tags in that text format the row instead of showing as text, and taps do nothing.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.text.Html;

import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;

import java.util.List;

/**
 * Lists the institutions of a village whose sanitation profile is pending.
 */
public class PendingInstitutionMeetRecyclerViewAdapter extends TextRowAdapter<InstitutionProfileDetail> {

    public PendingInstitutionMeetRecyclerViewAdapter(List<InstitutionProfileDetail> institutionList, Context mContext) {
        super(institutionList, mContext, true);
    }

    @Override
    CharSequence getText(InstitutionProfileDetail item) {
        // Returning a CharSequence keeps the styled spans produced by Html.fromHtml.
        return Html.fromHtml(item.toString());
    }
}
