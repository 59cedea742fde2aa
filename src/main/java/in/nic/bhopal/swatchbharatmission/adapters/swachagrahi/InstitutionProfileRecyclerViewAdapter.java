/*
 * Lists a village's institutions, showing each profile's toString rendered as HTML. A tap sends
 * that same text, the lock flag, the village id and the institution id to
 * PreviewAndLockInstitutionProfileActivity.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockInstitutionProfileActivity;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;

import java.util.List;

/**
 * Lists the institutions of a village. Tapping one opens its sanitation profile, from where it
 * can be locked.
 */
public class InstitutionProfileRecyclerViewAdapter extends TextRowAdapter<InstitutionProfileDetail> {

    public InstitutionProfileRecyclerViewAdapter(List<InstitutionProfileDetail> profileList, Context mContext) {
        super(profileList, mContext, true);
    }

    @Override
    CharSequence getText(InstitutionProfileDetail item) {
        // Returns the parsed Spanned text rather than the raw string, so tags in toString are
        // rendered in the row.
        return Html.fromHtml(item.toString());
    }

    @Override
    void onItemClick(InstitutionProfileDetail profile) {
        Intent intent = new Intent(context, PreviewAndLockInstitutionProfileActivity.class);
        // Sends the raw, unparsed toString, so the receiving screen gets the markup itself.
        intent.putExtra("PREVIEW", profile.toString());
        intent.putExtra("IS_LOCKED", profile.isLocked());
        // Extras are looked up by key, so VILAGE_ID must keep this exact spelling unless the
        // receiving screen changes too.
        intent.putExtra("VILAGE_ID", profile.getVillageId());
        intent.putExtra("INSTITUTION_ID", profile.getInstitutionId());
        context.startActivity(intent);
    }
}
