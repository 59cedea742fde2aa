/*
 * Lists preraks mapped to the user in a ListView as read-only rows, each giving name and
 * designation, residential address, working location and mobile number. It reuses the diary_list
 * layout with every control hidden, so rows have no click actions. getCount shows an alert through
 * the host when the list is empty.
 */
package in.nic.bhopal.swatchbharatmission.adapters.prerak;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.prerak.StarPrerak;

import java.util.List;

public class StarPrerakAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Holds StarPrerak objects; one row per element.
     */
    List<StarPrerak> diaryList;
    boolean msgNotShown = true;

    public StarPrerakAdapter(Activity activity, List<StarPrerak> diaryList) {
        this.activity = activity;
        this.diaryList = diaryList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        if (diaryList.size() > 0) {
            return diaryList.size();
        } else {
            // The alert appears once per adapter instance when no prerak is mapped. The host must
            // be a BaseActivity.
            if (msgNotShown) {
                ((BaseActivity) activity).showAlert(activity, "Alert", "कोई प्रेरक मैप नहीं किया गया है");
                msgNotShown = false;
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the StarPrerak.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View row;
        // Inflates a fresh row per call and ignores the recycled view, so only even rows need an
        // explicit background.
        row = inflater.inflate(R.layout.diary_list, null);

        if (position % 2 == 0) {
            row.setBackgroundColor(Color.parseColor("#e1d8cf"));
        }

        final StarPrerak prerak = diaryList.get(position);

        TextView tvDiaryDetails = (TextView) row.findViewById(R.id.tvDiaryDetails);
        TextView tvDiaryActivities = (TextView) row.findViewById(R.id.tvDiaryActivities);
        TextView tvItemNum = (TextView) row.findViewById(R.id.tvItemNum);
        Button btnAddActivity = (Button) row.findViewById(R.id.btnAddActivity);
        Button btnIsUploaded = (Button) row.findViewById(R.id.ivIsUploaded);

        tvItemNum.setText((position + 1) + "");

        // The address is built from four getters joined by commas in the order rVW, rGP, rLB,
        // rDistrict, and the working location from wLB and wD; values are inserted as returned.
        tvDiaryDetails.setText(Html.fromHtml(prerak.getName() + " [" + prerak.getDesignation() + "]" +
                "<br> पता: " + prerak.getrVW() + ", " + prerak.getrGP() + ", " + prerak.getrLB() + ", " + prerak.getrDistrict() +
                "<br><big>कार्यरत हैं: </big>" + prerak.getwLB() + ", " + prerak.getwD() +
                "<br><big>मोबाइल: </big>" + prerak.getMobile()));

        // The add, activity-count and upload controls from the shared layout are all hidden here.
        btnAddActivity.setVisibility(View.GONE);
        tvDiaryActivities.setVisibility(View.GONE);
        btnIsUploaded.setVisibility(View.GONE);

        return row;
    }
}
