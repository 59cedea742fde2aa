/*
 * Base adapter for the detail lists. Each record becomes one row whose text is the one-based row
 * number followed by the subclass's string, all parsed as HTML, and rows alternate between two
 * background colours. A subclass supplies only getDetail, and the list is kept by reference.
 */
package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;

import java.util.List;

/**
 * Shows each record as one numbered HTML-formatted row, rows in alternating colours; a subclass
 * gives the row's HTML.
 */
public abstract class DetailRowAdapter<T> extends RecyclerView.Adapter<DetailRowAdapter.ViewHolder> {

    private List<T> list;
    private Context context;

    protected DetailRowAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The returned text is parsed as HTML, so markup such as <b> or <br> is rendered instead of
     * shown.
     */
    protected abstract String getDetail(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slwm_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The number is joined before parsing, so it becomes part of the same HTML text.
        holder.tvDetail.setText(Html.fromHtml((position + 1) + ". " + getDetail(list.get(position))));
        // Parity uses the zero-based position, so the row numbered 1 gets slwm_row_even and the
        // row numbered 2 gets slwm_row_odd. The colour is set on every bind so a recycled row
        // doesn't keep its previous colour.
        holder.tvDetail.setBackgroundColor(ContextCompat.getColor(context,
                position % 2 == 0 ? R.color.slwm_row_even : R.color.slwm_row_odd));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDetail;

        ViewHolder(View view) {
            super(view);
            tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        }
    }
}
