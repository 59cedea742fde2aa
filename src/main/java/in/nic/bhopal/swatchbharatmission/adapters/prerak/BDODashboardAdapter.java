/*
 * Lists villages in a ListView as read-only rows, each giving the village and panchayat names with
 * the total household count and the counts with and without a toilet. It reuses the diary_list
 * layout but hides its three controls, so no row reacts to taps. getCount shows an alert through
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
import in.nic.bhopal.swatchbharatmission.helper.Village;

import java.util.List;

public class BDODashboardAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Holds Village objects; one row per element.
     */
    List<Village> diaryList;
    boolean msgNotShown = true;

    public BDODashboardAdapter(Activity activity, List<Village> diaryList) {
        this.activity = activity;
        this.diaryList = diaryList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        if (diaryList.size() > 0) {
            return diaryList.size();
        } else {
            // The alert appears once per adapter instance when there are no villages. The host
            // must be a BaseActivity.
            if (msgNotShown) {
                ((BaseActivity) activity).showAlert(activity, "Alert", "कोई ग्राम प्राप्त नहीं हुआ|");
                msgNotShown = false;
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Village.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View row;
        // Inflates a fresh row each time and ignores the recycled view, so odd rows simply keep
        // the layout's own background.
        row = inflater.inflate(R.layout.diary_list, null);

        if (position % 2 == 0) {
            row.setBackgroundColor(Color.parseColor("#e1d8cf"));
        }

        final Village village = diaryList.get(position);

        TextView tvDiaryDetails = (TextView) row.findViewById(R.id.tvDiaryDetails);
        TextView tvDiaryActivities = (TextView) row.findViewById(R.id.tvDiaryActivities);
        TextView tvItemNum = (TextView) row.findViewById(R.id.tvItemNum);
        Button btnAddActivity = (Button) row.findViewById(R.id.btnAddActivity);
        Button btnIsUploaded = (Button) row.findViewById(R.id.ivIsUploaded);

        tvItemNum.setText((position + 1) + "");

        // The three counts are printed exactly as the getters return them; nothing is summed or
        // checked here.
        tvDiaryDetails.setText(Html.fromHtml("<big>ग्राम: </big>" + village.getvName() +
                ", <big>पंचायत: </big>" + village.getGpName() +
                "<br><big>कुल हितग्राही: </big>" + village.getTotalHH() +
                ", <big>जिनका शौचालय बन चुका है: </big>" + village.getHhWithToilet() +
                ", <big>जिनका शौचालय नहीं बना है: </big>" + village.getHhWithoutToilet()));

        // The shared layout's add, activity-count and upload controls are all hidden for this
        // read-only list.
        btnAddActivity.setVisibility(View.GONE);
        tvDiaryActivities.setVisibility(View.GONE);
        btnIsUploaded.setVisibility(View.GONE);

        return row;
    }
}
