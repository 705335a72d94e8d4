/*
 * Binds OpenMerchantModel.Data items into rows with a Glide-loaded image, a name, and a
 * register-type line chosen from getType. There are three click targets, and each forwards the
 * current adapter position: the whole row goes to itemClickListener, the first button to
 * OnRegisterClickListener and the second button to OnDetailClickListener. The register and detail
 * listeners are set through setRegisterListener and setDetailListener. Each callback is skipped
 * while its listener is null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.OpenMerchantModel;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class OpenMerchantAdapter extends RecyclerView.Adapter<OpenMerchantAdapter.OpenMerchantViewHolder>{

    /**
     * Passed to Glide.with for every image load, so those loads follow this context rather than
     * the row's view.
     */
    private Context context;
    private List<OpenMerchantModel.Data> dataList;
    private View rootView;
    private OnMerchantItemClickListener itemClickListener = null;
    private OnRegisterClickListener registerListener = null;
    private OnDetailClickListener detailListener = null;

    public OpenMerchantAdapter(Context context, List<OpenMerchantModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public OpenMerchantViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_merchant, parent, false);
        OpenMerchantViewHolder viewHolder = new OpenMerchantViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OpenMerchantViewHolder holder, int position) {

        String imgUrl = "" + dataList.get(position).getSon_img();

        // Images are center-cropped into logoImage, with the portrait placeholder shown while
        // loading. The URL is the getSon_img value turned into a string, so a null becomes the
        // text null.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(imgUrl).centerCrop();
        ((RequestBuilder) requestBuilder.placeholder(R.drawable.icon_placeholder_portrait)).into(holder.logoImage);

        holder.nameText.setText("" + dataList.get(position).getSon_name());

        // getType is turned into a string and matched against "0", "1" and "2", so the mapping
        // works the same whether the model holds a number or text. Anything else, including a null
        // (the text null), gives -1.
        String tpStr = "" + dataList.get(position).getType();
        int type = -1;
        switch (tpStr){
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            default:
                break;
        }
        // 0 and 1 show fixed texts for APP and mini-program registration, 2 shows getType_content,
        // and -1 leaves typeText as it is. For example, a type of "2" with content X shows X.
        switch (type){
            case 0:
                holder.typeText.setText("前往APP注册");
                break;
            case 1:
                holder.typeText.setText("前往小程序注册");
                break;
            case 2:
                holder.typeText.setText("" + dataList.get(position).getType_content());
                break;
            default:
                break;
        }

        // All three listeners are set anew on each bind and read getAdapterPosition at tap time,
        // which can be RecyclerView.NO_POSITION (-1) while a layout is pending.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(registerListener!=null){
                    registerListener.onRegisterClick(holder.getAdapterPosition());
                }
            }
        });

        holder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(detailListener!=null){
                    detailListener.onDetailClick(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if(dataList.size() > 0){
            return dataList.size();
        } else {
            return 0;
        }
    }


    public class OpenMerchantViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoImage;
        private TextView nameText;
        private TextView typeText;
        private Button firstButton;
        private Button secondButton;
        private ConstraintLayout itemLayout;

        public OpenMerchantViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.row_image);
            nameText = itemView.findViewById(R.id.row_name_text);
            typeText = itemView.findViewById(R.id.register_type_text);
            firstButton = itemView.findViewById(R.id.go_register_button);
            secondButton = itemView.findViewById(R.id.detail_button);
            itemLayout = itemView.findViewById(R.id.row_layout);
        }
    }

    /*
     * 接口回调
     */
    public interface OnMerchantItemClickListener {
        void onItemClick(int position);
    }

    public void setRegisterListener(OnRegisterClickListener listener){
        this.registerListener = listener;
    }

    public interface OnRegisterClickListener {
        void onRegisterClick(int position);
    }

    public void setDetailListener(OnDetailClickListener listener){
        this.detailListener = listener;
    }

    public interface OnDetailClickListener {
        void onDetailClick(int position);
    }


}
