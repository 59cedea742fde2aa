/*
 * Feeds a list with one row per Dashboard entry, showing a running number, the gram panchayat and
 * village names, and the count of families pending verification. Each row has an inspect link that
 * opens ListFamiliesForInspection with the user id given at construction. The link is hidden when
 * the host activity is MainActivity.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.ListFamiliesForInspection;
import in.nic.bhopal.swatchbharatmission.helper.Dashboard;

import java.util.ArrayList;

public class DashboardListAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<Dashboard> data;
    /**
     * The same user id goes into every row's inspect intent; it is not read from the Dashboard
     * items.
     */
    String userId;
    LayoutInflater inflater;

    public DashboardListAdapter(Activity context, ArrayList<Dashboard> data, String userId) {
        activity = context;
        this.data = data;
        this.userId = userId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // data must be non-null; the count is its size, so an empty list gives zero rows.
        if (data.size() <= 0)
            return 0;
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Dashboard item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The recycled view argument is not used: each call inflates a fresh row with no parent.
        // Even positions (0, 2, 4 and so on) get a tinted background, and odd ones keep the
        // layout's background.
        View vi = inflater.inflate(R.layout.list_row_dashboard, null);
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#69EF9A5A"));
        }

        TextView tvGPName = (TextView) vi.findViewById(R.id.tvGPName);
        TextView tvVWName = (TextView) vi.findViewById(R.id.tvVWName);
        TextView tvPendingFamilies = (TextView) vi.findViewById(R.id.tvPendingFamilies);
        TextView tvInspect = (TextView) vi.findViewById(R.id.tvInspect);
        TextView tvItemNum = (TextView) vi.findViewById(R.id.tvItemNum);

        try {
            // Numbering is one-based, so position 0 shows 1. If a getter throws, the labels after
            // it keep their layout text.
            tvItemNum.setText("" + (position + 1));
            tvGPName.setText("ग्राम पंचायत:- " + data.get(position).getGpName());
            tvVWName.setText("ग्राम:- " + data.get(position).getVwName());
            tvPendingFamilies.setText("सत्यापन के लिए लंबित परिवार:- " + data.get(position).getTotalPending());
        } catch (Exception e) {

        }

        // getLocalClassName gives the name relative to the app package, and the match ignores
        // case.
        if (activity.getLocalClassName().equalsIgnoreCase("activity.MainActivity"))
            tvInspect.setVisibility(View.GONE);

        tvInspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inspect = new Intent(activity, ListFamiliesForInspection.class);
                inspect.putExtra("userId", userId);
                activity.startActivity(inspect);
            }
        });

        return vi;
    }

}
