/*
 * Fills ranking rows from RankingEntry items: the upper-cased name, the lowercased handle, a rank
 * label, a circular photo or default icon, and three counts formatted by utls.showCount.
 * MainActivity supplies the utls helper and the resources; callers fill items directly.
 */
package com.renlemex.who.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;

import app.data.shared.items.AdapterItem;
import app.game.core.model.RankingEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the ranking list; every item must be a RankingEntry and uses the item_raking layout.
 */
public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MainActivity activity;
    public List<AdapterItem> items;

    public RankingAdapter(MainActivity activity){
        this.activity = activity;
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows, matching the single case in onBindViewHolder.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = inflater.inflate(R.layout.item_raking,parent,false);
        return new RankingView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 1:
                // A null field in the entry, such as a missing name or user name, throws a
                // NullPointerException that is caught and ignored, leaving the row partly filled.
                try {
                    RankingEntry rankingItem = (RankingEntry) items.get(position);
                    RankingView serverRankingView = (RankingView) holder;
                    serverRankingView.name.setText(rankingItem.name.toUpperCase());
                    serverRankingView.user.setText("@"+rankingItem.userName.toLowerCase());

                    // The first ten rows show their index plus one; after that the entry's own
                    // position is shown, as "+99" from 100 on. For example index 3 reads "4",
                    // index 12 with position 45 reads "45", and with position 150 reads "+99".
                    if(position<=9){
                        serverRankingView.position.setText((position+1)+"");
                    }else{
                        if(rankingItem.position < 100){
                            serverRankingView.position.setText(rankingItem.position+"");
                        }else{
                            serverRankingView.position.setText("+99");
                        }
                    }

                    if(rankingItem.profileStr != null){
                        Bitmap imageBitmap = activity.utls.decodeToImageOffer(rankingItem.profileStr,100);
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                        d.setCircular(true);
                        serverRankingView.profile.setImageDrawable(d);
                    }else{
                        // This list falls back to icon_profile_new, not the icon_profile used by
                        // the player adapters.
                        serverRankingView.profile.setImageResource(R.drawable.icon_profile_new);
                    }

                    // questions fills the success field; level and error fill their same-named
                    // fields.
                    serverRankingView.success.setText(activity.utls.showCount(rankingItem.questions));
                    serverRankingView.level.setText(activity.utls.showCount(rankingItem.level));
                    serverRankingView.error.setText(activity.utls.showCount(rankingItem.error));

                }catch (NullPointerException e){

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for one ranking row; ButterKnife.bind fills its seven fields through its binding
     * class.
     */
    public class RankingView extends RecyclerView.ViewHolder{

        @BindView(R.id.name) public TextView name;
        @BindView(R.id.user) public TextView user;
        @BindView(R.id.profile) public ImageView profile;
        @BindView(R.id.level) public TextView level;
        @BindView(R.id.success) public TextView success;
        @BindView(R.id.error) public TextView error;
        @BindView(R.id.position) public TextView position;

        public RankingView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
