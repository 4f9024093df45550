/*
 * Shows the rows of categoryList, giving each its name, an icon chosen from its id and an alpha
 * computed from the fragment's selectedCategory. That field is the state shared with
 * DiceCategoryFragment: binding reads it and a tap writes it. After a tap the whole list is
 * rebound, so every row's alpha is recomputed against the new choice.
 */
package com.renlemex.who.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Dialogues.DiceCategoryFragment;
import com.renlemex.who.models.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the pro player's choice of the category to disable. A tap makes the row the
 * fragment's selectedCategory, which its next button applies; once one is chosen the other rows
 * are dimmed.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DiceCategoryFragment fragment;
    public List<Category> categoryList;

    public CategoryAdapter(DiceCategoryFragment fragment){
        this.fragment = fragment;
        // The list starts empty, so nothing shows until a caller fills the public categoryList and
        // notifies the adapter.
        categoryList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new CategoryView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category category = categoryList.get(position);
        CategoryView categoryView = (CategoryView) holder;
        categoryView.name.setText(category.getName());

        // Ids 1 to 6 follow the order of the dice faces.
        switch ((int) category.getId()){
            case 1:
                categoryView.icon.setImageResource(R.drawable.icon_movie);
                break;
            case 2:
                categoryView.icon.setImageResource(R.drawable.icon_science);
                break;
            case 3:
                categoryView.icon.setImageResource(R.drawable.icon_music);
                break;
            case 4:
                categoryView.icon.setImageResource(R.drawable.icon_business);
                break;
            case 5:
                categoryView.icon.setImageResource(R.drawable.icon_sport);
                break;
            case 6:
                categoryView.icon.setImageResource(R.drawable.icon_crown);
                // An id outside 1 to 6 matches no case, so the icon keeps whatever image the
                // recycled holder or the layout already had.
                break;
        }

        // Matching is by id, not by object. With selectedCategory id 3, the row with id 3 stays at
        // full alpha and rows 1, 2, 4, 5 and 6 drop to 0.4; with no selection every row is at 1.
        if(fragment.selectedCategory == null || fragment.selectedCategory.getId() == category.getId()){
            categoryView.itemView.setAlpha(1f);
        }else{
            categoryView.itemView.setAlpha(0.4f);
        }

        categoryView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.activity.playClickSound();
                fragment.selectedCategory = category;
                // A full refresh is needed because the tap changes the alpha of every other row,
                // not just the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryView extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public CategoryView(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
