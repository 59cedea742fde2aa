/*
 * Shows each LOB family as a text row with the head's name, father or husband name and samagra
 * family id. A tap starts UploadFamilyPhotoActivity with the village id, family id, LOB family id
 * and photo kind, but only when the photo kind is HOME or HEAD.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.UploadFamilyPhotoActivity;
import in.nic.bhopal.swatchbharatmission.helper.LOBFamily;

import java.util.List;

/**
 * Lists toiletless (LOB) families. When a photo is to be taken (PHOTO_OF "HOME" or "HEAD"), a tap
 * opens the photo screen for that family.
 */
public class LOBFamilyRecyclerViewAdapter extends TextRowAdapter<LOBFamily> {

    /**
     * Photo kind is passed on as the PHOTO_OF extra. It must not be null, since onItemClick calls
     * equals on it.
     */
    private String photoOf;

    public LOBFamilyRecyclerViewAdapter(List<LOBFamily> list, Context context, String photoOf) {
        super(list, context);
        this.photoOf = photoOf;
    }

    @Override
    String getText(LOBFamily item) {
        return "मुखिया का नाम - " + item.getFamilyHeadName() + "\n" +
                "पिता/पति का नाम - " + item.getFHName() + "\n" +
                "परिवार समग्र आईडी - " + item.getFamilyId();
    }

    @Override
    void onItemClick(LOBFamily item) {
        // Any value other than these two makes the tap do nothing. The extra keys, including the
        // spelling VILAGE_ID, must match what the photo screen reads.
        if (photoOf.equals("HOME") || photoOf.equals("HEAD")) {
            Intent intent = new Intent(context, UploadFamilyPhotoActivity.class);
            intent.putExtra("VILAGE_ID", item.getVillageId());
            intent.putExtra("FAMILY_ID", item.getFamilyId());
            intent.putExtra("LOB_FAMILY_ID", item.getLOBFamilyId());
            intent.putExtra("PHOTO_OF", photoOf);
            context.startActivity(intent);
        }
    }
}
