package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.model.IllMemberDetail;

import java.util.List;

/**
 * Ill members added on form C before it is saved: name, age, disease and treatment cost.
 */
public class IllMemberDetailRecyclerViewAdapter extends RecyclerView.Adapter<IllMemberDetailRecyclerViewAdapter.ViewHolder> {

    private List<IllMemberDetail> list;
    private Context context;

    public IllMemberDetailRecyclerViewAdapter(List<IllMemberDetail> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slwm_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IllMemberDetail item = list.get(position);
        holder.tvDetail.setText(Html.fromHtml((position + 1) + ". " + "<b>" + item.getMemberName() + "</b> (" + item.getAge() + ")<br>" + item.getDiseaseName() + " - " + item.getTreatmentCost() + " रु."));
        holder.tvDetail.setBackgroundColor(ContextCompat.getColor(context,
                position % 2 == 0 ? R.color.slwm_row_even : R.color.slwm_row_odd));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDetail;

        ViewHolder(View view) {
            super(view);
            tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        }
    }
}
