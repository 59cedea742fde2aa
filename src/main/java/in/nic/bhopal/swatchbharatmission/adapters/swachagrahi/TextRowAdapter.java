/*
 * Base RecyclerView adapter. A subclass supplies each row's text and may supply a tap action,
 * while this class inflates the layout, binds the text, numbers the rows and routes taps. The
 * numbered flag is fixed at construction and chooses both the layout and the TextView id used for
 * the text. For that reason the ViewHolder is built with the same flag as the inflate call.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;

import java.util.List;

/**
 * Shows each item of a list as one row of text; a subclass gives the text and what a tap does.
 * Numbered rows (adapter_swachhagrahi_b_row) show the item's number beside its text.
 */
abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.ViewHolder> {

    /**
     * The list is kept by reference. After it changes, the adapter needs a notify call before the
     * rows redraw.
     */
    protected List<T> list;
    protected Context context;
    private boolean numbered;

    TextRowAdapter(List<T> list, Context context) {
        this(list, context, false);
    }

    TextRowAdapter(List<T> list, Context context, boolean numbered) {
        this.list = list;
        this.context = context;
        this.numbered = numbered;
    }

    abstract CharSequence getText(T item);

    /**
     * Does nothing by default. Subclasses override it to react when a row is tapped.
     */
    void onItemClick(T item) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(numbered ? R.layout.adapter_swachhagrahi_b_row : R.layout.swa_list_item, parent, false);
        return new ViewHolder(view, numbered);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T item = list.get(position);
        if (numbered) {
            // Numbers start at 1: position 0 shows 1 and position 4 shows 5.
            holder.tvItemNum.setText("" + (position + 1));
        }
        holder.tvItem.setText(getText(item));
        // A new listener is set on every bind because a recycled row may now show a different
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem, tvItemNum;

        ViewHolder(View itemView, boolean numbered) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(numbered ? R.id.tvDescription : R.id.tvItem);
            // tvItemNum is only written for numbered rows, so what this lookup finds matters only
            // in that layout.
            tvItemNum = (TextView) itemView.findViewById(R.id.tvItemNum);
        }
    }
}
