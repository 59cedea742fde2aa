/*
 * Shows each community meeting as a numbered row of its toString() parsed as HTML. A tap starts
 * PreviewAndLockVillageMeetActivity with that text, the lock state, the village id and the meeting
 * id.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockVillageMeetActivity;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeetingDetail;

import java.util.List;

/**
 * Lists the community meetings of a village. Tapping one opens its preview, from where it can be
 * locked.
 */
public class VillageCommunityMeetRecyclerViewAdapter extends TextRowAdapter<VillageCommunityMeetingDetail> {

    public VillageCommunityMeetRecyclerViewAdapter(List<VillageCommunityMeetingDetail> meetingList, Context mContext) {
        super(meetingList, mContext, true);
    }

    @Override
    CharSequence getText(VillageCommunityMeetingDetail item) {
        return Html.fromHtml(item.toString());
    }

    @Override
    void onItemClick(VillageCommunityMeetingDetail meeting) {
        Intent intent = new Intent(context, PreviewAndLockVillageMeetActivity.class);
        // The raw toString() text is sent, not the parsed HTML, so the preview screen receives the
        // markup itself.
        intent.putExtra("PREVIEW", meeting.toString());
        // The casts fix the extra types as boolean and int. The receiving screen must read them
        // with the matching typed getters, or it gets defaults.
        intent.putExtra("IS_LOCKED", (boolean) meeting.getIsLocked());
        intent.putExtra("VILAGE_ID", (int) meeting.getVillageId());
        intent.putExtra("VILLAGE_COMMUNITY_ID", (int) meeting.getId());
        context.startActivity(intent);
    }
}
