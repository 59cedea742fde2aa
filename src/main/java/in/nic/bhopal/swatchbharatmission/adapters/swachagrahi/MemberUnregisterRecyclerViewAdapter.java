/*
 * Shows each samiti member as a numbered row of its toString() text. A tap starts
 * UnregisterConfirmationActivity with the member's id and its samiti id as extras.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.UnregisterConfirmationActivity;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamitiMember;

import java.util.List;

/**
 * Lists the members of one samiti. Tapping a member opens the removal confirmation.
 */
public class MemberUnregisterRecyclerViewAdapter extends TextRowAdapter<NigraniSamitiMember> {

    public MemberUnregisterRecyclerViewAdapter(List<NigraniSamitiMember> memberList, Context mContext) {
        super(memberList, mContext, true);
    }

    @Override
    String getText(NigraniSamitiMember item) {
        return item.toString();
    }

    @Override
    void onItemClick(NigraniSamitiMember member) {
        // The context must be able to start an activity. Both ids are sent under fixed keys, and
        // the confirmation screen must read them with the same keys and as the same types.
        Intent intent = new Intent(context, UnregisterConfirmationActivity.class);
        intent.putExtra("MEMBER_ID", member.getId());
        intent.putExtra("SAMITI_ID", member.getSamitiId());
        context.startActivity(intent);
    }
}
