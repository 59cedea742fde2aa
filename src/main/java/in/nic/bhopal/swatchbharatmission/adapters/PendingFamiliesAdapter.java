/*
 * Shows pending inspection records with the same row layout and fields as the inspected list, but
 * with English labels. Each toilet photo is decoded here with BitmapFactory, downsampled by a
 * power of two. Each row's upload button asks DatabaseHandler for the pending upload data of that
 * row's family and user.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;

import java.io.File;
import java.util.ArrayList;

public class PendingFamiliesAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<Transaction> data;
    LayoutInflater inflater;

    public PendingFamiliesAdapter(Activity context, ArrayList<Transaction> data) {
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

        // The layout must contain btnUpload, because its listener is set outside the try and a
        // missing button would throw from getView.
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

        Button btnUpload = (Button) vi.findViewById(R.id.btnUpload);

        try {
            tvItemNum.setText("" + (position + 1) );
            tvFamilyId.setText("Family Id:- " + data.get(position).getFamilyId());

            // Inspection type 1 shows plinth level and type 2 toilet complete. Other values keep
            // the layout text.
            if (data.get(position).getInspectionType() == 1)
                tvInspectionType.setText("Inspection Type:- Plinth level");
            else if (data.get(position).getInspectionType() == 2)
                tvInspectionType.setText("Inspection Type:- Toilet complete");

            if (data.get(position).isUploaded())
                tvIsUploaded.setText("Uploaded:- Yes");
            else
                tvIsUploaded.setText("Uploaded:- No");

            if (data.get(position).isAccepted())
                tvIsAccepted.setText("Accepted:- Yes");
            else
                tvIsAccepted.setText("Accepted:- No");

            tvInstallmentNo.setText("Installment No:- " + data.get(position).getInstallmentNo());

            // Runs last inside the try, so a decoding failure cannot undo labels already set.
            setImage(data.get(position).getImagePath(), ivToiletImage);

        } catch (Exception e) {

        }

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is final and captured, so the click always refers to the row this view
                // was built for.
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(activity);
                dbHandler.getPendingFamiliesToUpload(data.get(position).getFamilyId(),
                        data.get(position).getUserId());
            }
        });

        return vi;
    }

    /**
     * Decodes on the calling thread, subsampled to about the view or screen size. A file that
     * exists but cannot be decoded yields null, which clears the image.
     */
    public void setImage(String imagePath, ImageView ivToiletImage) {
        // A null path throws NullPointerException here, and the try in getView catches it.
        File photo = new File(imagePath);

        if (photo.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header: no pixels are allocated, but outWidth and
            // outHeight receive the file's size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
            ViewGroup.LayoutParams lp = ivToiletImage.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so those sizes, and a view with no
            // layout params, fall back to the screen's pixel size.
            int reqWidth = lp != null && lp.width > 0 ? lp.width
                    : activity.getResources().getDisplayMetrics().widthPixels;
            int reqHeight = lp != null && lp.height > 0 ? lp.height
                    : activity.getResources().getDisplayMetrics().heightPixels;
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving would still keep both sides at or
            // above the target. Example: a 4000x3000 photo with a 500x400 target goes 1, 2, 4 and
            // then stops, because 3000/8 = 375 is below 400, so it decodes at about 1000x750.
            while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
            // The second pass decodes the pixels using the chosen sample size.
            options.inJustDecodeBounds = false;
            ivToiletImage.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
        }
    }
}
