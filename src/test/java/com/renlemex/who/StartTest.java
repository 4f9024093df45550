/*
 * Two checks of app start under Robolectric. With no session stored, the dashboard shows the
 * Facebook button, zero coins and two menu items, and tearing the activity down removes both
 * location listeners and ends the sound. With a session stored first, the profile and pro views
 * show and the coin view holds the stored count. Both tests use the base class's start() to build
 * MainActivity and top(id) to read the fragment shown in a container.
 */
package com.renlemex.who;

import android.content.Context;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.models.QuestionSave;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.renlemex.who.utls.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startsOnTheDashboardLoggedOut() {
        // No session is saved in this test before start(), so the dashboard is expected in its
        // logged-out form.
        start();
        DashboardFragment dashboard = (DashboardFragment) top(R.id.content);
        assertTrue(dashboard == activity.dashboardFragment);
        View view = dashboard.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.facebook).getVisibility());
        assertEquals("0", ((TextView) view.findViewById(R.id.coin)).getText().toString());
        assertEquals(2, dashboard.menuAdapter.getItemCount());

        // the location updates and the last sound end with the app
        LocationManager location = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(2, shadowOf(location).getLocationUpdateListeners().size());
        // The player is kept before teardown so that its shadow can still be read after the
        // activity is destroyed.
        MediaPlayer sound = activity.mediaPlayer;
        // Runs the lifecycle to its end; the two assertions after it check that this released the
        // listeners and moved the player to END.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void startsLoggedInFromAStoredSession() throws Exception {
        // The 5 given here is the value the coin view must show once the app has read the stored
        // session.
        storeSession("start-session", 5);
        start();
        View view = activity.dashboardFragment.getView();
        assertEquals(View.GONE, view.findViewById(R.id.facebook).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.profile_container).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pro_container).getVisibility());
        assertEquals("5", ((TextView) view.findViewById(R.id.coin)).getText().toString());
        // The deck is saved after the dashboard appears, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> Storage.load(activity, "question", QuestionSave.class) != null);
    }
}
