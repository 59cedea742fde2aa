/*
 * Lists help material using each item's toString. A tap sends an ACTION_VIEW intent for the item's
 * URL, so the system picks an app to open it.
 */
package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import in.nic.bhopal.swatchbharatmission.model.HelpMaterial;

import java.util.List;

/**
 * Lists the published help material; a tap opens the material's address in a viewer.
 */
public class HelpMaterialRecyclerViewAdapter extends TextRowAdapter<HelpMaterial> {

    public HelpMaterialRecyclerViewAdapter(List<HelpMaterial> list, Context context) {
        super(list, context);
    }

    @Override
    String getText(HelpMaterial item) {
        return item.toString();
    }

    @Override
    void onItemClick(HelpMaterial item) {
        // isEmpty is true for both null and "", so an item without a URL does nothing when tapped.
        if (!TextUtils.isEmpty(item.getUrl())) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }
}
