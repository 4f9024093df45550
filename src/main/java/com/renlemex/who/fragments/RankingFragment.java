/*
 * Shows a leaderboard passed in as parcelable RankingData: the top three entries fill the podium
 * text and image views, and every entry is listed in a vertical RecyclerView. When the signed-in
 * user ranks below tenth, an entry built from the user's own data is appended. Each entry without
 * a stored picture starts its own RankingImageTask. That task downloads the image on a worker
 * thread and, back on the main thread, crops it square, stores it as Base64 on the entry and
 * refreshes that row and, for the first three, the podium picture. The adapter's items and the
 * entries list are filled in the same order, so one index names the same row in both.
 */
package com.renlemex.who.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.RankingAdapter;
import com.renlemex.who.models.User;

import app.game.GameDataFragment;
import app.game.core.model.RankingData;
import app.game.core.model.RankingEntry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class RankingFragment extends GameDataFragment {
    public MainActivity activity;
    public RankingAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RankingData rankingData;
    public User user;
    @BindView(R.id.error)
    public TextView error;
    @BindView(R.id.error_three)
    public TextView errorThree;
    @BindView(R.id.error_two)
    public TextView errorTwo;
    @BindView(R.id.level)
    public TextView level;
    @BindView(R.id.level_three)
    public TextView levelThree;
    @BindView(R.id.level_two)
    public TextView levelTwo;
    @BindView(R.id.profile_one)
    public ImageView profileOne;
    @BindView(R.id.profile_three)
    public ImageView profileThree;
    @BindView(R.id.profile_two)
    public ImageView profileTwo;
    @BindView(R.id.ranking)
    public RecyclerView rankingRecycler;
    @BindView(R.id.success)
    public TextView success;
    @BindView(R.id.success_three)
    public TextView successThree;
    @BindView(R.id.success_two)
    public TextView successTwo;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Setup runs only while the fragment is attached, since the activity cast and the token
        // lookup need the activity.
        if (isAdded()) {
            this.activity = (MainActivity) getActivity();
            this.user = getToken(this.activity);
            this.adapter = new RankingAdapter(this.activity);
            this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            this.rankingRecycler.setLayoutManager(this.layoutManager);
            this.rankingRecycler.setAdapter(this.adapter);
            // With no arguments the list stays empty and the podium views keep their layout text.
            if (getArguments() != null) {
                this.rankingData = getArguments().getParcelable("RANKING");
                // The current user is outside the top ten, so append their own entry
                if (this.rankingData.userPosition > 10) {
                    // For example, userPosition 27 adds one row after the listed entries, carrying
                    // position 27 and the user's name, counts and picture.
                    RankingEntry ownEntry = new RankingEntry();
                    ownEntry.name = this.user.getName();
                    ownEntry.userName = this.user.getUserName();
                    ownEntry.questions = this.user.getQuestions();
                    ownEntry.error = this.user.getError();
                    ownEntry.level = this.user.getLevel();
                    ownEntry.image = this.user.getImage();
                    ownEntry.profileStr = this.user.getProfileStr();
                    ownEntry.position = this.rankingData.userPosition;
                    this.rankingData.entries.add(ownEntry);
                }
                // The adapter gets the same entries in the same order, which RankingImageTask
                // relies on when it replaces a row by index.
                this.adapter.items.addAll(this.rankingData.entries);
                this.adapter.notifyDataSetChanged();
                // The first podium slot reads entries.get(0) without a size check, so at least one
                // entry is required here; the second and third slots are filled only when that
                // many entries exist.
                this.level.setText(this.activity.utls.showCount(this.rankingData.entries.get(0).level));
                this.success.setText(this.activity.utls.showCount(this.rankingData.entries.get(0).questions));
                this.error.setText(this.activity.utls.showCount(this.rankingData.entries.get(0).error));
                if (this.rankingData.entries.size() >= 2) {
                    this.levelTwo.setText(this.activity.utls.showCount(this.rankingData.entries.get(1).level));
                    this.successTwo.setText(this.activity.utls.showCount(this.rankingData.entries.get(1).questions));
                    this.errorTwo.setText(this.activity.utls.showCount(this.rankingData.entries.get(1).error));
                }
                if (this.rankingData.entries.size() >= 3) {
                    this.levelThree.setText(this.activity.utls.showCount(this.rankingData.entries.get(2).level));
                    this.successThree.setText(this.activity.utls.showCount(this.rankingData.entries.get(2).questions));
                    this.errorThree.setText(this.activity.utls.showCount(this.rankingData.entries.get(2).error));
                }
                for (int i = 0; i < this.rankingData.entries.size(); i++) {
                    // Only entries without a Base64 picture are fetched; the index i goes with the
                    // task so the result lands on the matching row.
                    if (this.rankingData.entries.get(i).profileStr == null) {
                        new RankingImageTask(this.rankingData.entries.get(i), i).execute(new String[]{this.rankingData.entries.get(i).image});
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ranking, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Raw AsyncTask: doInBackground runs off the main thread and returns a Bitmap or null, and
     * onPostExecute receives it on the main thread, where views may be touched.
     */
    public class RankingImageTask extends AsyncTask {
        public RankingEntry entry;
        public int position;

        public RankingImageTask(RankingEntry entry, int position) {
            this.position = position;
            this.entry = entry;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Bitmap bitmap;
            // execute is given a String[], which becomes the varargs array itself, so the first
            // element is the image URL.
            String str = ((String[]) params)[0];
            // try-with-resources closes the stream whether decoding succeeds or not.
            try (InputStream in = new URL(str).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // e.getMessage() can be null, so it is logged as text.
                Log.e("Error", e.getMessage() + "");
                e.printStackTrace();
                // Any failure, including a URL that does not parse, yields null, and onPostExecute
                // then leaves the row as it is.
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            if (bitmap != null) {
                // Crop the image to a centered square
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    // Example: a 300×200 image gives an x offset of (300 − 200) / 2 = 50 and a
                    // 200×200 crop; an already square image is kept as is.
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
                } else if (bitmap.getWidth() < bitmap.getHeight()) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG at quality 60 keeps the stored string small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                // NO_PADDING leaves out the trailing = characters, so whatever decodes profileStr
                // must accept unpadded Base64.
                this.entry.profileStr = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING);
                RankingAdapter rankingAdapter = RankingFragment.this.adapter;
                // Only the row at position is replaced and redrawn through notifyItemChanged,
                // instead of the whole list being refreshed.
                rankingAdapter.items.set(this.position, this.entry);
                rankingAdapter.notifyItemChanged(this.position);
                // Positions 0, 1 and 2 also show the picture on the podium, in profileOne,
                // profileTwo and profileThree.
                if (this.position < 3) {
                    androidx.core.graphics.drawable.RoundedBitmapDrawable drawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(RankingFragment.this.activity.getResources(), bitmap);
                    // This drawable is built from the square bitmap above and is set with its own
                    // setCircular(true) flag.
                    drawable.setCircular(true);
                    int slot = this.position;
                    if (slot == 0) {
                        RankingFragment.this.profileOne.setImageDrawable(drawable);
                    } else if (slot == 1) {
                        RankingFragment.this.profileTwo.setImageDrawable(drawable);
                    } else if (slot == 2) {
                        RankingFragment.this.profileThree.setImageDrawable(drawable);
                    }
                }
            }
        }
    }
}
