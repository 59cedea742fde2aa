/*
 * Lists local inspection records waiting for upload, with Hindi labels and a Glide-loaded toilet
 * photo, and lets the user upload one record from its row. On click the handler checks the network
 * through the host, reads the matching FamiliesToUpload from DatabaseHandler, and passes it with
 * the row position to MainActivity.uploadPendingFamily. The host Context must be a MainActivity,
 * because the click handler casts it.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.MainActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.FamiliesToUpload;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;

import java.io.File;
import java.util.ArrayList;

public class PendingFamiliesListAdapter extends BaseAdapter {

    /**
     * Held as a Context but cast to MainActivity when the upload button is pressed.
     */
    Context context;
    ArrayList<Transaction> data;
    LayoutInflater inflater;

    public PendingFamiliesListAdapter(Context activity, ArrayList<Transaction> data) {
        context = activity;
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

        View vi = inflater.inflate(R.layout.list_row_pending_families, null);
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#69EF9A5A"));
        }

        TextView tvFamilyId = (TextView) vi.findViewById(R.id.tvFamilyId);
        TextView tvInspectionType = (TextView) vi.findViewById(R.id.tvInspectionType);
        TextView tvIsUploaded = (TextView) vi.findViewById(R.id.tvIsUploaded);
        TextView tvIsAccepted = (TextView) vi.findViewById(R.id.tvIsAccepted);
        TextView tvInstallmentNo = (TextView) vi.findViewById(R.id.tvInstallmentNo);
        TextView tvItemNum = (TextView) vi.findViewById(R.id.tvItemNum);
        ImageView tvToiletImage = (ImageView) vi.findViewById(R.id.ivToiletImage);

        Button btnUpload = (Button) vi.findViewById(R.id.btnUpload);

        // These reads of the row's family id sit outside the try, so an exception here leaves
        // getView instead of being swallowed.
        String familyId = "" + data.get(position).getFamilyId();
        // the click handler reads the family id back from the button tag
        btnUpload.setTag("" + data.get(position).getFamilyId());

        try {
            tvItemNum.setText("" + (position + 1) );
            tvFamilyId.setText("परिवार आई.डी.:- " + data.get(position).getFamilyId());

            // Type 1 maps to plinth level and type 2 to toilet complete. Other values keep the
            // layout's text.
            if (data.get(position).getInspectionType() == 1)
                tvInspectionType.setText("सत्यापन का प्रकार:- Plinth level");
            else if (data.get(position).getInspectionType() == 2)
                tvInspectionType.setText("सत्यापन का प्रकार:- Toilet complete");

            if (data.get(position).isUploaded())
                tvIsUploaded.setText("अपलोड कर दिया गया?:- Yes");
            else
                tvIsUploaded.setText("अपलोड कर दिया गया?:- No");

            if (data.get(position).isAccepted())
                tvIsAccepted.setText("स्वीकृत?:- Yes");
            else
                tvIsAccepted.setText("स्वीकृत?- No");

            tvInstallmentNo.setText("क़िस्त नंबर:- " + data.get(position).getInstallmentNo());

            // Runs last in the try. A null image path throws from the File constructor and is
            // caught there.
            setImage(data.get(position).getImagePath(), tvToiletImage);

        } catch (Exception e) {

        }

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // With no connection, nothing is read from the database and an alert is shown
                    // instead.
                    if (((MainActivity)context).isHaveNetworkConnection()) {
                        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                        // view is the clicked button, so its tag gives the family id set when the
                        // row was built. The user id still comes from data at the captured
                        // position.
                        FamiliesToUpload families = dbHandler.getPendingFamiliesToUpload(view.getTag().toString(),
                                data.get(position).getUserId());
                        ((MainActivity)context).uploadPendingFamily(families, position);
                    }
                    else {
                        ((MainActivity)context).showAlert(((MainActivity)context), "Alert", "No internet connection, please try later");
                    }
                }
                catch (Exception e) {
                    // Any exception in the handler is logged under tag FTU and reported with a
                    // short toast. This includes a ClassCastException when the host is not a
                    // MainActivity.
                    Log.v("FTU", "Upload failed", e);
                    Toast.makeText(context, "Upload failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return vi;
    }

    /**
     * Starts an asynchronous Glide load only when the file exists; a missing file leaves the
     * layout's image.
     */
    public void setImage(String imagePath, ImageView ivToiletImage) {
        File photo = new File(imagePath);

        if (photo.exists()) {
            System.gc();
            Glide.with(context).load(photo.getAbsolutePath()).into(ivToiletImage);
        }
    }
}
