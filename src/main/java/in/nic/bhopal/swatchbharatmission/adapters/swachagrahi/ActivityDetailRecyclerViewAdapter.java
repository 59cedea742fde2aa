/*
 * Row text is each ActivityDetail's toString, and this subclass adds no click action of its own.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.ActivityDetail;

import java.util.List;

/**
 * Lists the recorded activities of a village.
 */
public class ActivityDetailRecyclerViewAdapter extends TextRowAdapter<ActivityDetail> {

    public ActivityDetailRecyclerViewAdapter(List<ActivityDetail> list, Context context) {
        super(list, context);
    }

    @Override
    String getText(ActivityDetail item) {
        return item.toString();
    }
}
