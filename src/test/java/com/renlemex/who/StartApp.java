package com.renlemex.who;

import android.view.View;
import android.widget.TextView;

import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.models.QuestionSave;

import org.junit.Test;

import com.renlemex.who.utls.Storage;

/**
 * The README's start command: starts the stand-in server, points the app at it, launches MainActivity
 * under Robolectric and says what the dashboard shows. Surefire runs it only when named (-Dtest=StartApp).
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        // The URL is printed so the test server can be reached while the app runs.
        System.out.println("stand-in server at " + server.url());
        start();
        // The deck is stored only after it has loaded, so the counts printed below are final.
        waitFor(() -> Storage.load(activity, "question", QuestionSave.class) != null);
        DashboardFragment dashboard = (DashboardFragment) top(R.id.content);
        View view = dashboard.getView();
        StringBuilder menu = new StringBuilder();
        for (int i = 0; i < dashboard.menuAdapter.items.size(); i++) {
            // The labels are quoted and comma-separated, in menu order.
            menu.append(i == 0 ? "" : ", ").append('"').append(dashboard.menuAdapter.items.get(i).getLabel()).append('"');
        }
        System.out.println("dashboard shown: "
                + (view.findViewById(R.id.facebook).getVisibility() == View.VISIBLE ? "logged out (Facebook button)" : "logged in")
                + ", coins " + ((TextView) view.findViewById(R.id.coin)).getText()
                + ", level " + ((TextView) view.findViewById(R.id.level)).getText()
                + ", menu " + menu);
        System.out.println("question deck loaded: " + Storage.load(activity, "question", QuestionSave.class).getQuestions().size() + " questions");
    }
}
