package in.nic.bhopal.swatchbharatmission.adapters.sankul;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.sankul.SwachagrahiByUser;

import java.util.List;

/**
 * Lists the Swachhagrahis mapped to the cluster facilitator, one numbered row each.
 */
public class SankulSwachagrahiRecyclerViewAdapter extends NumberedNameAdapter<SwachagrahiByUser> {

    public SankulSwachagrahiRecyclerViewAdapter(List<SwachagrahiByUser> swachagrahiList, Context mContext) {
        super(swachagrahiList, mContext);
    }

    @Override
    String getName(SwachagrahiByUser item) {
        return item.getName();
    }
}
