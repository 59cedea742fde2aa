/*
 * Shows local inspection records as list rows. Each row has the family id, inspection type,
 * whether the record was uploaded and accepted, the installment number, and the stored toilet
 * photo loaded through Glide. A fresh row is built on every getView call, and even rows are
 * tinted.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;

import java.io.File;
import java.util.ArrayList;

public class InspectedFamiliesAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<Transaction> data;
    LayoutInflater inflater;

    public InspectedFamiliesAdapter(Activity context, ArrayList<Transaction> data) {
        activity = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (data.size() <= 0)
            return 0;
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Shares its row layout with PendingFamiliesAdapter, so a change to this layout id affects
        // both lists.
        View vi = inflater.inflate(R.layout.list_row_ispected_families, null);
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#69EF9A5A"));
        }

        TextView tvFamilyId = (TextView) vi.findViewById(R.id.tvFamilyId);
        TextView tvInspectionType = (TextView) vi.findViewById(R.id.tvInspectionType);
        TextView tvIsUploaded = (TextView) vi.findViewById(R.id.tvIsUploaded);
        TextView tvIsAccepted = (TextView) vi.findViewById(R.id.tvIsAccepted);
        TextView tvInstallmentNo = (TextView) vi.findViewById(R.id.tvInstallmentNo);
        TextView tvItemNum = (TextView) vi.findViewById(R.id.tvItemNum);
        ImageView ivToiletImage = (ImageView) vi.findViewById(R.id.ivToiletImage);

        try {
            tvItemNum.setText("" + (position + 1) );
            tvFamilyId.setText("परिवार आई. डी.:- " + data.get(position).getFamilyId());

            // Type 1 maps to plinth level and type 2 to toilet complete. Any other value leaves
            // the layout's text in place.
            if (data.get(position).getInspectionType() == 1)
                tvInspectionType.setText("सत्यापन का प्रकार:- Plinth level");
            else if (data.get(position).getInspectionType() == 2)
                tvInspectionType.setText("सत्यापन का प्रकार:- Toilet complete");

            if (data.get(position).isUploaded())
                tvIsUploaded.setText("क्या अपलोड हो गया है?:- Yes");
            else
                tvIsUploaded.setText("क्या अपलोड हो गया है?:- No");

            if (data.get(position).isAccepted())
                tvIsAccepted.setText("स्वीकृत:- Yes");
            else
                tvIsAccepted.setText("स्वीकृत:- No");

            tvInstallmentNo.setText("क़िस्त नंबर:- " + data.get(position).getInstallmentNo());

            // Called last inside the try, so a failure here cannot blank labels already set. A
            // null path throws from the File constructor and is caught here.
            setImage(data.get(position).getImagePath(), ivToiletImage);
        } catch (Exception e) {

        }

        return vi;
    }

    /**
     * Loads the file at imagePath into the view only if it exists; a missing file leaves the
     * layout's image.
     */
    public void setImage(String imagePath, ImageView ivToiletImage) {
        File photo = new File(imagePath);

        if (photo.exists()) {
            try {
                System.gc();
                // Glide loads the image asynchronously and ties the request to the activity's
                // lifecycle, so the picture can appear after the row is shown. Exceptions from
                // starting the load are ignored and leave the view unchanged.
                Glide.with(activity).load(photo.getAbsolutePath()).into(ivToiletImage);
                System.gc();
            } catch (Exception e) {

            }
        }
    }
}
