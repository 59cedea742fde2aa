/*
 * Binds each waste sub-category to a row with its name and a quantity box. Typed text is stored in
 * two places: as raw text per position, so a recycled row can show it again, and as a parsed
 * double on the list item, so the value is kept even for rows that are off screen. Each holder
 * records the position it is bound to, and its single text watcher writes to that position. Bind
 * must therefore set the position before it restores the text.
 */
package in.nic.bhopal.swatchbharatmission.adapters.slwm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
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
    /**
     * Raw text keyed by adapter position. This only works while the list isn't reordered or
     * resized after typing begins.
     */
    private final SparseArray<String> quantities = new SparseArray<>();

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
        // Must come before setText, because setText fires afterTextChanged. Otherwise the restored
        // text would be stored under the position this recycled holder showed before.
        holder.boundPosition = position;
        // Rows never typed in get "", which clears text left over from a recycled holder. The
        // watcher then runs and sets that row's item quantity to 0.0.
        holder.etDailyProductionQuantity.setText(quantities.get(position, ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubCategoryName;
        public EditText etDailyProductionQuantity;
        int boundPosition = RecyclerView.NO_POSITION;

        ViewHolder(View view) {
            super(view);
            tvSubCategoryName = (TextView) view.findViewById(R.id.tvSubCategoryName);
            etDailyProductionQuantity = (EditText) view.findViewById(R.id.etDailyProductionQuantity);
            // The watcher is attached once per holder, not on each bind, and it follows rebinds
            // through boundPosition.
            etDailyProductionQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // boundPosition is NO_POSITION until the first bind, so text changes before
                    // then are ignored.
                    if (boundPosition != RecyclerView.NO_POSITION) {
                        quantities.put(boundPosition, s.toString());
                        // Kept on the item too, so a row scrolled out of view at save time keeps it.
                        try {
                            // "2.5" stores 2.5. Both "" and "abc" throw, so the catch stores 0.0,
                            // which means clearing the box sets the quantity to 0.0.
                            list.get(boundPosition).setWasteQuantity(Double.parseDouble(s.toString()));
                        } catch (Exception e) {
                            list.get(boundPosition).setWasteQuantity(0.0);
                        }
                    }
                }
            });
        }
    }
}
