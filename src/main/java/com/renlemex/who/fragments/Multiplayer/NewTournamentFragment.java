/*
 * Sets up the screen that creates a new tournament. It shows the current user's coin balance and a
 * horizontal list of players, and it keeps the entrance fee in quota. onActivityCreated builds the
 * list: the current user and a placeholder slot go into the adapter, and only the user goes into
 * users. It also sets the fee to its minimum of 2. NewTournamentFragment_ViewBinding changes quota
 * with the more and less buttons, and its send button posts users and quota to the backend. The
 * result comes back through presenter to the NewTournamentListener methods here. Every error path
 * pops this screen and shows the message in a warning dialog.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.PlayerTournamentAdapter;
import com.renlemex.who.models.User;

import app.game.GameDataFragment;
import app.tournament.listener.NewTournamentListener;
import app.model.PlaceholderModel;
import app.net.NewTournamentRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements NewTournamentListener so that NewTournamentRequester can report errors back to this
 * screen.
 */
public class NewTournamentFragment extends GameDataFragment implements NewTournamentListener {

    public MainActivity activity;
    @BindView(R.id.profiles)
    public RecyclerView profilesRecycler;
    @BindView(R.id.fee)
    public TextView fee;
    @BindView(R.id.less)
    public ImageButton less;
    @BindView(R.id.coin)
    public TextView coin;
    @BindView(R.id.icon_coin)
    public ImageView iconCoin;
    public LinearLayoutManager layoutManager;

    public PlayerTournamentAdapter playerAdapter;

    /**
     * The entrance fee. It starts at 2 and moves in steps of 2 through the more and less buttons.
     * send compares it against the user's coins.
     */
    public int quota;

    public Map<String, String> headers;
    public NewTournamentRequester presenter;
    public User user;
    /**
     * Holds the user ids sent in the request. The adapter's items also hold a placeholder, which
     * this list never includes.
     */
    public List<User> users;

    public NewTournamentFragment(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAdded()){
            activity = (MainActivity) getActivity();
            users = new ArrayList<>();
            // getToken returns the current user. When it returns null, the coin display and the
            // player list stay empty, and send would fail on target.user.
            user = getToken(activity);
            // The requester is handed to NewTournamentCallback in the binding, so replies to
            // createTournament are routed back to this fragment.
            presenter = new NewTournamentRequester(activity, this);
            layoutManager = new LinearLayoutManager(NewTournamentFragment.this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            playerAdapter = new PlayerTournamentAdapter(activity);
            profilesRecycler.setLayoutManager(layoutManager);
            profilesRecycler.setAdapter(playerAdapter);

            if (user != null){
                activity.utls.showCoin(user, coin);

                if (user != null) {
                    // A "free" user gets the silver coin icon and a "pro" user gets icon_coin. Any
                    // other type keeps the icon from the layout. The type is compared in lower
                    // case.
                    if (user.getUserType().toLowerCase().equals("free")) {
                        iconCoin.setImageResource(R.drawable.icon_coin_silver);
                    } else if (user.getUserType().toLowerCase().equals("pro")) {
                        iconCoin.setImageResource(R.drawable.icon_coin);
                    }
                }

                // Each insert goes at the current size, which is the end of the list. Starting
                // from an empty list, the user lands at 0 and the placeholder at 1, and each
                // insert gets its own notifyItemInserted.
                int userPosition = playerAdapter.items.size();
                playerAdapter.items.add(userPosition, user);
                playerAdapter.notifyItemInserted(userPosition);
                PlaceholderModel placeholderModel = new PlaceholderModel();
                users.add(user);
                int placeholderPosition = playerAdapter.items.size();
                playerAdapter.items.add(placeholderPosition, placeholderModel);
                playerAdapter.notifyItemInserted(placeholderPosition);
            }

            // The fee starts at its minimum of 2, and less starts disabled so it cannot go below
            // that. The more button turns less back on.
            quota = 2;
            fee.setText(quota+"");

            less.setBackground(getResources().getDrawable(R.drawable.bg_no_coin));
            less.setEnabled(false);
        }
    }

    /*

    error in data
     */
    @Override
    public void showWarning(int status, String error) {

        // On an error, popBackStack() runs first and then the message is shown with the warning animation.
        getFragmentManager().popBackStack();
        activity.showInfoDialog("", error, "warning.json", "INFO");
    }

    /**
     * Network and server errors are shown the same way as the request errors.
     */
    @Override
    public void onNetworkFailure(int resCode, String message) {
        showWarning(resCode, message);
    }

    @Override
    public void errorServer(int resCode, String message) {
        // Server errors take the same route: pop this screen and show the message.
        showWarning(resCode, message);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // ButterKnife.bind creates NewTournamentFragment_ViewBinding here, which fills the view
        // fields and sets the click listeners used in onActivityCreated.
        View v = inflater.inflate(R.layout.fragment_new_tournament, container, false);
        ButterKnife.bind(this, v);

        return v;
    }
}
