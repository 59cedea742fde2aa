package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.UploadFamilyPhotoActivity;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;

import java.util.List;

/**
 * Lists the households identified on this phone; a tap opens the photo screen for the household,
 * which has no LOB family id yet.
 */
public class NewHouseholdRecyclerViewAdapter extends TextRowAdapter<NewHouseHold> {

    private String photoOf;
    private int villageId;

    public NewHouseholdRecyclerViewAdapter(List<NewHouseHold> list, Context context, String photoOf, int villageId) {
        super(list, context);
        this.photoOf = photoOf;
        this.villageId = villageId;
    }

    @Override
    String getText(NewHouseHold item) {
        return item.toString();
    }

    @Override
    void onItemClick(NewHouseHold item) {
        Intent intent = new Intent(context, UploadFamilyPhotoActivity.class);
        intent.putExtra("VILAGE_ID", villageId);
        intent.putExtra("FAMILY_ID", item.getSamagraId());
        intent.putExtra("PHOTO_OF", photoOf);
        context.startActivity(intent);
    }
}
