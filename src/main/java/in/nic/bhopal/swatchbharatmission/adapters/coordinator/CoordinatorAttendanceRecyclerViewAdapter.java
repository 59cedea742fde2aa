/*
 * Binds a list of attendance records to rows with a one-based number and a description, which is
 * the record's toString rendered as HTML. Clicking a row puts that record into an intent extra and
 * starts CoordinatorVillageSignInActivity from the context given at construction.
 */
package in.nic.bhopal.swatchbharatmission.adapters.coordinator;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.coordinator.areatour.CoordinatorVillageSignInActivity;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;

import java.util.List;

/**
 * Lists the village check-ins still without a check-out. Tapping a row opens the check-out for it.
 */
public class CoordinatorAttendanceRecyclerViewAdapter extends RecyclerView.Adapter<CoordinatorAttendanceRecyclerViewAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. Changes the caller makes appear only after a notify call.
     */
    private List<CoordinatorAttendance> attendanceList;
    /**
     * Used only to start the sign-in screen when a row is clicked.
     */
    private Context mContext;

    public CoordinatorAttendanceRecyclerViewAdapter(List<CoordinatorAttendance> attendanceList, Context mContext) {
        this.attendanceList = attendanceList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_swachhagrahi_b_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // One-based numbering: position 0 shows "1".
        holder.tvItemNum.setText("" + (position + 1));
        // Tags inside the record's toString, such as bold or line breaks, are rendered by
        // fromHtml.
        holder.tvDescription.setText(Html.fromHtml(attendanceList.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return attendanceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDescription, tvItemNum;

        private MyViewHolder(View view) {
            super(view);
            // One listener is set per holder when it is created, and the row's position is read
            // only at click time.
            view.setOnClickListener(this);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvItemNum = (TextView) view.findViewById(R.id.tvItemNum);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, CoordinatorVillageSignInActivity.class);
            // getAdapterPosition gives the row's current position even if the holder was bound
            // earlier. putExtra accepts an object only if it is Serializable or Parcelable, and
            // the key must match what the receiving screen reads.
            intent.putExtra("COORDINATOR_ATTENDANCE", attendanceList.get(getAdapterPosition()));
            mContext.startActivity(intent);
        }
    }
}
