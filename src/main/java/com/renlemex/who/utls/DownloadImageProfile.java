/*
 * Downloads an image from a URL off the UI thread and shows it in an ImageView. doInBackground
 * fetches and decodes the bitmap from its first argument, and onPostExecute then renders it on the
 * UI thread. The "PROFILE" and "INVITED" types are cropped to a centered square and drawn as a
 * circle, and "PROFILE" is also saved as Base64 into the stored user. Failures at any step are
 * swallowed, leaving the ImageView unchanged.
 */
package com.renlemex.who.utls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownloadImageProfile extends AsyncTask<String, Void, Bitmap> {
    public ImageView image;
    public MainActivity context;
    public String type;

    public DownloadImageProfile(MainActivity context, ImageView image, String type) {
        this.image = image;
        this.context = context;
        this.type = type;
    }

    @Override
    public Bitmap doInBackground(String... strings) {
        String url = strings[0];
        Bitmap mIcon11 = null;
        // Any failure, such as a bad URL, a network error or undecodable data, is swallowed and
        // yields null, which onPostExecute skips.
        try (InputStream in = new URL(url).openStream()) {
            mIcon11 = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        return mIcon11;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        if (result != null) {
            try {
                if (type.equals("PROFILE") || type.equals("INVITED")) {
                    if (result.getWidth() > result.getHeight()) {
                        // Crops the wider side around the center: a 400x300 image starts at x =
                        // (400-300)/2 = 50 and keeps 300x300.
                        result = Bitmap.createBitmap(result, (result.getWidth() - result.getHeight()) / 2, 0, result.getHeight(), result.getHeight());
                    } else if (result.getWidth() < result.getHeight()) {
                        result = Bitmap.createBitmap(result, 0, (result.getHeight() - result.getWidth()) / 2, result.getWidth(), result.getWidth());
                    }
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), result);
                    roundedBitmapDrawable.setCircular(true);
                    image.setImageDrawable(roundedBitmapDrawable);
                    if (type.equals("PROFILE")) {
                        User u = Storage.load(context, "token", User.class);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality of 60 does not change the output.
                        result.compress(Bitmap.CompressFormat.PNG, 60, baos);
                        byte[] bytes = baos.toByteArray();
                        // The string is Base64 without padding and replaces the profile image of
                        // the user saved under the "token" key.
                        u.setProfileStr(Base64.encodeToString(bytes, Base64.NO_PADDING));
                        Storage.save(context, "token", u);
                    }
                } else {
                    image.setImageBitmap(result);
                }
            } catch (Exception ignored) {
            }
        }
    }

}
