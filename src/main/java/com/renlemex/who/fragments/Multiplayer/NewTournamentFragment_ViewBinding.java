/*
 * Binds the new-tournament layout into NewTournamentFragment and sets up its buttons. More and
 * less move the shared quota field up or down by 2, and less is disabled while the fee sits at its
 * minimum of 2. Send checks the fee against the user's coins. If they cover it, send builds a
 * RequestNewTournament with the player ids and the fee and posts it through Retrofit, and
 * NewTournamentCallback reports the reply to the fragment's presenter. If not, send opens the coin
 * shop. Info shows an explanation of the entrance fee, and back closes the screen.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;
import com.renlemex.who.fragments.GetCoinsFragment;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.RequestNewTournament;

import app.game.GameApi;
import app.net.NewTournamentCallback;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * The click targets are kept as fields, but unbind leaves them attached.
 */
public class NewTournamentFragment_ViewBinding implements Unbinder {

    public View moreView;
    public View lessView;
    public View containerView;
    public View infoView;
    public View sendView;
    public View backView;

    public NewTournamentFragment_ViewBinding(final NewTournamentFragment target, View source) {

        target.profilesRecycler = Utils.castView(Utils.findRequiredView(source, R.id.profiles, "field 'profilesRecycler'"), R.id.profiles, "field 'profilesRecycler'", RecyclerView.class);
        // The more button is used only for its click listener. No fragment field is set for it.
        View moreButton = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
        ImageButton more = Utils.castView(moreButton, R.id.more, "field 'more'", ImageButton.class);
        moreView = moreButton;
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClock();
                // Each tap adds 2. For example, 2 becomes 4, the label shows "4", and since 4 > 2
                // the less button is enabled again.
                target.quota += 2;
                target.fee.setText("" + target.quota);
                if (target.quota > 2) {
                    target.less.setBackground(target.getResources().getDrawable(R.drawable.bg_coin_less));
                    target.less.setEnabled(true);
                }
            }
        });
        View lessButton = Utils.findRequiredView(source, R.id.less, "field 'less' and method 'less'");
        // less is assigned here, before any click can happen, so the more handler can reach
        // target.less safely.
        target.less = Utils.castView(lessButton, R.id.less, "field 'less'", ImageButton.class);
        lessView = lessButton;
        lessButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClock();
                // Each tap subtracts 2. For example, 4 becomes 2, and since quota == 2 the less
                // button is disabled again, so the fee cannot drop below 2.
                target.quota -= 2;
                target.fee.setText("" + target.quota);
                if (target.quota == 2) {
                    target.less.setBackground(target.getResources().getDrawable(R.drawable.bg_no_coin));
                    target.less.setEnabled(false);
                }
            }
        });
        // fee is bound after the more and less listeners are set, but those listeners only run on
        // a later tap, when it is already assigned.
        target.fee = Utils.castView(Utils.findRequiredView(source, R.id.fee, "field 'fee'"), R.id.fee, "field 'fee'", TextView.class);
        target.coin = Utils.castView(Utils.findRequiredView(source, R.id.coin, "field 'coin'"), R.id.coin, "field 'coin'", TextView.class);
        target.iconCoin = Utils.castView(Utils.findRequiredView(source, R.id.icon_coin, "field 'iconCoin'"), R.id.icon_coin, "field 'iconCoin'", ImageView.class);
        containerView = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Keeps clicks on the container from reaching the views behind it.
            }
        });

        infoView = Utils.findRequiredView(source, R.id.info, "method 'info'");
        infoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                // Shows the entrance-fee explanation with the info animation, tagged "INFO".
                target.activity.showInfoDialog("", target.getString(R.string.entrance_fee_info), "info.json", "INFO");
            }
        });

        sendView = Utils.findRequiredView(source, R.id.send, "method 'send'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The fee must not be more than the user's coins. For example, with quota 6 and 4
                // coins, the coin shop opens and no request is sent.
                if (target.quota <= target.user.getCoins()) {
                    target.activity.playClickSound();
                    RequestNewTournament tournament = new RequestNewTournament();
                    ArrayList<Long> list = new ArrayList<>();
                    for (User user : target.users) {
                        // Each user's id is wrapped as a Long for the request's id list. The
                        // adapter's placeholder is not in users, so it is never sent.
                        list.add(Long.valueOf(user.getId()));
                    }
                    tournament.setUsersId(list);
                    tournament.setQuota(target.quota);
                    // Headers are rebuilt in target.headers on every tap. The token comes from the
                    // user's login.
                    target.headers = new HashMap<>();
                    target.headers.put("Content-Type", "application/json");
                    target.headers.put("language", target.activity.language);
                    target.headers.put("token", target.user.getLogin().getToken());
                    // The loading dialog opens before the request goes out.
                    target.activity.showLoadingDialog(target.getString(R.string.loading));
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The base URL comes from the system property who.backend.url and falls back
                    // to a built-in default when the property is not set.
                    builder.baseUrl(System.getProperty("who.backend.url", "https://qa.backend.example"));
                    builder.addConverterFactory(GsonConverterFactory.create());
                    // enqueue sends the request off the main thread. NewTournamentCallback passes
                    // the reply or the failure to the presenter, which calls this fragment's
                    // listener methods.
                    builder.build().create(GameApi.class).createTournament(target.headers, tournament).enqueue(new NewTournamentCallback(target.presenter));
                } else {
                    // Without enough coins, GetCoinsFragment is added over the content with the
                    // tag "Add".
                    target.activity.addFragment(R.id.content, new GetCoinsFragment(), target.activity.fragmentManager, "Add", true);
                }
            }
        });

        backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                // Back only pops this screen. Any fee chosen is lost, because onActivityCreated
                // resets quota to 2 the next time it runs.
                target.getFragmentManager().popBackStack();
            }
        });
    }


    /**
     * Nothing is released, so the listeners stay attached for as long as the views live.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
