package in.nic.bhopal.swatchbharatmission.adapters.sankul;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;

import java.util.List;

/**
 * Lists the gram panchayats mapped to the cluster facilitator, one numbered row each.
 */
public class SankulGPRecyclerViewAdapter extends NumberedNameAdapter<SankulGP> {

    public SankulGPRecyclerViewAdapter(List<SankulGP> gpList, Context mContext) {
        super(gpList, mContext);
    }

    @Override
    String getName(SankulGP item) {
        return item.getName();
    }
}
