/*
 * Binds the quiz screen's views into a PlayWhoFragment and wires its click handling. The
 * constructor looks up each required view and stores it in the fragment's fields. It attaches
 * debounced listeners that read and change the fragment's state. The four answer buttons check the
 * answer at the matching index while the active flag is set. The part button spends a step and
 * reveals tiles. option_more greys out one random wrong answer and charges coins unless the
 * tournament type is "mono". Views that receive listeners are also kept in this object's own
 * fields, so unbind can detach them later.
 */
package com.renlemex.who.fragments;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.User;

import com.renlemex.who.utls.Storage;
import app.model.Answer;

import java.util.Iterator;
import java.util.Objects;

public class PlayWhoFragment_ViewBinding implements Unbinder {
  /**
   * Each field holds a view that was given a click listener, so unbind can remove the listener and
   * drop the reference; views bound only into the fragment need no entry here.
   */
  public View optionMoreView;

  public View partView;

  public View answerOneView;

  public View answerTwoView;

  public View answerThreeView;

  public View answerFourView;

  public View containerView;

  public View twoView;

  public View threeView;

  public View fiveView;

  public View sixView;

  public View sevenView;

  public View eightsView;

  public View nineView;

  public View tenView;

  public View elevenView;

  public View twelveView;

  public View fourteenView;

  public View fifteenView;

