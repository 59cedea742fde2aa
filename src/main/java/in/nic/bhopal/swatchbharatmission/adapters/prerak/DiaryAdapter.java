/*
 * Lists a user's diaries in a ListView, each row showing place and remark, the number of recorded
 * activities, and buttons to add an activity or upload the diary. Taps are routed to the hosting
 * ViewDiariesActivity: the activity count opens that diary's activities, upload calls saveDiary,
 * and add starts AddDiaryActivity with the diary id. Adding is gated by dateDifference, which
 * allows it only within two days of the diary date. An empty list triggers a one-time alert
 * through the host.
 */
package in.nic.bhopal.swatchbharatmission.adapters.prerak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.prerak.AddDiaryActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.ViewDiariesActivity;
import in.nic.bhopal.swatchbharatmission.helper.prerak.Diary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DiaryAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    List<Diary> diaryList;
    /**
     * Cleared after the empty-list alert so getCount shows it only once per adapter.
     */
    boolean msgNotShown = true;

    public DiaryAdapter(Activity activity, List<Diary> diaryList) {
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
                ((ViewDiariesActivity) activity).showAlert(activity, "Alert", "अपने अभी तक कोई डायरी दर्ज नही की है");
                msgNotShown = false;
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Diary.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View row;
        // A new row is inflated per call and the recycled view is ignored, so hidden buttons and
        // replaced text never leak into another row.
        row = inflater.inflate(R.layout.diary_list, null);

        if (position % 2 == 0) {
            row.setBackgroundColor(Color.parseColor("#e1d8cf"));
        }

        final Diary diary = diaryList.get(position);

        TextView tvDiaryDetails = (TextView) row.findViewById(R.id.tvDiaryDetails);
        TextView tvDiaryActivities = (TextView) row.findViewById(R.id.tvDiaryActivities);
        TextView tvItemNum = (TextView) row.findViewById(R.id.tvItemNum);
        Button btnAddActivity = (Button) row.findViewById(R.id.btnAddActivity);
        Button btnIsUploaded = (Button) row.findViewById(R.id.ivIsUploaded);

        tvItemNum.setText((position + 1) + "");

        tvDiaryDetails.setText(Html.fromHtml("<big>गतिविधि का स्थान: </big>" + diary.getDiaryPlace() +
                "<br><big>रिमार्क: </big>" + diary.getRemark()));

        // Tapping the count asks the host to show the activities for this diary's ID.
        tvDiaryActivities.setText("कुल दर्ज गतिविधियाँ: " + diary.getNoOfActivities());

        tvDiaryActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewDiariesActivity)activity).showDiariesActivities(diary.getDiaryID());
            }
        });

        // location 5: on leave
        if (diary.getLocationID() == 5) {
            btnAddActivity.setVisibility(View.GONE);
            // This replaces the details set above, so it must come after that setText; the remark
            // is kept, the place is dropped.
            tvDiaryDetails.setText(Html.fromHtml("<big>स्थिति: </big> अवकाश पर है" +
                    "<br><big>रिमार्क: </big>" + diary.getRemark()));
        }

        // The listener is attached even for on-leave rows, but there the button is hidden, so it
        // cannot be tapped.
        btnAddActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Out-of-window diaries show an alert instead of opening the add screen.
                if (dateDifference(diary)) {

                    Intent intent = new Intent(activity, AddDiaryActivity.class);
                    // AddDiaryActivity receives the diary id under the key DiaryId.
                    intent.putExtra("DiaryId", diaryList.get(position).getDiaryID());
                    activity.startActivity(intent);
                } else {
                    ((ViewDiariesActivity)activity).showAlert(activity,"Alert","आप डायरी दिनांक से दो दिवसों में ही गतिविधि जो\u095c सकते है");
                }
            }
        });

        btnIsUploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only diaries flagged 0 are sent; any other flag value makes the tap a no-op.
                if (diary.getIsUploaded() == 0) {
                    ((ViewDiariesActivity) activity).saveDiary(diary);
                }
            }

        });

        // Only flag 1 hides the upload button.
        if (diary.getIsUploaded() == 1) {
            btnIsUploaded.setVisibility(View.GONE);
        }

        return row;
    }

    // true if today is at most two days after the diary date
    public boolean dateDifference(Diary diary) {
        // actualDate is read from the Calendar before setTime, so it holds the current time.
        long actualDate = 0;
        long serverDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            actualDate = c.getTimeInMillis();
            // The dd/MM/yyyy pattern has no time part, so the parsed diary date is local midnight.
            c.setTime(sdf.parse(diary.getDate()));
            serverDate = c.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure serverDate is 0, so the difference is the whole time since the
            // epoch in days, far above 2, and the method returns false.
            serverDate = 0;
        }
        // Integer division truncates whole days: 2 days 23 hours after the diary midnight gives 2
        // and returns true, 3 days gives 3 and returns false, and a diary date later than now
        // gives a negative value and returns true.
        return (actualDate - serverDate) / (24L * 60 * 60 * 1000) <= 2;
    }
}
