/*
 * Binds MessageListModel.Data items to item_message_list rows and sends two kinds of taps outward:
 * a tap on the row goes to the OnItemClickListener and a tap on its delete button to the
 * OnDeleteListener, each with the holder's current adapter position. removeItem drops an element
 * from the shared list and tells RecyclerView which rows moved, so later taps report the shifted
 * positions. typeId is stored here but not read by this class.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.MessageListModel;

import java.util.List;

/**
 * Messages of one tab: title, content, time and an unread mark, with a delete button per row. A
 * tap on the row or on delete reports the row's position to its listener.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    public View inflatedView;
    public List<MessageListModel.Data> messages;
    /**
     * The tab's type_id, as the fragment requests the list with it.
     */
    public String typeId;
    public OnItemClickListener itemClickListener = null;
    public OnDeleteListener deleteListener = null;

    public MessageListAdapter(Context context, List<MessageListModel.Data> messages, String typeId) {
        this.messages = messages;
        this.typeId = typeId;
    }

    @Override
    public int getItemCount() {
        return messages.size() > 0 ? messages.size() : 0;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new MessageViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MessageListModel.Data message = messages.get(position);
        // The empty-string prefix turns each value into a String, so a null field shows as the
        // text null.
        holder.titleText.setText("" + message.getTitle());
        holder.contentText.setText("" + message.getContent());
        holder.timeText.setText("" + message.getNotice_time());
        // is_read 0 is unread.
        holder.unreadView.setVisibility(message.getIs_read() == 0 ? View.VISIBLE : View.GONE);
        // Listeners are read when clicked, not when bound, so they can be set after the list is
        // shown; getAdapterPosition gives the index at click time, which stays correct after
        // earlier rows were removed with removeItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // The delete button only reports the position; the row stays until removeItem is called
        // for it.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Positions outside the list are ignored.
     */
    public void removeItem(int position) {
        // The bounds check turns a stale or -1 position into a no-op instead of an
        // IndexOutOfBoundsException.
        if (position >= 0 && position < messages.size()) {
            messages.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one move up by one, so the range from position to the new end
            // is marked changed and rebound; removing index 1 of 5 leaves 4 rows and rebinds
            // indices 1 to 3.
            notifyItemRangeChanged(position, messages.size() - position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;
        public View unreadView;
        public Button deleteButton;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.message_title_text);
            contentText = itemView.findViewById(R.id.message_content_text);
            timeText = itemView.findViewById(R.id.message_time_text);
            unreadView = itemView.findViewById(R.id.message_unread_view);
            deleteButton = itemView.findViewById(R.id.message_delete_button);
        }
    }
}
