/*
 * Lists delivery addresses in swipeable rows, each showing name, phone and the joined province,
 * city, county and detail text, with a drawn rounded tag in front of the default address. Taps go
 * three ways: the detail text opens AddressActivity with every field of that address in a Bundle,
 * the default area calls the default listener, and the delete button closes the swipe menu and
 * then calls the delete listener. Listeners receive the holder's adapter position at click time.
 * removeItem keeps the list and the on-screen rows in step after a deletion.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.AddressActivity;
import com.hc.posalliance.model.AddressListModel;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;
import app.util.DisplayUtil;
import app.util.Logger;
import com.amulyakhare.textdrawable.TextDrawable;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
    public Context context;
    /**
     * Backing list, kept by reference and changed in place by removeItem.
     */
    public List<AddressListModel.Data> addresses;
    public View view;
    public AddressDefaultListener defaultListener = null;
    public AddressDeleteListener deleteListener = null;
    /**
     * Text drawn inside the default tag; its character count also sets the tag width.
     */
    public String defaultTag = "默认";
    /**
     * Recomputed from the screen width on every bind rather than once.
     */
    public int iconSize;
    public int sizeUnit;

    public AddressAdapter(Context context, List<AddressListModel.Data> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        // Always equals addresses.size(); a null list throws here.
        return addresses.size() > 0 ? addresses.size() : 0;
    }

    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_address, viewGroup, false);
        return new AddressHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressHolder holder, final int i) {
        holder.getNameText().setText(addresses.get(i).getReceive_name());
        holder.getPhoneText().setText(addresses.get(i).getReceive_phone());


        // The parts are joined with no separator, and a null part appears as the text "null".
        final String address = (addresses.get(i).getProvince()) +
                addresses.get(i).getCity() +
                addresses.get(i).getCounty() +
                addresses.get(i).getDetail_site();

        /////////////////以下为显示标签模块///////////////////////
        sizeUnit = DisplayUtil.getScreenWidth(context);
        // Tag height is a 38th of the screen width and each tag character gets a 25th. If the
        // width is 1080, iconSize is 28 and sizeUnit 43, so a two-character tag is 86 by 28 with a
        // font size of (int)19.6 = 19.
        iconSize = DisplayUtil.getScreenWidth(context);
        iconSize = iconSize / 38;
        sizeUnit = sizeUnit / 25;
        TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
        builder.width(sizeUnit*defaultTag.length());
        builder.height(iconSize);
        builder.textColor(Color.parseColor("#AAAAAA"));
        builder.fontSize((int)(iconSize*0.7));
        // Corner radius 5; bounds are set from the drawable's minimum size because ImageSpan draws
        // and measures the drawable by its bounds.
        Drawable drawable = builder.endConfig().buildRoundRect(defaultTag, Color.parseColor("#e5e5e5"),5);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Only an is_default of exactly 1 gets the tag; any other value shows plain text.
        if(addresses.get(i).getIs_default() == 1) {
            showLabel(address, drawable, holder.getAddressText());
        }
        else {
            holder.getAddressText().setText(address);
        }


        holder.getDetailText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than using the bound i, so a row that
                // has shifted since binding still opens its current address.
                int position = holder.getAdapterPosition();

                Bundle bundle = new Bundle();
                // Every value is appended to "" so the Bundle holds only strings, including
                // is_default; a null field arrives as "null".
                bundle.putString("receive_id", getAddresses().get(position).getReceive_id() + "");
                bundle.putString("receive_name", getAddresses().get(position).getReceive_name() + "");
                bundle.putString("receive_phone", getAddresses().get(position).getReceive_phone() + "");
                bundle.putString("province", getAddresses().get(position).getProvince() + "");
                bundle.putString("city", getAddresses().get(position).getCity() + "");
                bundle.putString("county", getAddresses().get(position).getCounty() + "");
                bundle.putString("detail_site", getAddresses().get(position).getDetail_site() + "");
                bundle.putString("is_default", getAddresses().get(position).getIs_default() + "");

                Intent intent = new Intent(getContext(), AddressActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        holder.getDefaultLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDefaultListener() != null) {
                    // The adapter does not change any default flag itself; updating the data is
                    // left to the listener.
                    getDefaultListener().onSetDefault(holder.getAdapterPosition());
                }
            }
        });

        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("********** 删除");
                if(getDeleteListener() != null) {
                    // Casts the row root, so the item layout's root view must be a
                    // SwipeMenuLayout; the menu is closed before the listener runs.
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)holder.itemView;
                    swipeMenuLayout.quickClose();
                    getDeleteListener().onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setDefaultListener(AddressDefaultListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    private AddressDefaultListener getDefaultListener() {
        return defaultListener;
    }

    public void setDeleteListener(AddressDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private AddressDeleteListener getDeleteListener() {
        return deleteListener;
    }

    private Context getContext() {
        return context;
    }

    private List<AddressListModel.Data> getAddresses() {
        return addresses;
    }

    /**
     * Prefixes three spaces and places the ImageSpan over the first one, so the tag is drawn at
     * the start with two spaces between it and the address.
     */
    public final void showLabel(String address, Drawable drawable, final TextView addressText) {
        String str = "   " + address;
        //此处设置图标或颜色显示
        SpannableString builder = new SpannableString(str);
        if (drawable != null){
            ImageSpan imageSpan = new ImageSpan(drawable);
            //占位符
            builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else{
            builder.setSpan("",0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        addressText.setText(builder);
    }

    public void removeItem(int position) {

        // Out-of-range positions, including -1, are ignored.
        if (position >= 0 && position < addresses.size()) {
        addresses.remove(position);

            // After removing index 1 from five items, four remain, so rows 1 to 3 (a count of 4 -
            // 1 = 3) are rebound to show their new positions.
            notifyItemRemoved(position);

            // 更新 index
            notifyItemRangeChanged(position, addresses.size() - position);
        }
    }

    private View getView() {
        return view;
    }

    public class AddressHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView phoneText;
        public ImageButton deleteButton;
        public TextView addressText;
        public TextView detailText;
        public ConstraintLayout defaultLayout;

        public AddressHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_tv);
            phoneText = itemView.findViewById(R.id.phone_tv);
            addressText = itemView.findViewById(R.id.address_tv);
            detailText = itemView.findViewById(R.id.detail_address_tv);
            deleteButton = itemView.findViewById(R.id.bottom_wrapper_txt);
            defaultLayout = itemView.findViewById(R.id.default_layout);
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getPhoneText() {
            return phoneText;
        }

        public ImageButton getDeleteButton() {
            return deleteButton;
        }

        public TextView getAddressText() {
            return addressText;
        }

        public TextView getDetailText() {
            return detailText;
        }

        public ConstraintLayout getDefaultLayout() {
            return defaultLayout;
        }
    }

    /**
     * Called with the tapped row's adapter position when its default area is clicked.
     */
    public interface AddressDefaultListener {
        void onSetDefault(int position);
    }

    /**
     * Called with the row's position after its swipe menu closes; the adapter does not remove the
     * row here, removeItem does that separately.
     */
    public interface AddressDeleteListener {
        void onDelete(int position);
    }
}
