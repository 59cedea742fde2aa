/*
 * Shows each village sanitation profile as a numbered row of its toString() parsed as HTML. A tap
 * starts PreviewAndLockVillageProfileActivity with the raw text, the lock state and the village
 * id.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockVillageProfileActivity;
import in.nic.bhopal.swatchbharatmission.model.VillageProfileDetail;

import java.util.List;

/**
 * Lists village sanitation profiles. Tapping one opens its preview, from where it can be locked.
 */
public class VillageProfileRecyclerViewAdapter extends TextRowAdapter<VillageProfileDetail> {

    public VillageProfileRecyclerViewAdapter(List<VillageProfileDetail> profileList, Context mContext) {
        super(profileList, mContext, true);
    }

    @Override
    CharSequence getText(VillageProfileDetail item) {
        return Html.fromHtml(item.toString());
    }

    @Override
    void onItemClick(VillageProfileDetail profile) {
        Intent intent = new Intent(context, PreviewAndLockVillageProfileActivity.class);
        // Apart from the preview text and the lock state, the village id is the only key sent. No
        // profile record id travels with it.
        intent.putExtra("PREVIEW", profile.toString());
        intent.putExtra("IS_LOCKED", profile.isLocked());
        intent.putExtra("VILAGE_ID", profile.getVillageId());
        context.startActivity(intent);
    }
}
