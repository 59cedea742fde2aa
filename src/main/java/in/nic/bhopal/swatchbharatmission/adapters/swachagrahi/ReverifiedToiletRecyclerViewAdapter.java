package in.nic.bhopal.swatchbharatmission.adapters.swachagrahi;

import android.content.Context;
import android.text.Html;

import in.nic.bhopal.swatchbharatmission.model.ReverifiedToiletDetail;

import java.util.List;

/**
 * Lists the re-verified toilets of a village. The filter keeps the rows whose GOI id or family
 * head name contains the typed text.
 */
public class ReverifiedToiletRecyclerViewAdapter extends FilterableTextRowAdapter<ReverifiedToiletDetail> {

    public ReverifiedToiletRecyclerViewAdapter(List<ReverifiedToiletDetail> toiletList, Context mContext) {
        super(toiletList, mContext);
    }

    @Override
    CharSequence getText(ReverifiedToiletDetail item) {
        return Html.fromHtml(item.toString());
    }

    @Override
    Object getGoiId(ReverifiedToiletDetail item) {
        return item.getGoiId();
    }

    @Override
    String getFamilyHeadName(ReverifiedToiletDetail item) {
        return item.getFamilyHeadName();
    }
}
