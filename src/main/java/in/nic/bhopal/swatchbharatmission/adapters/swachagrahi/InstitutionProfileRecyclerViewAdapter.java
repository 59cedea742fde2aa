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
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockInstitutionProfileActivity;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;

import java.util.List;

/**
 * Lists the institutions of a village. Tapping one opens its sanitation profile, from where it
 * can be locked.
 */
public class InstitutionProfileRecyclerViewAdapter extends RecyclerView.Adapter<InstitutionProfileRecyclerViewAdapter.MyViewHolder> {

    private List<InstitutionProfileDetail> profileList;
    private Context mContext;

    public InstitutionProfileRecyclerViewAdapter(List<InstitutionProfileDetail> profileList, Context mContext) {
        this.profileList = profileList;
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
        holder.tvDescription.setText(Html.fromHtml(profileList.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return profileList.size();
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
            InstitutionProfileDetail profile = profileList.get(getAdapterPosition());
            Intent intent = new Intent(mContext, PreviewAndLockInstitutionProfileActivity.class);
            intent.putExtra("PREVIEW", profile.toString());
            intent.putExtra("IS_LOCKED", profile.isLocked());
            intent.putExtra("VILAGE_ID", profile.getVillageId());
            intent.putExtra("INSTITUTION_ID", profile.getInstitutionId());
            mContext.startActivity(intent);
        }
    }
}
