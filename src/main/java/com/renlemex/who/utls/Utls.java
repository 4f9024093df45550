/*
 * Groups UI helpers that an Activity uses: text input filters, a loading overlay, show and hide
 * animations, Base64 image decoding with cropping or scaling, email validation, question
 * shuffling, and compact number formatting for coins, level and answered questions. Each instance
 * is bound to one Activity. Its constructor prepares the ProgressDialog that
 * onLoadingViewOverlayOn and onLoadingViewOverlayOff show and dismiss. The static
 * decodeToImageOffer needs no instance.
 */
package com.renlemex.who.utls;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.renlemex.who.R;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.User;

import app.game.core.model.ArrivalsPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utls {
    public Activity activity;
    public AlertDialog alertDialog = null;
    public ProgressDialog progressDialog = null;
    public Dialog dialog = null;

    /**
     * Rejects the whole inserted chunk, by returning an empty string, if any character is a space
     * or is not a letter, digit or whitespace; returning null keeps the input as typed. Pasting
     * "ab c" therefore inserts nothing, while other whitespace such as a tab passes.
     */
    public InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                if ((!Character.isLetterOrDigit(source.charAt(index)) && !Character.isWhitespace(source.charAt(index)))
                        || " ".contains(source.charAt(index) + "")) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Rejects any inserted chunk that contains a space and accepts everything else.
     */
    public InputFilter filterEmail = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                if (" ".contains(source.charAt(index) + "")) {
                    return "";
                }
            }
            return null;
        }
    };

    public void showLevel(User user, TextView textView) {
        String aux = "";
        ArrivalsPosition level = user.getArrivalsPosition();
        // A user without a level gets a fresh ArrivalsPosition stored on it, so the user object is
        // changed as a side effect.
        if (level == null) {
            level = new ArrivalsPosition();
            user.setArrivalsPosition(level);
        }
        // Values are truncated, not rounded: 1999 shows "1K" and 2500000 shows "2M".
        long coinLevel = level.getPosition();
        if (coinLevel < 1000) {
            aux = "" + coinLevel;
        } else if (coinLevel < 1000000) {
            coinLevel = coinLevel / 1000;
            aux = coinLevel + "K";
        } else {
            coinLevel = coinLevel / 1000000;
            aux = coinLevel + "M";
        }
        textView.setText(aux);
    }

    public Utls(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // Color 0 is fully transparent, so only the custom content shows; the window is fixed at
        // 500 by 500 pixels.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.getWindow().setLayout(500, 500);
    }

    /**
     * Scales the decoded image to widthHeight pixels wide while keeping its aspect ratio: for a
     * 400x300 image and widthHeight 200, newHeight is 200*300/400 = 150 and both scale factors are
     * 0.5, giving 200x150. The height comes from integer division, so it is rounded down.
     */
    public static Bitmap decodeToImageOffer(String data, int widthHeight) {
        Bitmap bitmap;
        byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        Log.e("bit", bmp.getHeight() + " " + bmp.getWidth());
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        int newHeight = (widthHeight * bmp.getHeight()) / bmp.getWidth();
        Matrix matrix = new Matrix();
        int newWidth = widthHeight;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    public boolean checkEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public Bitmap convertStringBitmap(String imageStr) {
        byte[] decodedString = Base64.decode(imageStr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public void hide(RelativeLayout relativeLayout) {
        AnimatorSet mAnimationSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.hide_animator);
        mAnimationSet.setTarget(relativeLayout);
        mAnimationSet.start();
    }

    public void imageProfile(String imageStr, ImageView imageView) {
        Bitmap result = convertStringBitmap(imageStr);
        // Crops to a centered square in the same way as the PROFILE path of DownloadImageProfile,
        // then draws the result as a circle.
        if (result.getWidth() > result.getHeight()) {
            result = Bitmap.createBitmap(result, (result.getWidth() - result.getHeight()) / 2, 0, result.getHeight(), result.getHeight());
        } else if (result.getWidth() < result.getHeight()) {
            result = Bitmap.createBitmap(result, 0, (result.getHeight() - result.getWidth()) / 2, result.getWidth(), result.getWidth());
        }
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), result);
        roundedBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(roundedBitmapDrawable);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }

    public void onLoadingViewOverlayOff() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onLoadingViewOverlayOn(String loadingTextStr){
        // The dialog is shown first and its content is then replaced with the custom layout, whose
        // text is set afterward; cancelable lets the back key dismiss it.
        progressDialog.show();
        View view = activity.getLayoutInflater().inflate(R.layout.custom_progressdialog,null);
        TextView loadingText = (TextView)view.findViewById(R.id.progress_text);
        progressDialog.setContentView(view);
        loadingText.setText(loadingTextStr);
        progressDialog.setCancelable(true);
    }

    /**
     * Moves the questions into a new list in random order, removing each one from the input, so
     * the caller's list is left empty; an empty input returns an empty list.
     */
    public List<Question> questionRandom(List<Question> questions) {
        List<Question> questionNew = new ArrayList<>();
        while (questions.size() > 0) {
            int position = new Random().nextInt(questions.size());
            questionNew.add(questions.get(position));
            questions.remove(position);
        }
        return questionNew;
    }

    public void show(RelativeLayout relativeLayout) {
        AnimatorSet mAnimationSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.show_animator);
        mAnimationSet.setTarget(relativeLayout);
        mAnimationSet.start();
    }

    public void showCoin(User user, TextView textView) {
        String aux = "";
        if (user.getCoins() < 1000) {
            aux = "" + user.getCoins();
        } else if (user.getCoins() < 1000000) {
            aux = (user.getCoins() / 1000) + "K";
        } else {
            aux = (user.getCoins() / 1000000) + "M";
        }
        textView.setText(aux);
    }

    /**
     * Uses the same truncating format as showCoin: 999 gives "999", 45678 gives "45K" and 3200000
     * gives "3M".
     */
    public String showCount(long count) {
        String test = "";
        if (count < 1000) {
            test = "" + count;
        } else {
            long value = (count / 1000);
            if (count < 1000000) {
                test = (value) + "K";
            } else {
                test = (count / 1000000) + "M";
            }
        }
        return test;
    }

    public void showSuccess(User user, TextView textView) {
        String aux = "";
        if (user.getQuestions() < 1000) {
            aux = "" + user.getQuestions();
        } else if (user.getQuestions() < 1000000) {
            aux = (user.getQuestions() / 1000) + "K";
        } else {
            aux = (user.getQuestions() / 1000000) + "M";
        }
        textView.setText(aux);
    }

    public boolean verifyQuestion(List<Question> questions) {
        for (Question question : questions) {
            // Returns false at the first question with no image string, and true for an empty
            // list.
            if (question.getImageStr() == null) {
                return false;
            }
        }
        return true;
    }
}
