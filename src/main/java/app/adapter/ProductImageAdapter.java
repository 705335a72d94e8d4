/*
 * Shows one product image per product type, loaded with Glide and center-cropped into rounded
 * image views. Tapping an image opens the product description screen for that type, passing its
 * son_id as a string extra. The adapter keeps the constructor's context both for Glide and for
 * starting the activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.ProductDescriptionActivity;
import com.hc.posalliance.model.BuyMachineModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ProductImageViewHolder> {
    public List<BuyMachineModel.Type_list> types;
    public Context context;

    public View rowView;

    public ProductImageAdapter(Context context, List<BuyMachineModel.Type_list> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getItemCount() {
        // types must not be null; an empty list yields zero rows.
        return types.size() > 0 ? types.size() : 0;
    }

    public class ProductImageViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView imageView;

        public ProductImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.product_image_view);
        }
    }

    @Override
    public ProductImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_image,parent,false);
        return new ProductImageViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ProductImageViewHolder holder, int position) {
        String img_URL = types.get(position).getX_img() + "";
        // centerCrop fills the view and trims the overflow, and the placeholder drawable is shown
        // until the image arrives.
        Glide.with(context).load(img_URL).centerCrop().placeholder(R.drawable.placeholder).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the item by the holder's current position, so a recycled or moved row
                // opens the product it now shows. A removed row gives -1 and the tap is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // son_id is sent as text under the key "son_id"; a null id becomes the string
                // "null".
                String son_id = types.get(adapterPosition).getSon_id() + "";

                // Starts the activity from the stored constructor context rather than from the
                // tapped view's.
                Intent intent = new Intent(context, ProductDescriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("son_id", son_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
