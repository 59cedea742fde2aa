/*
 * Base adapter for numbered name lists. It shows each item in Android's built-in one-line row as
 * "n. name", and a subclass supplies only how the name is taken from an item.
 */
package in.nic.bhopal.swatchbharatmission.adapters.sankul;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists names one numbered row each; a subclass says where an item's name comes from.
 */
abstract class NumberedNameAdapter<T> extends RecyclerView.Adapter<NumberedNameAdapter.MyViewHolder> {

    private List<T> list;
    private Context mContext;

    NumberedNameAdapter(List<T> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Called on every bind, so it should be cheap. A null return shows as "null".
     */
    abstract String getName(T item);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Android's stock single-line layout, whose only TextView is android.R.id.text1.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // One-based numbering: position 2 with name "Ram" shows "3. Ram".
        holder.tvName.setText((position + 1) + ". " + getName(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        private MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
