package com.renlemex.who.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;

import app.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the chat and board messages. Index 0 is the newest message; the lists that show it
 * use a reversed layout, so index 0 sits at the bottom. Messages sent by user use the
 * item_message_own row, all others (other players and the "who" system sender) item_message with
 * the sender's name and picture. A message with status 2 failed to send and shows its status view.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    public User user;
    /**
     * Public, so callers may change it directly. Each such change then needs its own notify call.
     */
    public List<MessageItem> messages;

    public MessageAdapter(MainActivity activity, User user){
        this.activity = activity;
        this.user = user;
        messages = new ArrayList<>();
    }

    /**
     * position must be from 0 to messages.size(); any other value throws
     * IndexOutOfBoundsException.
     */
    public void addMessage(int position, MessageItem message){
        messages.add(position, message);
        notifyItemInserted(position);
    }

    /**
     * Replaces one entry in place, so position must already exist in messages; only that row is
     * refreshed.
     */
    public void updateMessage(int position, MessageItem message){
        messages.set(position, message);
        notifyItemChanged(position);
    }

    /**
     * The messages are copied into the adapter's own list, so adding to the adapter later does not
     * change the caller's list.
     */
    public void addAllMessage(List<MessageItem> list){
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A message with no sender, or with no signed-in user, is shown as someone else's.
        MessageItem message = messages.get(position);
        // Own message means the same user id. When player is set, getUser() must not be null.
        if(message.player != null && user != null && message.player.getUser().getId() == user.getId()){
            // 1 and 2 are the view types that onCreateViewHolder and onBindViewHolder test for.
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if(viewType == 1){
            view = inflater.inflate(R.layout.item_message_own, parent, false);
        }else{
            view = inflater.inflate(R.layout.item_message, parent, false);
        }
        return new MessageView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem message = messages.get(position);
        MessageView messageView = (MessageView) holder;
        messageView.text.setText(message.text);
        // Set on every bind because rows are recycled. Otherwise a reused row from a failed
        // message would keep its status view.
        messageView.status.setVisibility(message.status == 2 ? View.VISIBLE : View.GONE);

        // Only the other-player row has the sender's name and picture.
        if(holder.getItemViewType() == 2){
            if(message.player != null){
                // getUserName() must not be null. The name is shown lowercased with an @ prefix,
                // so "PlayerOne" becomes "@playerone".
                messageView.user.setText("@" + message.player.getUser().getUserName().toLowerCase());
            }else{
                // Cleared so a recycled row does not keep another sender's name.
                messageView.user.setText("");
            }
            if(message.player != null && message.player.getUser().getProfileStr() != null){
                // The picture is decoded again each time the row is bound. Nothing is cached.
                Bitmap imageBitmap = activity.utls.decodeToImageOffer(message.player.getUser().getProfileStr(), 100);
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                d.setCircular(true);
                messageView.profile.setImageDrawable(d);
            }else{
                // The default picture also resets recycled rows that showed someone's photo.
                messageView.profile.setImageResource(R.drawable.icon_profile);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * item_message_own has no user or profile view, so those two stay null in its rows.
     */
    public class MessageView extends RecyclerView.ViewHolder {
        public TextView text;
        public View status;
        public TextView user;
        public ImageView profile;

        public MessageView(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            status = itemView.findViewById(R.id.status);
            user = itemView.findViewById(R.id.user);
            profile = itemView.findViewById(R.id.profile);
        }
    }
}
