/*
 * Fills a RecyclerView of merchant or device rows from one of two lists. The "page_genre" string
 * from the constructor's Bundle picks both the list and the fields shown: genres "1" and "2" read
 * otherList, and "3" and "4" read traderList. getItemCount follows the same split, so bound
 * positions stay inside the list being read. Only genre "4" rows respond to taps, opening a dialog
 * whose three areas start MerchantDealActivity, start MerchantProgress, or just close it. The
 * dialog is kept in a field so its click handlers can dismiss it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.MerchantDealActivity;
import com.hc.posalliance.activity.MerchantProgress;
import com.hc.posalliance.model.NewToOtherModel;
import com.hc.posalliance.model.NewToTraderModel;

import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder> {

    private Context context;
    /**
     * Read once in the constructor and never changed, so every row in one adapter uses the same
     * branch of onBindViewHolder.
     */
    private String pageGenre;
    /**
     * Read only when pageGenre is "1" or "2", or when it matches no genre in getItemCount.
     */
    private List<NewToOtherModel.Data> otherList;
    /**
     * Read only when pageGenre is "3" or "4"; for other genres this list is never touched.
     */
    private List<NewToTraderModel.Data> traderList;
    /**
     * Each call to onCreateViewHolder overwrites this with the row it just inflated.
     */
    private View rootView;
    /**
     * Set by showDialog just before showing; the dialog's click handlers dismiss whatever this
     * field holds when they run.
     */
    private Dialog dialog;

    public MerchantAdapter(Context context, List<NewToOtherModel.Data> otherList,
                           List<NewToTraderModel.Data> traderList, Bundle data) {
        this.context = context;
        this.otherList = otherList;
        this.traderList = traderList;
        // The Bundle must not be null; a missing key yields an empty string, which matches none of
        // the genres below.
        pageGenre = data.getString("page_genre", "");
        data.getString("data_type", "");
    }

    @NonNull
    @Override
    public MerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_item, parent, false);
        MerchantViewHolder holder = new MerchantViewHolder(rootView);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MerchantViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Maps the genre to 0..3, for example "2" gives 1. Any other genre leaves -1, so no branch
        // below sets any text for the row.
        int index = -1;
        switch (pageGenre) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
            case "4":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                // Genre "1" shows the activity end time on the fourth line.
                holder.getLine1().setText("机具用户: " + otherList.get(position).getUser_name());
                holder.getLine2().setText("" + otherList.get(position).getGift_name());
                holder.getLine3().setText("机具编号: " + otherList.get(position).getSn());
                holder.getLine4().setText("活动截止时间: " + otherList.get(position).getEnd_time());
                // Status codes 0, 1 and 2 each get their own label; any other code leaves the
                // status text as it already was.
                int end_status = otherList.get(position).getActive_status();
                switch (end_status) {
                    case 0:
                        holder.getStatusView().setText("未激活");
                        break;
                    case 1:
                        holder.getStatusView().setText("已绑定");
                        break;
                    case 2:
                        holder.getStatusView().setText("已激活");
                        break;
                }
                break;
            case 1:
                holder.getLine1().setText("机具用户: " + otherList.get(position).getUser_name());
                holder.getLine2().setText("" + otherList.get(position).getGift_name());
                holder.getLine3().setText("机具编号: " + otherList.get(position).getSn());
                // Genre "2" differs from "1" only here, showing the activation time instead of the
                // end time.
                holder.getLine4().setText("激活时间: " + otherList.get(position).getActive_time());
                int active_status = otherList.get(position).getActive_status();
                switch (active_status) {
                    case 0:
                        holder.getStatusView().setText("未激活");
                        break;
                    case 1:
                        holder.getStatusView().setText("已绑定");
                        break;
                    case 2:
                        holder.getStatusView().setText("已激活");
                        break;
                }
                break;
            case 2:
            case 3:
                // getMer_name must not be null here, since contains is called on it.
                if (traderList.get(position).getMer_name().contains("*")) {
                    holder.getLine1().setText("商户名称: " + traderList.get(position).getMer_name() );


                } else {
                    holder.getLine1().setText("商户名称: " + traderList.get(position).getMer_name());


                }
                holder.getLine2().setText("商户编号: " + traderList.get(position).getMer_code());
                // Policy name and device number share the third line.
                holder.getLine3().setText(traderList.get(position).getPolicy_name() + " 机具编号:" + traderList.get(position).getSn());
                holder.getLine4().setText("入网时间: " + traderList.get(position).getNet_time());
                int trader_status = traderList.get(position).getActive_status();
                switch (trader_status) {
                    case 0:
                        holder.getStatusView().setText("未激活");
                        break;
                    case 1:
                        holder.getStatusView().setText("已绑定");
                        break;
                    case 2:
                        holder.getStatusView().setText("已激活");
                        break;
                }
                // Only genre "4" attaches a click listener, so genre "3" rows share this layout
                // but open nothing.
                if (pageGenre.equals("4")) {
                    holder.getLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read again at click time because items may have
                            // moved since binding; a holder no longer in the adapter ignores the
                            // tap.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // Prefixing an empty string turns each field into text, and a null
                            // field becomes "null" instead of throwing.
                            String sn = "" + traderList.get(holder.getAdapterPosition()).getSn();
                            String netTime = "" + traderList.get(holder.getAdapterPosition()).getNet_time();
                            String policyId = "" + traderList.get(holder.getAdapterPosition()).getPolicy_id();

                            showDialog(policyId, sn, netTime);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same genre split as onBindViewHolder: "3" and "4" count traderList, and every
        // other genre counts otherList.
        int count = 0;
        if (pageGenre.equals("3") || pageGenre.equals("4")) {
            count = traderList.size() > 0 ? traderList.size() : 0;

        } else {
            count = otherList.size() > 0 ? otherList.size() : 0;

        }
        return count;
    }

    /**
     * Builds a centred, cancelable dialog from alertdialog_layout. The statu_pass_group area opens
     * MerchantDealActivity with sn, net_time and policy_id, uphold_layout opens MerchantProgress
     * with policy_id and sn, and stop_use_layout only closes the dialog.
     */
    private void showDialog(String policyId, String sn, String netTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_layout, null);
        TextView title = view.findViewById(R.id.dialog_title);
        ConstraintLayout layout1 = view.findViewById(R.id.statu_pass_group);
        ConstraintLayout layout2 = view.findViewById(R.id.uphold_layout);
        ConstraintLayout layout3 = view.findViewById(R.id.stop_use_layout);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the field, which is assigned below before show(), so it is set
                // by the time any click can arrive.
                dialog.dismiss();
                Bundle data = new Bundle();
                data.putString("sn", "" + sn);
                data.putString("net_time", "" + netTime);
                data.putString("policy_id", "" + policyId);
                Intent intent = new Intent(context, MerchantDealActivity.class);
                intent.putExtras(data);
                context.startActivity(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle data = new Bundle();
                data.putString("policy_id", "" + policyId);
                data.putString("sn", "" + sn);
                Intent intent = new Intent(context, MerchantProgress.class);
                intent.putExtras(data);
                context.startActivity(intent);
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Created from a builder that has no view, so the custom layout goes onto the window
        // instead.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // Called after show() because AlertDialog installs its own content while it is first
        // shown; setting the window content afterwards replaces that content with the inflated
        // layout.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);


    }

    /**
     * Looks up the row container, the four text lines and the status text once from merchant_item,
     * so binding does not search the view tree again.
     */
    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private TextView line1, line2, line3, line4, statusView;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            layout = (ConstraintLayout) itemView.findViewById(R.id.merchant_item_layout);
            line1 = (TextView) itemView.findViewById(R.id.merchant_item_line1);
            line2 = (TextView) itemView.findViewById(R.id.merchant_item_line2);
            line3 = (TextView) itemView.findViewById(R.id.merchant_item_line3);
            line4 = (TextView) itemView.findViewById(R.id.merchant_item_line4);
            statusView = (TextView) itemView.findViewById(R.id.merchant_item_status);

        }

        public TextView getLine1() {
            return line1;
        }

        public TextView getLine2() {
            return line2;
        }

        public TextView getLine3() {
            return line3;
        }

        public TextView getLine4() {
            return line4;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public ConstraintLayout getLayout() {
            return layout;
        }
    }
}
