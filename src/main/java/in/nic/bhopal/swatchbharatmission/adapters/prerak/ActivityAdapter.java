/*
 * Feeds a ListView with diary activities, one row per DiaryActivity showing its purpose,
 * sub-purpose, time range and details. Rows reuse the shared diary_list layout with the
 * add-activity button and activity count hidden, leaving only an upload button. Clicking it hands
 * the item to the hosting ViewDiariesActivity's saveDiaryActivity. When the list is empty,
 * getCount raises an alert through that same activity instead.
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
import in.nic.bhopal.swatchbharatmission.activity.prerak.ViewDiariesActivity;
import in.nic.bhopal.swatchbharatmission.helper.prerak.DiaryActivity;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    List<DiaryActivity> diaryList;
    /**
     * Cleared after the empty-list alert, so repeated getCount calls by the ListView show it only
     * once per adapter.
     */
    boolean msgNotShown = true;

    public ActivityAdapter(Activity activity, List<DiaryActivity> diaryList) {
        this.activity = activity;
        this.diaryList = diaryList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        if (diaryList.size() > 0) {
            return diaryList.size();
        } else {
            // The host must be a ViewDiariesActivity or this cast throws.
            if (msgNotShown) {
                ((ViewDiariesActivity) activity).showAlert(activity, "Alert", "अपने अभी तक कोई गतिविधि दर्ज नही की है");
                msgNotShown = false;
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the DiaryActivity; callers must index diaryList
        // directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View row;
        // A new row is inflated on every call and the recycled view argument is ignored, so
        // nothing carries over from another position; that is why odd rows need no explicit
        // background reset.
        row = inflater.inflate(R.layout.diary_list, null);

        if (position % 2 == 0) {
            row.setBackgroundColor(Color.parseColor("#e1d8cf"));
        }

        final DiaryActivity diaryActivity = diaryList.get(position);

        TextView tvDiaryDetails = (TextView) row.findViewById(R.id.tvDiaryDetails);
        TextView tvDiaryActivities = (TextView) row.findViewById(R.id.tvDiaryActivities);
        TextView tvItemNum = (TextView) row.findViewById(R.id.tvItemNum);
        Button btnAddActivity = (Button) row.findViewById(R.id.btnAddActivity);
        Button btnIsUploaded = (Button) row.findViewById(R.id.ivIsUploaded);

        tvItemNum.setText((position + 1) + "");

        tvDiaryDetails.setText(Html.fromHtml("<big>गतिविधि का उद्धेश्य: </big>" + diaryActivity.getPurpose() +
                "<br><big>गतिविधि कार्य: </big>" + diaryActivity.getSubPurpose() +
                "<br><big>गतिविधि का समय: </big>" + diaryActivity.getFromTime() + " - " + diaryActivity.getToTime() +
                "<br><big>विवरण: </big>" + diaryActivity.getPurposeValue()));

        btnAddActivity.setVisibility(View.GONE);
        tvDiaryActivities.setVisibility(View.GONE);

        btnIsUploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only items flagged 0 are sent; for any other flag value the click does nothing.
                if(diaryActivity.getIsUploaded()==0) {
                    ((ViewDiariesActivity) activity).saveDiaryActivity(diaryActivity);
                }
            }
        });

        // Only flag 1 hides the button; any other value leaves it visible.
        if (diaryActivity.getIsUploaded() == 1) {
            btnIsUploaded.setVisibility(View.GONE);
        }
        return row;
    }
}
