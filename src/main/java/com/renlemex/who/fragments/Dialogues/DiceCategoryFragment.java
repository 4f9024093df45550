/*
 * Lists six fixed dice categories in a vertical list so the player can choose one for a
 * multiplayer tournament. After the activity is created, the fragment fills CategoryAdapter with
 * categories numbered 1 to 6 and attaches it to the RecyclerView that ButterKnife bound in
 * onCreateView. The Next button, wired in DiceCategoryFragment_ViewBinding, reads selectedCategory
 * and applies it to the activity's tournament screen. The views must be bound before
 * onActivityCreated runs, because that method uses categoryRecycler without a null check.
 */
package com.renlemex.who.fragments.Dialogues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.CategoryAdapter;
import com.renlemex.who.models.Category;

import app.game.GameDataFragment;

import java.util.ArrayList;
import java.util.List;

public class DiceCategoryFragment extends GameDataFragment {

    /**
     * Set in onActivityCreated. DiceCategoryFragment_ViewBinding uses it for the click sound and
     * to reach multiTournamentFragment.
     */
    public MainActivity activity;
    @BindView(R.id.category)
    public RecyclerView categoryRecycler;
    public LinearLayoutManager layoutManager;
    public CategoryAdapter categoryAdapter;
    public List<Category> categories;
    /**
     * The Next handler in DiceCategoryFragment_ViewBinding reads its name and id, so it must be
     * set before Next is tapped.
     */
    public Category selectedCategory;

    public DiceCategoryFragment(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the fragment is no longer attached, getActivity() may be null, so nothing is built.
        if (isAdded()){
            activity = (MainActivity) getActivity();
            getToken(activity);

            // The adapter gets this fragment, which lets it reach the fragment's public fields.
            categoryAdapter = new CategoryAdapter(DiceCategoryFragment.this);
            List<Category> dataList = new ArrayList<>();

            // Ids run from 1 to 6 in list order, and each name is a localized string, so the order
            // shown on screen matches the ids.
            Category actors = new Category();
            actors.setId(1);
            actors.setName(getString(R.string.actors));
            dataList.add(actors);

            Category scientists = new Category();
            scientists.setId(2);
            scientists.setName(getString(R.string.scientists));
            dataList.add(scientists);

            Category musicians = new Category();
            musicians.setId(3);
            musicians.setName(getString(R.string.musicians));
            dataList.add(musicians);

            Category businessmen = new Category();
            businessmen.setId(4);
            businessmen.setName(getString(R.string.businessmen));
            dataList.add(businessmen);

            Category athletes = new Category();
            athletes.setId(5);
            athletes.setName(getString(R.string.athletes));
            dataList.add(athletes);

            Category models = new Category();
            models.setId(6);
            models.setName(getString(R.string.models));
            dataList.add(models);

            categories = dataList;

            // Vertical and not reversed, so actors (id 1) appears at the top.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            categoryRecycler.setLayoutManager(layoutManager);
            categoryRecycler.setAdapter(categoryAdapter);

            // The categories are copied into the adapter's own list, and notifyDataSetChanged()
            // redraws every row at once.
            categoryAdapter.categoryList.addAll(categories);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_dice_category, container, false);
        ButterKnife.bind(this, v);

        return v;
    }
}
