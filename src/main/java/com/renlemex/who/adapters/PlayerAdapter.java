/*
 * Shows a game's players in a RecyclerView, one row per Player in items. addPlayers and
 * updatePlayer change the list and notify RecyclerView, which then calls onCreateViewHolder to
 * inflate item_profile into a PlayerView and onBindViewHolder to fill it. Binding sets the handle,
 * fading, background, star and photo, then shows either the dice category or the rank depending on
 * mode.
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
import com.renlemex.who.models.Player;

import app.data.shared.items.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies utls.decodeToImageOffer and the Resources used to build circular photos.
     */
    public MainActivity activity;
    /**
     * Declared as AdapterItem, but binding casts every entry to Player, so only Players should be
     * placed here; the order of entries is the order of rows and decides each row's background and
     * rank.
     */
    public List<AdapterItem> items;
    /**
     * Compared against "PLAY" on every bind: in that mode the dice area is shown for the player
     * whose turn it is, otherwise the rank number is shown instead.
     */
    public String mode;


    public void addPlayers(List<Player> players){
        items.addAll(players);
        notifyDataSetChanged();
    }

    /**
     * position must be an existing index, as List.set throws otherwise; only that row is rebound.
     */
    public void updatePlayer(int position, Player player){
        items.set(position, player);
        notifyItemChanged(position);
    }

    public PlayerAdapter(MainActivity activity, String mode){
        this.activity = activity;
        this.mode = mode;
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 1, so onBindViewHolder always takes case 1 and its case 2 branch is
        // never reached.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_profile,parent,false);
        return new PlayerView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 1:
                try{
                    Player player = (Player) items.get(position);
                    PlayerView playerView = (PlayerView) holder;
                    playerView.user.setText("@"+player.getUser().getUserName().toLowerCase());

                    // Status id 5 fades the row to 30% opacity; the else branch restores full
                    // opacity, which a recycled holder needs after showing a faded player.
                    if(player.getStatus().id == 5){
                        playerView.userContainer.setAlpha(0.3f);
                    }else{
                        playerView.userContainer.setAlpha(1f);
                    }

                    Log.e("position",position+"");

                    // Positions 0 to 3 each get their own background; from position 4 on nothing
                    // is set, so the row keeps whatever background it last had.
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

                    // The null check comes first so a missing type hides the star instead of
                    // throwing; the comparison ignores case, so "PRO" and "Pro" both show it.
                    if(player.getUser().getUserType() != null && player.getUser().getUserType().toLowerCase().equals("pro")){
                        playerView.star.setVisibility(View.VISIBLE);
                    }else{
                        playerView.star.setVisibility(View.GONE);
                    }

                    if(player.getUser().getProfileStr() != null){
                        // The decoded bitmap is wrapped in a circular drawable so the photo
                        // appears round; without a profile string the default icon is used.
                        Bitmap imageBitmap = activity.utls.decodeToImageOffer(player.getUser().getProfileStr(),100);
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                        d.setCircular(true);
                        playerView.profile.setImageDrawable(d);
                    }else{
                        playerView.profile.setImageResource(R.drawable.icon_profile);
                    }

                    if(mode.equals("PLAY")){
                        if(player.isTurn()){
                            playerView.diceContainer.setVisibility(View.VISIBLE);
                            // getDices picks the category icon for values 0 to 6; any other value
                            // leaves the icon the holder already had.
                            switch (player.getDices()){
                                case 0:
                                    playerView.category.setImageResource(R.drawable.icon_question_mini);
                                    break;
                                case 1:
                                    playerView.category.setImageResource(R.drawable.icon_movie_mini);
                                    break;
                                case 2:
                                    playerView.category.setImageResource(R.drawable.icon_science_mini);
                                    break;
                                case 3:
                                    playerView.category.setImageResource(R.drawable.icon_music_mini);
                                    break;
                                case 4:
                                    playerView.category.setImageResource(R.drawable.icon_business_mini);
                                    break;
                                case 5:
                                    playerView.category.setImageResource(R.drawable.icon_sport_mini);
                                    break;
                                case 6:
                                    playerView.category.setImageResource(R.drawable.icon_crown_mini);
                                    break;
                            }
                        }else{
                            playerView.diceContainer.setVisibility(View.GONE);
                        }
                    }else{
                        // Outside PLAY mode dice and category are hidden and the rank is shown: a
                        // player with 0 dices gets "?", any other the row number counted from one,
                        // so the row at position 2 reads "3".
                        playerView.dice.setVisibility(View.GONE);
                        playerView.category.setVisibility(View.GONE);
                        playerView.position.setVisibility(View.VISIBLE);

                        if(player.getDices() == 0){
                            playerView.position.setText("?");
                        }else{
                            playerView.position.setText(""+(position+1));
                        }
                    }
                }catch (NullPointerException e){
                    // Any null met in this row ends its binding and leaves the views set so far;
                    // adding "" turns a null message into the text "null" for Log.e.
                    Log.e("Error",e.getMessage()+"");
                }

                break;
            case 2:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PlayerView extends RecyclerView.ViewHolder {
        @BindView(R.id.user) public TextView user;
        @BindView(R.id.profile) public ImageView profile;
        @BindView(R.id.star) public ImageView star;
        @BindView(R.id.category) public ImageView category;
        @BindView(R.id.dice) public ImageView dice;
        @BindView(R.id.position) public TextView position;
        @BindView(R.id.dice_container) public RelativeLayout diceContainer;
        @BindView(R.id.image_container) public RelativeLayout imageContainer;
        @BindView(R.id.user_container) public RelativeLayout userContainer;

        public PlayerView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
