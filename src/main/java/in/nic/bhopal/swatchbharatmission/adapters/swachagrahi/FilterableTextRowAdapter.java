/*
 * Adds text filtering to TextRowAdapter for family lists. The full list is kept apart from the
 * list being shown. Each filter run scans the full list for items whose GOI id or family head name
 * contains the typed text, then swaps the result into the shown list and refreshes the view.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbered rows of families; the filter keeps the rows whose GOI id or family head name contains
 * the typed text.
 */
abstract class FilterableTextRowAdapter<T> extends TextRowAdapter<T> implements Filterable {

    /**
     * Never replaced by filtering, so each query searches every item rather than only the previous
     * result.
     */
    private List<T> allItems;

    FilterableTextRowAdapter(List<T> list, Context context) {
        super(list, context, true);
        this.allItems = list;
    }

    abstract Object getGoiId(T item);

    abstract String getFamilyHeadName(T item);

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Only the query and the head name are lowercased, while the id is compared as its
                // plain string form. An empty query keeps every item, because any string contains
                // "". For example, "ram" matches the head name "Ramesh".
                String query = constraint.toString().toLowerCase();
                List<T> filtered = new ArrayList<>();
                for (T item : allItems) {
                    if (String.valueOf(getGoiId(item)).contains(query)
                            || String.valueOf(getFamilyHeadName(item)).toLowerCase().contains(query)) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown list is replaced; allItems stays whole for the next query.
                list = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
