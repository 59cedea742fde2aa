package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;

import java.util.List;

/**
 * Lists the institutions of a village whose sanitation profile is pending.
 */
public class PendingInstitutionMeetRecyclerViewAdapter extends RecyclerView.Adapter<PendingInstitutionMeetRecyclerViewAdapter.MyViewHolder> {

    private List<InstitutionProfileDetail> institutionList;
    private Context mContext;

    public PendingInstitutionMeetRecyclerViewAdapter(List<InstitutionProfileDetail> institutionList, Context mContext) {
        this.institutionList = institutionList;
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
        holder.tvDescription.setText(Html.fromHtml(institutionList.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return institutionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDescription, tvItemNum;

        private MyViewHolder(View view) {
            super(view);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvItemNum = (TextView) view.findViewById(R.id.tvItemNum);
        }
    }
}
