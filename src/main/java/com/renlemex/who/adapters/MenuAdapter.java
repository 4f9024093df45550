/*
 * Keeps its options in items in the order they were added, and binding reads each option's name
 * and label to fill the row. The click handler is attached on each bind and captures that row's
 * item, so a tap forwards exactly the bound option to the fragment.
 */
package com.renlemex.who.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.who.R;
import com.renlemex.who.fragments.DashboardFragment;

import app.models.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the game modes: "mono" (against Who) and "friend". Each row shows the option's
 * picture, chosen by its name, and its label. On the dashboard a tap plays the option; the option
 * dialogs pass no fragment, so their rows only show it.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DashboardFragment fragment;
    public List<MenuItem> items;

    public MenuAdapter(DashboardFragment fragment){
        this.fragment = fragment;
        items = new ArrayList<>();
    }

    public void add(MenuItem item){
        items.add(item);
        // After the append the new item sits at size minus one, so the second add notifies
        // position 1 and only that row is inserted and animated.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new MenuView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        MenuView menuView = (MenuView) holder;
        menuView.text.setText(item.getLabel());
        // The comparison is null-safe: a null name, like "friend" or any other name, takes the
        // else branch and gets icon_profile.
        if("mono".equals(item.getName())){
            menuView.icon.setImageResource(R.drawable.icon_who_profile);
        }else{
            menuView.icon.setImageResource(R.drawable.icon_profile);
        }

        menuView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null fragment the tap does nothing, not even the click sound.
                if(fragment != null){
                    fragment.activity.playClickSound();
                    fragment.playOption(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuView extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public MenuView(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
