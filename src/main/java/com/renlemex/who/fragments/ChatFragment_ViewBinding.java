/*
 * Binds ChatFragment's message list and text box and wires three taps: send, back, and a container
 * that consumes taps. Send builds a MessageItem from the typed text, shows it at once in the
 * adapter, clears the box and hands it to the tournament fragment's saveMessage. Back pops the
 * fragment and restores full screen. unbind detaches the three listeners and drops the stored
 * views.
 */
package com.renlemex.who.fragments;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;
import com.renlemex.who.models.Player;

import app.model.MessageItem;

public class ChatFragment_ViewBinding implements Unbinder {
    public View sendView;
    public View containerView;
    public View backView;

    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.message, "field 'messageRecycler'");
        target.messageRecycler = Utils.castView(view, R.id.message, "field 'messageRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.chat, "field 'chat'");
        target.chat = Utils.castView(view, R.id.chat, "field 'chat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send, "method 'send'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Whitespace-only text is ignored, and nothing is sent once the tournament
                // fragment has closed.
                if(!target.chat.getText().toString().trim().equals("") && target.activity.multiTournamentFragment != null) {
                    MessageItem message = new MessageItem();

                    // Finds the sender among the tournament players by comparing user ids; if no
                    // player matches, the loop assigns no player.
                    for(Player player : target.tournament.getPlayers()) {
                        if(player.getUser().getId() == target.user.getId()) {

                            message.player = player;
                            break;
                        }
                    }
                    message.status = 0;
                    // Concatenating with an empty string turns the Editable into a String copy of
                    // the text before the box is cleared below.
                    message.text = "" + target.chat.getText();
                    // id is the count before this message. With 3 stored it gets id 3, and
                    // saveMessage receives the same 3.
                    int size = target.tournament.getMessages().size();
                    message.id = size;
                    Log.e("message","position = " + size);
                    // Inserting at 0 places the message at the bottom of the reversed list, which
                    // is where scrollToBottom scrolls.
                    target.adapter.addMessage(0, message);
                    target.scrollToBottom();
                    target.chat.setText("");
                    target.activity.multiTournamentFragment.saveMessage(true, size, message);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clicks on the container are consumed and ignored
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Plays the click sound, pops the chat off the back stack and asks the activity to
                // enter full screen again.
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                target.activity.enterFullScreen();
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is cleared and its reference dropped, so a second unbind call finds nulls
        // and does nothing.
        View view = this.sendView;
        if (view != null) {
            view.setOnClickListener(null);
            this.sendView = null;
        }
        view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
        view = this.backView;
        if (view != null) {
            view.setOnClickListener(null);
            this.backView = null;
        }
    }
}
