/*
 * Shows a list of activity steps from a fastjson array in a RecyclerView, one row per array
 * element. onCreateViewHolder inflates the step row layout and wraps it in a holder that looks up
 * three text views. onBindViewHolder reads the "step", "details" and "return_money" keys of the
 * element at the bound position and writes them into those views. The array is kept as the same
 * object that was passed in, so later changes to it are read on the next bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;

public class ActivityStepAdapter extends RecyclerView.Adapter<ActivityStepAdapter.ActivityStepHolder> {
    /**
     * The array passed to the constructor, kept by reference; each element is read as a JSONObject
     * at bind time.
     */
    public JSONArray steps;
    /**
     * Holds the most recently inflated row and is overwritten every time a holder is created.
     */
    public View view;

    public ActivityStepAdapter(Context context, JSONArray steps) {
        this.steps = steps;
    }

    @Override
    public int getItemCount() {
        // size() is never negative, so this always equals steps.size(); a null array throws here.
        return steps.size() > 0 ? steps.size() : 0;
    }

    @Override
    public ActivityStepHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_activity_step, viewGroup, false);
        return new ActivityStepHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityStepHolder holder, int i) {
        JSONObject item = steps.getJSONObject(i);
        // String concatenation turns a missing "step" key into the text "null" rather than
        // throwing.
        holder.getStepText().setText("活动" + item.get("step"));
        // Appending "" converts any value, including null, into its string form so setText gets a
        // CharSequence.
        holder.getDetailsText().setText(item.get("details") + "");
        holder.getReturnMoneyText().setText(item.get("return_money") + "");
    }

    public class ActivityStepHolder extends RecyclerView.ViewHolder {
        public TextView stepText;
        public TextView detailsText;
        public TextView returnMoneyText;

        public ActivityStepHolder(@NonNull View itemView) {
            super(itemView);

            // The container layouts are looked up but kept only as locals; only the three text
            // views are stored for binding.
            ConstraintLayout ctlStep = itemView.findViewById(R.id.ctl_step);
            stepText = itemView.findViewById(R.id.step_text);
            ConstraintLayout ctlDetails = itemView.findViewById(R.id.ctl_details);
            detailsText = itemView.findViewById(R.id.details_text);
            ConstraintLayout ctlReturnMoney = itemView.findViewById(R.id.ctl_return_money);
            // The amount view uses the id paid_tv in the step row layout.
            returnMoneyText = itemView.findViewById(R.id.paid_tv);
            ConstraintLayout ctlActivity = itemView.findViewById(R.id.rebate_ctl);
        }

        public TextView getStepText() {
            return stepText;
        }

        public TextView getDetailsText() {
            return detailsText;
        }

        public TextView getReturnMoneyText() {
            return returnMoneyText;
        }
    }

}
