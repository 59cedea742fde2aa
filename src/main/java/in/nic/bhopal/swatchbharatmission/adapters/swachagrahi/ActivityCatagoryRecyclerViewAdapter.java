/*
 * Lists diary categories by name. A tap starts DailyDairyHomeActivity with the tapped category's
 * id under CATEGORY_ID, and the other row behaviour is inherited from TextRowAdapter.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.DailyDairyHomeActivity;
import in.nic.bhopal.swatchbharatmission.model.ActivityCategory;

import java.util.List;

/**
 * Lists the diary categories; a tap opens the category's home with its CATEGORY_ID.
 */
public class ActivityCatagoryRecyclerViewAdapter extends TextRowAdapter<ActivityCategory> {

    public ActivityCatagoryRecyclerViewAdapter(List<ActivityCategory> list, Context context) {
        super(list, context);
    }

    @Override
    String getText(ActivityCategory item) {
        return item.getCategoryName();
    }

    @Override
    void onItemClick(ActivityCategory item) {
        Intent intent = new Intent(context, DailyDairyHomeActivity.class);
        // Extras are looked up by key, so renaming CATEGORY_ID here breaks the receiver unless it
        // is renamed there as well.
        intent.putExtra("CATEGORY_ID", item.getCategoryId());
        context.startActivity(intent);
    }
}
