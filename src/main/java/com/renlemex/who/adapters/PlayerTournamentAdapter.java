/*
 * Lists the players of a tournament in a RecyclerView, mixing player rows with "more" rows.
 * getItemViewType marks each User entry as type 1 and every other entry as type 2;
 * onCreateViewHolder inflates item_player or item_more_player to match, and onBindViewHolder fills
 * only type 1 rows with the user's handle, a background picked by position and a circular profile
 * photo or a default icon.
 */
package com.renlemex.who.adapters;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;

import app.data.shared.items.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class PlayerTournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    /**
     * The adapter has no method that adds entries, so callers change this list directly and must
     * notify the adapter themselves.
     */
    public List<AdapterItem> items;

    public PlayerTournamentAdapter(MainActivity activity){
        this.activity = activity;
        items = new ArrayList<>();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is not a User either, so it gets a more row rather than a crash here.
        if(items.get(position) instanceof User){
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType){
            case 1:
                view = inflater.inflate(R.layout.item_player,parent,false);
                return new PlayerView(view);
            // default covers type 2, so every type returned by getItemViewType gets a holder.
            default:
                view = inflater.inflate(R.layout.item_more_player,parent,false);
                return new MorePlayerView(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 1:
                // A NullPointerException anywhere below is caught and ignored, leaving the row
                // partly filled.
                try{
                    User user = (User) items.get(position);
                    PlayerTournamentAdapter.PlayerView playerView = (PlayerTournamentAdapter.PlayerView) holder;
                    playerView.user.setText("@"+user.getUserName().toLowerCase());

                    Log.e("position",position+"");

                    // Only positions 0 to 3 set a background; later rows keep the one from their
                    // layout or previous binding.
                    switch (position){
                        case 0:
                            playerView.imageContainer.setBackgroundResource(R.drawable.bg_profile_green);
                            break;
                        case 1:
                            playerView.imageContainer.setBackgroundResource(R.drawable.bg_profile_purple);
                            break;
                        case 2:
                            playerView.imageContainer.setBackgroundResource(R.drawable.bg_profile_yellow);
                            break;
                        case 3:
                            playerView.imageContainer.setBackgroundResource(R.drawable.bg_profile);
                            break;
                    }

                    if(user.getProfileStr() != null){
                        // Decoded and wrapped in a circular drawable; a null profile string falls
                        // back to the default icon.
                        Bitmap imageBitmap = activity.utls.decodeToImageOffer(user.getProfileStr(),100);
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                        d.setCircular(true);
                        playerView.profile.setImageDrawable(d);
                    }else{
                        playerView.profile.setImageResource(R.drawable.icon_profile);
                    }
                }catch (NullPointerException e){
                }

                break;
            // More rows show no item data, so there is nothing to bind.
            case 2:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PlayerView extends RecyclerView.ViewHolder{
        @BindView(R.id.user) public TextView user;
        @BindView(R.id.profile) public ImageView profile;
        @BindView(R.id.image_container) public RelativeLayout imageContainer;

        public PlayerView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Has no bound fields; ButterKnife.bind here attaches the listener to its more button through
     * its binding class.
     */
    public class MorePlayerView extends RecyclerView.ViewHolder{

        public MorePlayerView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
