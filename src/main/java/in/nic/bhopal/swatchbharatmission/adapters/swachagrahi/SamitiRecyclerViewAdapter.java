/*
 * Shows each samiti as a numbered row with its name and a second line giving the member count. A
 * tap starts NigraniSamitiMemberListActivity with the samiti's id and name.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.NigraniSamitiMemberListActivity;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;

import java.util.List;

/**
 * Lists the samitis of a village. Tapping a samiti opens its member list.
 */
public class SamitiRecyclerViewAdapter extends TextRowAdapter<NigraniSamiti> {

    public SamitiRecyclerViewAdapter(List<NigraniSamiti> samitiList, Context mContext) {
        super(samitiList, mContext, true);
    }

    @Override
    String getText(NigraniSamiti samiti) {
        // The count comes from the stored totalMember field, not from counting member rows. A
        // samiti named A with totalMember 5 shows A, then a line ending in 5.
        return samiti.getName() + "\nसमिति सदस्यों की संख्या: " + samiti.getTotalMember();
    }

    @Override
    void onItemClick(NigraniSamiti samiti) {
        Intent intent = new Intent(context, NigraniSamitiMemberListActivity.class);
        intent.putExtra("SAMITI_ID", samiti.getId());
        // The name is sent as its own extra next to the id.
        intent.putExtra("SAMITI_NAME", samiti.getName());
        context.startActivity(intent);
    }
}
