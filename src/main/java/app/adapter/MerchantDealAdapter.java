/*
 * Lists machine or merchant records in five text lines, choosing what to show from the
 * "page_genre" string read out of the Bundle at construction. Genres "1" and "2" read userDataList
 * and show user name, gift name and serial, followed by end_time for "1" or active_time for "2".
 * Genres "3" and "4" read traderDataList and show merchant name, merchant code, policy name with
 * serial, and net_time. Every genre maps an activity status code to a label. Only genre "4" makes
 * rows tappable, opening MerchantDealAllActivity with the row's sn and net_time.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.MerchantDealAllActivity;
import com.hc.posalliance.model.NewToOtherModel;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.util.TextEditUtil;

import java.util.List;

public class MerchantDealAdapter extends RecyclerView.Adapter<MerchantDealAdapter.DealViewHolder> {

    //view
    public View inflatedView;
    public Context context;

    //data
    public List<NewToOtherModel.Data> userDataList;
    public List<NewToTraderModel.Data> traderDataList;
    /**
     * Fixed for the adapter's lifetime, and getItemCount and both switches in onBindViewHolder
     * branch on it. An unrecognised value falls back to userDataList for the count but fills no
     * text at all.
     */
    public String pageGenre = "";

    public MerchantDealAdapter(Context context, List<NewToOtherModel.Data> userDataList, List<NewToTraderModel.Data> traderDataList, Bundle bundle) {
        this.context = context;
        this.userDataList = userDataList;
        this.traderDataList = traderDataList;

        // A Bundle without "page_genre" gives "", which matches no genre.
        pageGenre = bundle.getString("page_genre", "");
        String data_type = bundle.getString("data_type", "");
    }

    @Override
    public int getItemCount() {

        // The list is chosen by the same genre test used when binding. For example, genre "4" with
        // three trader records and an empty user list gives three rows, so the list that isn't
        // used may be empty.
        if (pageGenre.equals("3") || pageGenre.equals("4")){
            return traderDataList.size() > 0 ? traderDataList.size() : 0;
        }
        return userDataList.size() > 0 ? userDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DealViewHolder holder, int position) {

        // This first switch fills line1Text to line4Text. The second switch below fills the status
        // line and, for genre "4", the click handler, keeping the same split between the two
        // lists.
        switch (pageGenre){

            case "1":
                String user_name_1 = "" + userDataList.get(position).getUser_name();
                // Names pass through nameToEncrypt and serial numbers through tailToEncrypt before
                // they are shown.
                holder.line1Text.setText("机具用户: " + TextEditUtil.nameToEncrypt(user_name_1));
                holder.line2Text.setText("" + userDataList.get(position).getGift_name());
                String sn_1 = "" + userDataList.get(position).getSn();
                holder.line3Text.setText("机具编号: " + TextEditUtil.tailToEncrypt(sn_1));
                String endTime = "" + userDataList.get(position).getEnd_time();
                holder.line4Text.setText("活动截止时间: " + endTime);
                break;

            case "2":
                String user_name_2 = "" + userDataList.get(position).getUser_name();
                holder.line1Text.setText("机具用户: " + TextEditUtil.nameToEncrypt(user_name_2));
                holder.line2Text.setText("" + userDataList.get(position).getGift_name());
                String sn_2 = "" + userDataList.get(position).getSn();
                holder.line3Text.setText("机具编号: " + TextEditUtil.tailToEncrypt(sn_2));
                String activeTime = "" + userDataList.get(position).getActive_time();
                holder.line4Text.setText("激活时间: " + activeTime);
                break;

            case "3":
            case "4":
                // A merchant name that already contains '*' is shown as received. Any other name
                // goes through nameToEncrypt first.
                if (traderDataList.get(position).getMer_name().contains("*")){
                    holder.line1Text.setText("商户名称: " + traderDataList.get(position).getMer_name());
                }else {
                    holder.line1Text.setText("商户名称: " + TextEditUtil.nameToEncrypt("" + traderDataList.get(position).getMer_name()));
                }
                holder.line2Text.setText("商户编号: " + TextEditUtil.tailToEncrypt("" + traderDataList.get(position).getMer_code()));
                String sn_3 = "" + traderDataList.get(position).getSn();
                // The policy name and the masked serial share line3Text, separated by " 机具编号:".
                holder.line3Text.setText(traderDataList.get(position).getPolicy_name() + " 机具编号:" + TextEditUtil.tailToEncrypt(sn_3));
                String net_time = "" + traderDataList.get(position).getNet_time();
                holder.line4Text.setText("入网时间: " + net_time);
                break;
        }

        switch (pageGenre){

            case "1":
                int activeStatus_1 = userDataList.get(position).getActive_status();
                // All three branches use the same mapping from codes 0, 1 and 2 to labels. Any
                // other code sets nothing, so a recycled row keeps its earlier status label.
                switch (activeStatus_1){

                    case 0:
                        holder.line5Text.setText("未激活");
                        break;

                    case 1:
                        holder.line5Text.setText("已绑定");
                        break;

                    case 2:
                        holder.line5Text.setText("已激活");
                        break;
                }
                break;

            case "2":
                int activeStatus_2 = userDataList.get(position).getActive_status();
                switch (activeStatus_2){

                    case 0:
                        holder.line5Text.setText("未激活");
                        break;

                    case 1:
                        holder.line5Text.setText("已绑定");
                        break;

                    case 2:
                        holder.line5Text.setText("已激活");
                        break;
                }
                break;

            case "3":
            case "4":
                int activeStatus_3 = traderDataList.get(position).getActive_status();
                switch (activeStatus_3){

                    case 0:
                        holder.line5Text.setText("未激活");
                        break;

                    case 1:
                        holder.line5Text.setText("已绑定");
                        break;

                    case 2:
                        holder.line5Text.setText("已激活");
                        break;
                }

                // Only genre "4" attaches a listener. pageGenre never changes after construction,
                // so in any other genre no holder ever carries one.
                if (pageGenre.equals("4")){

                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            // The position is read at click time because items may have moved
                            // after binding. NO_POSITION means the row is leaving or not yet laid
                            // out, so the tap is dropped.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // sn and net_time are passed as Strings under the keys "sn" and
                            // "net_time" for MerchantDealAllActivity.
                            String sn = "" + traderDataList.get(holder.getAdapterPosition()).getSn();
                            bundle.putString("sn", sn);
                            String net_time = "" + traderDataList.get(holder.getAdapterPosition()).getNet_time();
                            bundle.putString("net_time", net_time);

                            //带参跳转
                            Intent intent = new Intent(context, MerchantDealAllActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    @NonNull
    @Override
    public DealViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merchant_deal, viewGroup, false);
        return new DealViewHolder(inflatedView);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {

        public TextView line1Text;
        public TextView line2Text;
        public TextView line3Text;
        public TextView line4Text;
        public TextView line5Text;
        public ConstraintLayout itemLayout;

        public DealViewHolder(@NonNull View itemView) {
            super(itemView);

            // The generic line fields bind to layout ids whose names don't fix what they hold. For
            // example, line2Text shows a gift name in genres "1" and "2" but a merchant code in
            // "3" and "4".
            itemLayout = itemView.findViewById(R.id.item_root);
            line1Text = itemView.findViewById(R.id.name_txt);
            line2Text = itemView.findViewById(R.id.machine_txt);
            line3Text = itemView.findViewById(R.id.sn_txt);
            line4Text = itemView.findViewById(R.id.time_txt);
            line5Text = itemView.findViewById(R.id.status_txt);
        }
    }
}
