/*
 * Shows each samiti member as a numbered row whose text is the member's toString(). Taps keep the
 * base class's empty default, so tapping a row does nothing.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamitiMember;

import java.util.List;

/**
 * Lists the members of one samiti.
 */
public class MemberRecyclerViewAdapter extends TextRowAdapter<NigraniSamitiMember> {

    public MemberRecyclerViewAdapter(List<NigraniSamitiMember> memberList, Context mContext) {
        // Passing true selects the numbered row layout.
        super(memberList, mContext, true);
    }

    @Override
    String getText(NigraniSamitiMember item) {
        return item.toString();
    }
}
