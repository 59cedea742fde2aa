package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.text.Html;

import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;

import java.util.List;

/**
 * Lists the families of a village that await verification. The filter keeps the rows whose GOI
 * id or family head name contains the typed text.
 */
public class PendingReverificationFamilyRecyclerViewAdapter extends FilterableTextRowAdapter<IHHLFamilyDetail> {

    public PendingReverificationFamilyRecyclerViewAdapter(List<IHHLFamilyDetail> familyList, Context mContext) {
        super(familyList, mContext);
    }

    @Override
    CharSequence getText(IHHLFamilyDetail item) {
        return Html.fromHtml(item.toString());
    }

    @Override
    Object getGoiId(IHHLFamilyDetail item) {
        return item.getGoiID();
    }

    @Override
    String getFamilyHeadName(IHHLFamilyDetail item) {
        return item.getFamilyHeadName();
    }
}
