// Stand-in for the Facebook SDK's login activity. There is no Facebook here: it signs in at once.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/** Finishes at once with RESULT_OK and this install's access token (made once, then kept) in the result intent. */
public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("com.facebook", MODE_PRIVATE);
        if (!preferences.contains(EXTRA_TOKEN)) {
            preferences.edit().putString(EXTRA_TOKEN, UUID.randomUUID().toString()).apply();
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_TOKEN, preferences.getString(EXTRA_TOKEN, null));
        setResult(RESULT_OK, result);
        finish();
    }
}
