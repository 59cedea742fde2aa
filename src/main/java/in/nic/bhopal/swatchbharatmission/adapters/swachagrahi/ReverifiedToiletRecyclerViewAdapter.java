package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.model.ReverifiedToiletDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the re-verified toilets of a village. The filter keeps the rows whose GOI id or family
 * head name contains the typed text.
 */
public class ReverifiedToiletRecyclerViewAdapter extends RecyclerView.Adapter<ReverifiedToiletRecyclerViewAdapter.MyViewHolder> implements Filterable {

    private List<ReverifiedToiletDetail> toiletList;
    private List<ReverifiedToiletDetail> filteredList;
    private Context mContext;

    public ReverifiedToiletRecyclerViewAdapter(List<ReverifiedToiletDetail> toiletList, Context mContext) {
        this.toiletList = toiletList;
        this.filteredList = toiletList;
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
        holder.tvDescription.setText(Html.fromHtml(filteredList.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString().toLowerCase();
                List<ReverifiedToiletDetail> list = new ArrayList<>();
                for (ReverifiedToiletDetail detail : toiletList) {
                    if (String.valueOf(detail.getGoiId()).contains(query)
                            || String.valueOf(detail.getFamilyHeadName()).toLowerCase().contains(query)) {
                        list.add(detail);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (List<ReverifiedToiletDetail>) results.values;
                notifyDataSetChanged();
            }
        };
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
