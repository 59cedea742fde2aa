package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.NigraniSamitiMemberListActivity;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;

import java.util.List;

/**
 * Lists the samitis of a village. Tapping a samiti opens its member list.
 */
public class SamitiRecyclerViewAdapter extends RecyclerView.Adapter<SamitiRecyclerViewAdapter.MyViewHolder> {

    private List<NigraniSamiti> samitiList;
    private Context mContext;

    public SamitiRecyclerViewAdapter(List<NigraniSamiti> samitiList, Context mContext) {
        this.samitiList = samitiList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_swachhagrahi_b_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NigraniSamiti samiti = samitiList.get(position);
        holder.tvItemNum.setText("" + (position + 1));
        holder.tvDescription.setText(samiti.getName() + "\nसमिति सदस्यों की संख्या: " + samiti.getTotalMember());
    }

    @Override
    public int getItemCount() {
        return samitiList.size();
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
            NigraniSamiti samiti = samitiList.get(getAdapterPosition());
            Intent intent = new Intent(mContext, NigraniSamitiMemberListActivity.class);
            intent.putExtra("SAMITI_ID", samiti.getId());
            intent.putExtra("SAMITI_NAME", samiti.getName());
            mContext.startActivity(intent);
        }
    }
}
