/*
 * Shows the chat for the tournament held by the activity's multiTournamentFragment. Once the
 * activity exists, it gets the current user through getToken and sets up a MessageAdapter on a
 * reversed vertical list. It then copies the tournament's stored messages into the adapter and
 * scrolls to the newest one. The send handler in ChatFragment_ViewBinding uses the user,
 * tournament, adapter and layout manager kept here.
 */
package com.renlemex.who.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.MessageAdapter;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

import app.game.GameDataFragment;
import app.model.MessageItem;

import java.util.List;

public class ChatFragment extends GameDataFragment {
    public LinearLayoutManager layoutManager;
    public MessageAdapter adapter;
    public User user;
    public Tournament tournament;

    public MainActivity activity;

    @BindView(R.id.message)
    public RecyclerView messageRecycler;

    @BindView(R.id.chat)
    public EditText chat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAdded()) {
            activity = (MainActivity) getActivity();

            user = getToken(activity);

            adapter = new MessageAdapter(activity, user);
            // The third argument reverses the layout, so adapter position 0 is drawn at the
            // bottom; this is why new messages are inserted at 0 and scrolling targets 0.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
            messageRecycler.setLayoutManager(layoutManager);

            messageRecycler.setAdapter(adapter);

            MultiTournamentFragment multiTournamentFragment = activity.multiTournamentFragment;
            // With no tournament fragment open, the adapter gets no messages and no scroll
            // happens.
            if(multiTournamentFragment != null) {
                tournament = multiTournamentFragment.tournament;
                // A null message list also leaves the adapter empty and skips the scroll.
                if(tournament.getMessages() != null) {
                    List<MessageItem> messages = tournament.getMessages();
                    adapter.addAllMessage(messages);
                    scrollToBottom();
                }
            }
        }
    }

    public void scrollToBottom() {
        // SNAP_TO_END aligns the target item's end with the list's end, so position 0, the bottom
        // row in the reversed layout, ends fully visible.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };
        smoothScroller.setTargetPosition(0);
        layoutManager.startSmoothScroll(smoothScroller);
    }
}
