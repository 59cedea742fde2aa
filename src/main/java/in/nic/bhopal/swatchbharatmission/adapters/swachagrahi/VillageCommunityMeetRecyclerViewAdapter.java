package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockVillageMeetActivity;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeetingDetail;

import java.util.List;

/**
 * Lists the community meetings of a village. Tapping one opens its preview, from where it can be
 * locked.
 */
public class VillageCommunityMeetRecyclerViewAdapter extends RecyclerView.Adapter<VillageCommunityMeetRecyclerViewAdapter.MyViewHolder> {

    private List<VillageCommunityMeetingDetail> meetingList;
    private Context mContext;

    public VillageCommunityMeetRecyclerViewAdapter(List<VillageCommunityMeetingDetail> meetingList, Context mContext) {
        this.meetingList = meetingList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_swachhagrahi_b_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvItemNum.setText("" + (position + 1));
        holder.tvDescription.setText(Html.fromHtml(meetingList.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return meetingList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDescription, tvItemNum;

        private MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvItemNum = (TextView) view.findViewById(R.id.tvItemNum);
        }

        @Override
        public void onClick(View view) {
            VillageCommunityMeetingDetail meeting = meetingList.get(getAdapterPosition());
            Intent intent = new Intent(mContext, PreviewAndLockVillageMeetActivity.class);
            intent.putExtra("PREVIEW", meeting.toString());
            intent.putExtra("IS_LOCKED", (boolean) meeting.getIsLocked());
            intent.putExtra("VILAGE_ID", (int) meeting.getVillageId());
            intent.putExtra("VILLAGE_COMMUNITY_ID", (int) meeting.getId());
            mContext.startActivity(intent);
        }
    }
}
