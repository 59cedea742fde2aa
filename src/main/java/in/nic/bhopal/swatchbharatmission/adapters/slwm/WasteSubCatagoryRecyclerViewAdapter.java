package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.model.WasteSubCategory;

import java.util.List;

/**
 * One row per waste sub-category with a box for its daily quantity. The survey forms read the
 * boxes back through findViewHolderForAdapterPosition, row i being sub-category i of the list.
 */
public class WasteSubCatagoryRecyclerViewAdapter extends RecyclerView.Adapter<WasteSubCatagoryRecyclerViewAdapter.ViewHolder> {

    private List<WasteSubCategory> list;
    private Context context;

    public WasteSubCatagoryRecyclerViewAdapter(List<WasteSubCategory> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waste_sub_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvSubCategoryName.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubCategoryName;
        public EditText etDailyProductionQuantity;

        ViewHolder(View view) {
            super(view);
            tvSubCategoryName = (TextView) view.findViewById(R.id.tvSubCategoryName);
            etDailyProductionQuantity = (EditText) view.findViewById(R.id.etDailyProductionQuantity);
        }
    }
}
