package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiGPVillage;

import java.util.List;

/**
 * Lists the villages mapped to the Swachhagrahi, each with its gram panchayat.
 */
public class SwachhagrahiGPVillageRecyclerViewAdapter extends TextRowAdapter<SwachhagrahiGPVillage> {

    public SwachhagrahiGPVillageRecyclerViewAdapter(List<SwachhagrahiGPVillage> list, Context context) {
        super(list, context);
    }

    @Override
    String getText(SwachhagrahiGPVillage item) {
        return item.toString();
    }
}
