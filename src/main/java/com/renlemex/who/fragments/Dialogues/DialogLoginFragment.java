/*
 * Shows a login choice dialog whose option list is a horizontal RecyclerView holding a single menu
 * entry. onCreateView inflates the layout and binds the views, so optionRecycler is set before
 * onActivityCreated attaches a layout manager and an adapter and adds the friends entry.
 */
package com.renlemex.who.fragments.Dialogues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.MenuAdapter;

import app.game.GameDataFragment;
import app.models.MenuItem;

public class DialogLoginFragment extends GameDataFragment {

    //Essenziels
    public MainActivity activity;
    /**
     * The one entry shown in the list, built in onActivityCreated.
     */
    public MenuItem option;
    public LinearLayoutManager layoutManager;
    public MenuAdapter adapter;

    /**
     * Filled by ButterKnife in onCreateView and null before that.
     */
    @BindView(R.id.option)
    public RecyclerView optionRecycler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is skipped when the fragment is not attached, because the activity cast and the
        // string lookup need a host.
        if (isAdded()) {
            activity = (MainActivity) getActivity();

            adapter = new MenuAdapter(null);
            // HORIZONTAL with reverseLayout false lays the items out from left to right.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            optionRecycler.setLayoutManager(layoutManager);
            optionRecycler.setAdapter(adapter);

            option = new MenuItem();
            // The option uses type 1 and the name "friend".
            option.setType(1);
            option.setName("friend");
            option.setLabel(getString(R.string.vs_friends));

            adapter.add(option);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_login, container, false);

        // Binding here fills optionRecycler, which onActivityCreated uses later, so inflation has
        // to come first.
        ButterKnife.bind(this, view);
        return view;
    }


}
