/*
 * Binds ToiletStatusModel records to RecyclerView rows, each showing family details read from the
 * record's stored JSON plus a photo, with an upload button per row. onCreateViewHolder inflates
 * the row layout, onBindViewHolder parses the record's JSON to fill the holder, and the holder's
 * click handler passes that record's JSON and id back to the hosting activity. The adapter keeps
 * the caller's list reference, so rows reflect whatever that list holds when they are bound.
 */
package in.nic.bhopal.swatchbharatmission.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.ToiletStatusUploadActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ToiletStatusModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToiletStatusAdapter extends RecyclerView.Adapter<ToiletStatusAdapter.MyViewHolder> {

    /**
     * Rows map to this list by index; binding, counting and upload clicks all read it by position.
     */
    private List<ToiletStatusModel> toiletStatusModelList;
    /**
     * Used for the database lookup and for Glide, and cast to ToiletStatusUploadActivity on
     * upload, so it must be that activity.
     */
    private Context mContext;

    public ToiletStatusAdapter(Context mContext, List<ToiletStatusModel> toiletStatusModelList) {
        this.mContext=mContext;
        this.toiletStatusModelList=toiletStatusModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.toilet_status_adapter_view,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ToiletStatusModel toiletStatusModel=toiletStatusModelList.get(position);
        try {
            // Keys GOIID, F_ID and Image must all be present; if one is missing, getString throws
            // JSONException and the remaining text and image steps are skipped.
            JSONObject jsonObject=new JSONObject(toiletStatusModel.getToiletJson());
            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(mContext);
            // The head's name is not stored in the JSON; it is looked up in the local database by
            // the GOIID value.
            holder.tvDescription.setText("मुखिया का नाम : "+databaseHandler.getHeadName(jsonObject.getString("GOIID"))+"\nGOI परिवार आई.डी.: "+jsonObject.getString("GOIID")+"\nसमग्र परिवार आई.डी.: "+jsonObject.getString("F_ID"));
            // Row numbers are 1-based: position 0 shows 1.
            holder.tvItemNum.setText(""+(position+1));
            Glide.with(mContext).load(jsonObject.getString("Image")).into(holder.ivFamilyImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both branches set a colour because holders are recycled; with only one branch, a reused
        // row would keep the colour of its previous position.
        if(position%2==0) {
            holder.llMain.setBackgroundColor(Color.parseColor("#FFEFDABE"));
        }
        else {
            holder.llMain.setBackgroundColor(Color.parseColor("#FFFCFAFA"));
        }
    }

    @Override
    public int getItemCount() {
        return toiletStatusModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDescription,tvItemNum;
        private LinearLayout llMain;
        private ImageView ivFamilyImage;
        private Button btnUpload;
        private MyViewHolder(View view) {
            super(view);
            // The whole row and the upload button share this listener; onClick filters by view id,
            // so a tap on the row outside the button does nothing.
            view.setOnClickListener(this);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            llMain=(LinearLayout)view.findViewById(R.id.llMain);
            ivFamilyImage=(ImageView) view.findViewById(R.id.ivFamilyImage);
            btnUpload=(Button)view.findViewById(R.id.btnUpload);
            btnUpload.setOnClickListener(this);
            tvItemNum=(TextView) view.findViewById(R.id.tvItemNum);
        }

        @Override
        public void onClick(View view) {
            int id=view.getId();
            // getAdapterPosition returns the holder's current position in the adapter, which is
            // used to fetch the record for the tapped row.
            int position=getAdapterPosition();
            switch(id){
                // Sends the record's raw JSON and its id; the cast requires the context to be
                // ToiletStatusUploadActivity.
                case R.id.btnUpload:
                    ((ToiletStatusUploadActivity)mContext).uploadToiletDetails(toiletStatusModelList.get(position).getToiletJson(),toiletStatusModelList.get(position).getId());
                    break;
            }
        }
    }
}