  /**
   * Every lookup goes through ButterKnife's findRequiredView and castView, which throw
   * IllegalStateException naming the field when the id is absent from source or the view has
   * another type, so the layout must contain every id used below. Listeners capture target and
   * read its fields when clicked, not when bound.
   */
  public PlayWhoFragment_ViewBinding(PlayWhoFragment target, View source) {
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
    // The same view object becomes target.optionMore and optionMoreView, so both names refer to
    // one button.
    View view = Utils.findRequiredView(source, R.id.option_more, "field 'optionMore' and method 'option_more'");
    target.optionMore = Utils.castView(view, R.id.option_more, "field 'optionMore'", ImageButton.class);
    optionMoreView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click on a debounced
    // view has been dispatched, so a double tap does not run doClick twice in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // allCorrect stays true only when every answer in the question is marked correct; an empty
        // answer list also leaves it true, and then the click does nothing.
        Iterator<Answer> iterator = target.question.getAnswers().iterator();
        boolean allCorrect = true;
        while (iterator.hasNext()) {
          if (!iterator.next().correct) {
            allCorrect = false;
            break;
          }
        }
        // Only usable while a wrong answer is still left to grey out
        if (!allCorrect) {
          // requireNonNull throws if the fragment has no activity reference yet. The sound plays
          // before any state changes, and is released once it has played.
          MediaPlayer cash = MediaPlayer.create(Objects.requireNonNull(target.activity), R.raw.cahs);
          cash.setOnCompletionListener(target.activity.releaseOnCompletion);
          cash.start();
          // Math.random() lies in [0, 1), so the start position is 1 to 4; for example 0.6 gives
          // floor(3.4) = 3.
          int position = (int) Math.floor(Math.random() * 4.0 + 1.0);
          Log.e("disable", "" + position);
          // Walk forward (wrapping after 4) until a wrong answer is found
          while (target.question.getAnswers().get(position - 1).correct) {
            if (position == 4) {
              position = 1;
              continue;
            }
            position++;
          }
          Button wrongAnswer = null;
          // Positions 1 to 4 map to buttons one to four, in the same order as answer indices 0 to
          // 3 in the answer listeners.
          if (position == 1) {
            wrongAnswer = target.one;
          } else if (position == 2) {
            wrongAnswer = target.two;
          } else if (position == 3) {
            wrongAnswer = target.three;
          } else if (position == 4) {
            wrongAnswer = target.four;
          }
          // wrongAnswer stays null only if position fell outside 1 to 4, which the walk above does
          // not produce.
          if (wrongAnswer != null) {
            wrongAnswer.setBackground(target.getResources().getDrawable(R.drawable.bg_gray_all));
            wrongAnswer.setEnabled(false);
          }
          // The option button itself is greyed and disabled after one use, in both modes.
          target.optionMore.setBackground(target.getResources().getDrawable(R.drawable.bg_gray_all));
          target.optionMore.setEnabled(false);
          // In "mono" mode the option costs no coins and is only marked unavailable for the
          // session. Otherwise coinCost coins are deducted. tournamentType must be non-null.
          if (target.tournamentType.equals("mono")) {
            target.activity.tournamentFragment.ready = false;
          } else {
            // A negative amount deducts. The result goes to Storage.save under "coin" before the null
            // check, so that call also receives a null save.
            CoinSave save = target.addCoin(-target.coinCost);
            Storage.save(target.activity, "coin", save);
            if (save != null) {
              long coin = save.getCoin();
              // A negative coin value is scaled by -coinCost. For example, coin -2 with
              // coinCost 50 gives 100. A non-negative value passes through unchanged.
              long amount = coin < 0L ? coin * -target.coinCost : coin;
              target.activity.dashboardFragment.optionCoin(amount, save.getOperation(), null);
            }
            // After the save the user is read again through getToken, and that object becomes both
            // the fragment's user and the dashboard's token before showCoin redraws the count.
            User token = target.getToken(target.activity);
            target.user = token;
            DashboardFragment dashboard = target.activity.dashboardFragment;
            dashboard.token = token;
            dashboard.showCoin(token);
            MainActivity activity = target.activity;
            MultiTournamentFragment tournament = activity.multiTournamentFragment;
            // The tournament screen may not exist; when it does, it receives the same user and its
            // coin view is refreshed through utls.showCoin.
            if (tournament != null) {
              tournament.currentUser = target.user;
              activity.utls.showCoin(target.user, tournament.coin);
            }
            // Compares the re-read balance with coinCost; when it cannot cover another use, the
            // option is given the disabled look again.
            if (target.user.getCoins() < target.coinCost) {
              target.optionMore.setBackground(target.getResources().getDrawable(R.drawable.bg_gray_all));
              target.optionMore.setEnabled(false);
            }
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.part, "field 'part' and method 'part'");
    target.part = Utils.castView(view, R.id.part, "field 'part'", ImageButton.class);
    partView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // partInfo is hidden only when it is fully opaque, alpha exactly 1; at any other alpha it
        // is left as it is.
        if (target.partInfo.getAlpha() == 1.0F) {
          target.activity.utls.hide(target.partInfo);
        }
        // Each tap costs one step and reveals two parts. answered is set before onClock is called.
        target.initialSteps--;
        // Each tap lowers initialSteps by one and writes it out as text, for example 3 becomes
        // "2".
        target.steps.setText("" + target.initialSteps);
        if (!target.answered) {
          target.answered = true;
        }
        // onClock runs after the new step count is shown, so it sees the decremented initialSteps
        // and answered set to true.
        target.onClock();
        for (int i = 0; i < 2; i++) {
          target.revealNextTile();
        }
      }
    });
    // Views without listeners are bound straight into the fragment and get no field in this
    // object.
    target.chronometer = Utils.castView(Utils.findRequiredView(source, R.id.chronometer, "field 'chronometer'"), R.id.chronometer, "field 'chronometer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_one, "field 'one' and method 'answer_one'");
    target.one = Utils.castView(view, R.id.answer_one, "field 'one'", Button.class);
    answerOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // active gates all four answer buttons. A wrong answer clears it, so no later tap is
        // accepted; a right answer leaves it unchanged here. The timer stops on every accepted
        // tap.
        if (target.active) {
          target.chronometerSound.stop();
          // Button one answers index 0, and the other three listeners repeat this with indices 1,
          // 2 and 3. On a correct answer every button is disabled before onCorrectAnswer runs.
          if (target.question.getAnswers().get(0).correct) {
            target.disableButtons();
            target.onCorrectAnswer(target.one, 0);
          } else {
            // active is cleared before onWrongAnswer runs, so a tap on another answer that arrives
            // after this click is ignored.
            target.active = false;
            target.onWrongAnswer(target.one, 0);
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_two, "field 'two' and method 'answer_two'");
    target.two = Utils.castView(view, R.id.answer_two, "field 'two'", Button.class);
    answerTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.active) {
          target.chronometerSound.stop();
          if (target.question.getAnswers().get(1).correct) {
            target.disableButtons();
            target.onCorrectAnswer(target.two, 1);
          } else {
            target.active = false;
            target.onWrongAnswer(target.two, 1);
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_three, "field 'three' and method 'answer_three'");
    target.three = Utils.castView(view, R.id.answer_three, "field 'three'", Button.class);
    answerThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.active) {
          target.chronometerSound.stop();
          if (target.question.getAnswers().get(2).correct) {
            target.disableButtons();
            target.onCorrectAnswer(target.three, 2);
          } else {
            target.active = false;
            target.onWrongAnswer(target.three, 2);
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_four, "field 'four' and method 'answer_four'");
    target.four = Utils.castView(view, R.id.answer_four, "field 'four'", Button.class);
    answerFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.active) {
          target.chronometerSound.stop();
          if (target.question.getAnswers().get(3).correct) {
            target.disableButtons();
            target.onCorrectAnswer(target.four, 3);
          } else {
            target.active = false;
            target.onWrongAnswer(target.four, 3);
          }
        }
      }
    });
    // steps shows initialSteps as text; the part listener rewrites it after each decrement.
    target.steps = Utils.castView(Utils.findRequiredView(source, R.id.steps, "field 'steps'"), R.id.steps, "field 'steps'", TextView.class);
    target.partInfo = Utils.castView(Utils.findRequiredView(source, R.id.part_info, "field 'partInfo'"), R.id.part_info, "field 'partInfo'", RelativeLayout.class);
    target.animationView = Utils.castView(Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'"), R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Nothing to do; the listener only swallows clicks on the container
      }
    });
    // This view and each numbered view after it, down to fifteen, only shows partInfo; the part
    // button hides it again.
    view = Utils.findRequiredView(source, R.id.two, "method 'two'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'three'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'five'");
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'six'");
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'seven'");
    sevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.eights, "method 'eights'");
    eightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'nine'");
    nineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.ten, "method 'ten'");
    tenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.eleven, "method 'eleven'");
    elevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.twelve, "method 'twelve'");
    twelveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourteen, "method 'fourteen'");
    fourteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
    view = Utils.findRequiredView(source, R.id.fifteen, "method 'fifteen'");
    fifteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.utls.show(target.partInfo);
      }
    });
  }

  /**
   * Removes each stored listener and nulls its field, so a second call finds the fields null and
   * does nothing. The views assigned to the fragment's own fields are left in place.
   */
  @Override
  public void unbind() {
    View view = this.optionMoreView;
    if (view != null) {
      view.setOnClickListener(null);
      this.optionMoreView = null;
    }
    view = this.partView;
    if (view != null) {
      view.setOnClickListener(null);
      this.partView = null;
    }
    view = this.answerOneView;
    if (view != null) {
      view.setOnClickListener(null);
      this.answerOneView = null;
    }
    view = this.answerTwoView;
    if (view != null) {
      view.setOnClickListener(null);
      this.answerTwoView = null;
    }
    view = this.answerThreeView;
    if (view != null) {
      view.setOnClickListener(null);
      this.answerThreeView = null;
    }
    view = this.answerFourView;
    if (view != null) {
      view.setOnClickListener(null);
      this.answerFourView = null;
    }
    view = this.containerView;
    if (view != null) {
      view.setOnClickListener(null);
      this.containerView = null;
    }
    view = this.twoView;
    if (view != null) {
      view.setOnClickListener(null);
      this.twoView = null;
    }
    view = this.threeView;
    if (view != null) {
      view.setOnClickListener(null);
      this.threeView = null;
    }
    view = this.fiveView;
    if (view != null) {
      view.setOnClickListener(null);
      this.fiveView = null;
    }
    view = this.sixView;
    if (view != null) {
      view.setOnClickListener(null);
      this.sixView = null;
    }
    view = this.sevenView;
    if (view != null) {
      view.setOnClickListener(null);
      this.sevenView = null;
    }
    view = this.eightsView;
    if (view != null) {
      view.setOnClickListener(null);
      this.eightsView = null;
    }
    view = this.nineView;
    if (view != null) {
      view.setOnClickListener(null);
      this.nineView = null;
    }
    view = this.tenView;
    if (view != null) {
      view.setOnClickListener(null);
      this.tenView = null;
    }
    view = this.elevenView;
    if (view != null) {
      view.setOnClickListener(null);
      this.elevenView = null;
    }
    view = this.twelveView;
    if (view != null) {
      view.setOnClickListener(null);
      this.twelveView = null;
    }
    view = this.fourteenView;
    if (view != null) {
      view.setOnClickListener(null);
      this.fourteenView = null;
    }
    view = this.fifteenView;
    if (view != null) {
      view.setOnClickListener(null);
      this.fifteenView = null;
    }
  }
}
