/*
 * Shows one MenuItem, passed in through the arguments, as the only entry of a horizontal list and
 * offers three ways on from it. ButterKnife binds the views in onCreateView; onActivityCreated
 * then sets up the list, reads the option and, unless its name is "mono", hides the "or" label and
 * the invited button. The invited, back and facebook clicks each play the click sound and pop this
 * fragment off the back stack; invited and facebook then hand the option to the activity's
 * dashboardFragment. The click handlers rely on activity, which is set only in onActivityCreated.
 */
package com.renlemex.who.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.MenuAdapter;

import app.game.GameDataFragment;

import app.models.MenuItem;

public class OptionPlayerFragment extends GameDataFragment {
    public LinearLayoutManager layoutManager;
    public MenuAdapter adapter;
    public MainActivity activity;
    @BindView(R.id.option)
    public RecyclerView optionRecycler;
    @BindView(R.id.or)
    public TextView or;
    @BindView(R.id.invited)
    public Button invited;
    public MenuItem option;

    @OnClick(R.id.container)
    void container(){
        // Consumes clicks on the container without doing anything
    }

    @OnClick(R.id.invited)
    void invited(){
        activity.playClickSound();
        // The fragment is popped first, and the option then goes to the dashboard's playInvited
        // within the same click.
        getFragmentManager().popBackStack();
        activity.dashboardFragment.playInvited(option);
    }

    @OnClick(R.id.back)
    void back(){
        activity.playClickSound();
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.facebook)
    void facebook(){
        activity.playClickSound();
        getFragmentManager().popBackStack();
        // optionSelect is set before loginWithFacebook is called, so the dashboard already holds
        // the chosen option when the login starts.
        activity.dashboardFragment.optionSelect = option;
        activity.loginWithFacebook();
    }

    public OptionPlayerFragment() {
        // Required empty public constructor
    }

    /**
     * The option goes in the arguments as a parcelable under "OPTION", where onActivityCreated
     * reads it back.
     */
    public static OptionPlayerFragment newInstance(MenuItem option) {
        OptionPlayerFragment fragment = new OptionPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("OPTION", option);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            activity = (MainActivity) getActivity();
            adapter = new MenuAdapter(null);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            optionRecycler.setLayoutManager(layoutManager);
            optionRecycler.setAdapter(adapter);
            if (getArguments() != null) {
                option = getArguments().getParcelable("OPTION");
                adapter.add(option);
                // option and its name must be non-null here; only an option named "mono" keeps the
                // or label and invited button, so the invited click can only be reached for it.
                if (!option.getName().equals("mono")){
                    or.setVisibility(View.GONE);
                    invited.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_option_player, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
