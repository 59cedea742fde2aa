/*
 * Lists families for inspection under Hindi labels. Each row shows the proposal id, panchayat
 * name, beneficiary id, family id, head, installment number, category, subcategory and address. An
 * empty list triggers a one-time alert through the host ListFamiliesForInspection, and the inspect
 * link is hidden when the host is MainActivity.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.ListFamiliesForInspection;
import in.nic.bhopal.swatchbharatmission.helper.Families;

import java.util.ArrayList;

public class FamiliesListAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<Families> data;
    LayoutInflater inflater;
    /**
     * Cleared after the first empty-list alert, because getCount runs many times and the alert
     * would otherwise repeat.
     */
    boolean msgNotShown = true;

    public FamiliesListAdapter(Activity context, ArrayList<Families> data) {
        activity = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (data.size() <= 0) {

            // The cast is reached only for an empty list, so a host of another class works as long
            // as data has items.
            if (msgNotShown) {
                ((ListFamiliesForInspection) activity).showAlert(activity, "Alert", "No family for inspection, please import new families");
                msgNotShown = false;
            }

            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Families object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new row is inflated on every call with no parent. Even positions get the tinted
        // background.
        View vi = inflater.inflate(R.layout.list_row_families, null);
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#69EF9A5A"));
        }

        TextView tvProposalId = (TextView) vi.findViewById(R.id.tvProposalId);
        TextView tvGPId = (TextView) vi.findViewById(R.id.tvGPId);
        TextView tvBeneficiaryId = (TextView) vi.findViewById(R.id.tvBeneficiaryId);
        TextView tvFamilyId = (TextView) vi.findViewById(R.id.tvFamilyId);
        TextView tvFamilyHead = (TextView) vi.findViewById(R.id.tvFamilyHead);
        TextView tvInspect = (TextView) vi.findViewById(R.id.tvInspect);
        TextView tvInstallmentNo = (TextView) vi.findViewById(R.id.tvInstallmentNo);
        TextView tvAddress = (TextView) vi.findViewById(R.id.tvAddress);
        TextView tvCategory = (TextView) vi.findViewById(R.id.tvCategory);
        TextView tvSubCategory = (TextView) vi.findViewById(R.id.tvSubCategory);
        TextView tvItemNum = (TextView) vi.findViewById(R.id.tvItemNum);

        try {

            // Labels are filled in order inside one try, so if a getter throws, that label and
            // every later one keep their layout text.
            tvItemNum.setText("" + (position + 1));

            tvProposalId.setText("प्रपोजल आई.डी.:- " + data.get(position).getProposalId());
            tvGPId.setText("ग्राम पंचायत:- " + data.get(position).getGpName());
            tvBeneficiaryId.setText("हितग्राही आई.डी.:- " + data.get(position).getBeneficiaryId());
            tvFamilyId.setText("परिवार आई.डी.:- " + data.get(position).getFamilyId());
            tvFamilyHead.setText("मुखिया:- " + data.get(position).getFamilyHead());
            tvInstallmentNo.setText("क़िस्त नंबर:- " + data.get(position).getInstallmentNo());

            tvCategory.setText("वर्ग:- " + data.get(position).getCategory());
            tvSubCategory.setText("उप वर्ग:- " + data.get(position).getSubCategory());
            tvAddress.setText("पता:- " + data.get(position).getAddress());

        } catch (Exception e) {

        }

        // Compared, ignoring case, against the activity's name relative to the app package.
        if (activity.getLocalClassName().equalsIgnoreCase("activity.MainActivity"))
            tvInspect.setVisibility(View.GONE);

        tvInspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return vi;
    }
}
