package in.nic.bhopal.swatchbharatmission.adapters.sankul;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;

import java.util.List;

/**
 * Lists the gram panchayats mapped to the cluster facilitator, one numbered row each.
 */
public class SankulGPRecyclerViewAdapter extends RecyclerView.Adapter<SankulGPRecyclerViewAdapter.MyViewHolder> {

    private List<SankulGP> gpList;
    private Context mContext;

    public SankulGPRecyclerViewAdapter(List<SankulGP> gpList, Context mContext) {
        this.gpList = gpList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvName.setText((position + 1) + ". " + gpList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return gpList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        private MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
