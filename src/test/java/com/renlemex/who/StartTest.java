package com.renlemex.who;

import android.view.View;
import android.widget.TextView;

import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.models.User;

import org.junit.Test;

import d.d.e.l.b0.a.u0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startsOnTheDashboardLoggedOut() {
        start();
        DashboardFragment dashboard = (DashboardFragment) top(R.id.content);
        assertTrue(dashboard == activity.dashboardFragment);
        View view = dashboard.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.facebook).getVisibility());
        assertEquals("0", ((TextView) view.findViewById(R.id.coin)).getText().toString());
        assertEquals(2, dashboard.menuAdapter.getItemCount());
    }
}
