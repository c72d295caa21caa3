/*
 * Runs a level-based game screen on top of the shared application object, which holds the coins,
 * the current round and the gameplay counters. onCreate lets the subclass build its views and fill
 * the level list, then binds the common views, wires the round-end dialog buttons and loads the
 * level for the stored round. loadLevel either hands the level to the subclass through startLevel
 * and then onLevelStarted, or shows the soon view and calls onLevelsFinished when getItem returns
 * null for that round. Hint and skip purchases go through confirmation dialogs that check the
 * balance, spend coins on the application and adjust the per-level counter. onStart registers the
 * screen as the coins listener, so balance changes update the coins label, and pays out a pending
 * rate reward.
 */
package com.brirelin.template;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentezo.library.AppInfo;
import com.flurry.android.FlurryAgent;
import com.bravaren.template.Analytics;
import com.bravaren.template.BaseActivity;
import com.bravaren.template.CoinsListener;
import com.bravaren.template.ItemList;
import com.bravaren.template.TemplateApplication;
import com.bravaren.template.buycoins.BuyCoinsActivity;
import com.bravaren.template.getcoins.PromoApp;
import com.brirelin.template.levelpack.storage.ILevel;

import java.util.Random;

public abstract class ABaseGameActivity<T extends GameLevel> extends BaseActivity implements CoinsListener {

    /**
     * Per-level counter: set to the hint cost on every load, lowered by deductLevelCoins after a
     * hint and zeroed by resetCoins after a skip.
     */
    protected int levelCoins;
    private TextView levelText;
    TextView coinsText;
    protected View roundEndDialog;
    protected ViewGroup adViewRoot;
    /**
     * Filled once by initLevelList in onCreate and indexed by the zero-based round number.
     */
    private ItemList<T> levels = new ItemList<T>();
    protected Random random = new Random(System.currentTimeMillis());
    protected View continueButton;
    protected T currentLevel;
    private View gameRoot;
    private View soonView;
    protected TextView dialogCoinsText;
    protected Handler handler = new Handler();

    /**
     * firstLoad is true only for the call from onCreate and false for the call from the continue
     * button. It is passed on unchanged to startLevel.
     */
    private void loadLevel(int levelNum, boolean firstLoad) {
        AppInfo.getInstance().refresh();

        currentLevel = levels.getItem(levelNum);

        // The counter is reset before the null check, so it is reset even when no level exists for
        // this round.
        levelCoins = TemplateApplication.getInstance().getHintCost();


        // A null level means the round has no entry in the list. The game area is hidden, and the
        // subclass decides what happens next.
        if (currentLevel == null) {
            gameRoot.setVisibility(View.INVISIBLE);
            soonView.setVisibility(View.VISIBLE);
            onLevelsFinished();
        } else {

            // Rounds are zero-based but the label is one-based, so round 0 is shown as 1.
            levelText.setText(getString(Strings.level) + " " + (levelNum + 1));
            gameRoot.setVisibility(View.VISIBLE);
            soonView.setVisibility(View.INVISIBLE);

            // startLevel runs before onLevelStarted, so the hook sees a level that is already set
            // up.
            startLevel(levelNum, currentLevel, firstLoad);

            onLevelStarted();
        }

    }

    protected abstract void startLevel(int levelNum, T level, boolean firstLoad);

    /**
     * The message names the reward amount only while the rate award is enabled. Otherwise the
     * no-reward text is shown.
     */
    private void showRateDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(Strings.rate_this_game))
                .setMessage(
                        TemplateApplication.getInstance().isRateAwardEnabled() ?
                                String.format(getString(Strings.if_you_like_our_game), TemplateApplication.getInstance().getRateAward()) :
                                getString(Strings.if_you_like_our_game_no_reward))
                .setNegativeButton(getString(Strings.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.logEvent("Feedback", "Rate dialog", "no");
                        // Declining sets the gameplay count to -5, so the continue handler's exact
                        // check for 4 does not match again on the next round.
                        TemplateApplication.getInstance().setGameplaysCount(-5);
                    }
                })
                .setPositiveButton(getString(Strings.rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.logEvent("Feedback", "Rate dialog", "yes");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + TemplateApplication.getInstance().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No store app: nothing was rated, so no reward is pending.
                            return;
                        }
                        // The reward is not granted here. onStart pays it out when the user comes
                        // back from the store, and only if isRateAwardEnabled is true.
                        TemplateApplication.getInstance().setRateAwardPending(true);
                    }
                }).show();
    }

    /**
     * Returns true when pickCoinOffer found an offer and the dialog was shown, and false when it
     * returned null.
     */
    private boolean showInstallDialog() {
        boolean shown = false;
        final PromoApp promoApp = getGameApplication().pickCoinOffer();

        if (promoApp != null) {
            new AlertDialog.Builder(getActivity()).setTitle(promoApp.getTitle())
                    .setMessage(
                            String.format(getString(Strings.get_n_coins_for_the_installation),
                                    TemplateApplication.getInstance().getPromoReward(), promoApp.getTitle(), promoApp.getDescription()))
                    .setNegativeButton(getString(Strings.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Сообщаем об отказе
                            Analytics.logEvent("Promo", new String[]{"Dialog", "Id"},
                                    new String[]{"no", promoApp.getPackageName()});
                        }
                    })
                    .setPositiveButton(getString(Strings.install), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Сообщаем о согласии и устанавливаем приложение
                            Analytics.logEvent("Promo", new String[]{"Dialog", "Id"},
                                    new String[]{"yes", promoApp.getPackageName()});
                            // The promo state is recorded before the store is opened, so the offer
                            // is marked whether or not a store app opens.
                            TemplateApplication.getInstance().setPromoState(promoApp.getPackageName(), 1);
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + promoApp.getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                // No store app to open.
                            }
                        }
                    }).show();
            shown = true;
        }

        return shown;
    }

    /**
     * If the balance cannot cover the cost, the user is offered the buy-coins screen instead.
     * Otherwise a confirmation dialog shows the cost and spends it on yes.
     */
    protected void showClueDialog(final int clueCost, String dialogTitle, String dialogText, final Runnable runOnConfirm) {
        // The cost is passed negated to canAfford and addCoins, so clueCost is expected as a
        // positive number.
        if (!TemplateApplication.getInstance().canAfford(-clueCost)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(getString(Strings.not_enough_coins));
            dialog.setMessage(getString(Strings.you_do_not_have_enough_coins_for_tips));
            dialog.setNegativeButton(getString(Strings.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });
            dialog.setPositiveButton(getString(Strings.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), BuyCoinsActivity.class));
                }
            });
            dialog.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(dialogTitle);
            // The cost is formatted into the message, so the user sees the same number that
            // addCoins is charged.
            dialog.setMessage(String.format(getString(Strings.do_you_really_want_to_get_a_clue), clueCost));
            dialog.setNegativeButton(getString(Strings.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });
            dialog.setPositiveButton(getString(Strings.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // addCoins can still fail if the balance changed while the dialog was open.
                    // In that case nothing else happens.
                    if (TemplateApplication.getInstance().addCoins(-clueCost)) {
                        try {
                            // An analytics failure, for example from a null current level, is
                            // caught and logged, so the hint is still applied and runOnConfirm
                            // still runs.
                            final ILevel currLevel = getCurrentLevel().getLevel();
                            Analytics.logEvent("UseHint", "OnLevel", getGameApplication().getCurrentLevelPackId() + "_" + currLevel.getBg());
                        } catch (Exception e) {
                            Log.e("vrt", "UseHint flurry e:" + e, e);
                        }
                        // After the hint is bought, the local counter drops by the skip cost.
                        // deductLevelCoins keeps it from falling below the minimum.
                        deductLevelCoins(TemplateApplication.getInstance().getSkipCost());
                        if (runOnConfirm != null) {
                            runOnConfirm.run();
                        }
                    }

                }
            });
            dialog.show();
        }
    }

    protected abstract void onLevelSolved();

    protected abstract int getSolvedDelay();

    protected abstract void setupGameField(ViewGroup gameField);

    /**
     * Called once in onCreate, before setupGameField and before the first loadLevel, so the list
     * is filled when the first level is read.
     */
    protected abstract void initLevelList(ItemList<T> levels);

    /**
     * The application may report balance changes from any thread. The label update is posted to
     * the UI thread.
     */
    @Override
    public void onCoinsChanged(final int coins) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coinsText.setText(String.valueOf(coins));
            }
        });
    }

    /**
     * Works like showClueDialog with the skip texts. On success it also marks the current level as
     * completed and ends it through onLevelCompleted.
     */
    protected void showSkipDialog(final int price, String dialogTitle, String dialogText, final Runnable runOnConfirm) {
        if (!TemplateApplication.getInstance().canAfford(-price)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(Strings.not_enough_coins));
            dialog.setMessage(getString(Strings.you_do_not_have_enough_coins_for_skip_level));
            dialog.setNegativeButton(getString(Strings.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });
            dialog.setPositiveButton(getString(Strings.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), BuyCoinsActivity.class));
                }
            });
            dialog.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(dialogTitle);
            dialog.setMessage(String.format(getString(Strings.do_you_really_want_to_skip_level), price));
            dialog.setNegativeButton(getString(Strings.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });
            dialog.setPositiveButton(getString(Strings.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The balance is checked again here, since it can change while the dialog is
                    // open. Nothing happens when addCoins fails.
                    if (TemplateApplication.getInstance().addCoins(-price)) {
                        try {
                            final ILevel currLevel = getCurrentLevel().getLevel();
                            Analytics.logEvent("UseSkip", "OnLevel", getGameApplication().getCurrentLevelPackId() + "_" + currLevel.getBg());
                        } catch (Exception e) {
                            Log.e("vrt", "UseSkip flurry e:" + e, e);
                        }

                        // The level is marked completed and the local counter is zeroed before
                        // runOnConfirm runs. onLevelCompleted runs last, so it sees the skipped
                        // level as done.
                        getCurrentLevel().setCompleted(true);
                        resetCoins();

                        if (runOnConfirm != null) {
                            runOnConfirm.run();
                        }

                        onLevelCompleted();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Lowers the per-level counter but clamps it at the minimum level coins. For example, with
     * counter 10, coins 8 and minimum 5, the result is 5, not 2.
     */
    protected void deductLevelCoins(int coins) {

        this.levelCoins -= coins;

        if (this.levelCoins < TemplateApplication.getInstance().getMinLevelCoins()) {
            this.levelCoins = TemplateApplication.getInstance().getMinLevelCoins();
        }
    }

    public abstract void initViews();

    /**
     * Assumes the application class is a subclass of ASimpleApplication. Otherwise the cast throws
     * ClassCastException.
     */
    public ASimpleApplication getGameApplication() {
        return ((ASimpleApplication) getApplication());
    }

    public abstract void onLevelsFinished();

    protected abstract void onLevelStarted();

    protected abstract void onLevelCompleted();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookups below run after initViews, so the layout holding these ids has to be in
        // place by then.
        initViews();

        gameRoot = findViewById(Ids.game_root);
        soonView = findViewById(Ids.soon);

        levelText = (TextView) findViewById(Ids.level);
        coinsText = (TextView) findViewById(Ids.coins);

        roundEndDialog = findViewById(Ids.dialog_round_end);
        adViewRoot = (ViewGroup) findViewById(Ids.adview_root);

        dialogCoinsText = (TextView) findViewById(Ids.dialog_coins);

        continueButton = findViewById(Ids.dialog_continue);

        // The level list is filled before the game field is set up, and both happen before the
        // first loadLevel at the end of this method.
        initLevelList(levels);

        final ViewGroup gameField = (ViewGroup) findViewById(Ids.game_field);

        setupGameField(gameField);

        // Hides the round-end dialog, empties the ad container, logs the finished round and counts
        // a gameplay before moving on.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundEndDialog.setVisibility(View.INVISIBLE);
                adViewRoot.removeAllViews();
                Analytics.logEvent("Game", "Round complete", TemplateApplication.getInstance().getCurrentRound() + "");
                TemplateApplication.getInstance().incrementGameplays();
                // The round-end dialog has already advanced the round, so loadLevel reads the next
                // one.
                loadLevel(TemplateApplication.getInstance().getCurrentRound(), false);

                // Only one prompt per round: the rate dialog when the gameplay count is exactly 4,
                // else the install offer on rounds above 3 where round + 1 is a multiple of 4. For
                // example, rounds 7, 11 and 15 qualify, while round 3 is excluded by the first
                // test.
                if (TemplateApplication.getInstance().getGameplaysCount() == 4) {
                    showRateDialog();
                } else if (TemplateApplication.getInstance().getCurrentRound() > 3 && (TemplateApplication.getInstance().getCurrentRound() + 1) % 4 == 0) {
                    showInstallDialog();
                }
            }
        });

        findViewById(Ids.dialog_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("Share Button");

                // The shared level number is the round plus one, matching the one-based level
                // label.
                String shareBody = String.format(getString(Strings.i_have_reached_level), TemplateApplication.getInstance().getCurrentRound() + 1, TemplateApplication.getInstance().getAppName());

                shareBody += " https://play.google.com/store/apps/details?id=" + TemplateApplication.getInstance().getPackageName();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getString(Strings.tell)));
            }
        });

        // An empty listener makes the soon view clickable, so it takes the taps and they do not
        // reach the hidden game views beneath it.
        soonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Shows the stored balance at once, since onCoinsChanged fires only on later changes.
        coinsText.setText(String.valueOf(TemplateApplication.getInstance().getCoins()));

        loadLevel(TemplateApplication.getInstance().getCurrentRound(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it is still this screen: the screen below may have claimed it since.
        if (TemplateApplication.getInstance().getCoinsListener() == this) {
            TemplateApplication.getInstance().setCoinsListener(null);
        }
    }

    @Override
    protected void onStart() {
        // Registered on every start, so this screen takes the listener back from any screen that
        // held it in between.
        TemplateApplication.getInstance().setCoinsListener(this);
        if (TemplateApplication.getInstance().isRateAwardPending()) {
            // The flag is cleared before the payout and even when the award is disabled, so a
            // return from the store pays out at most once.
            TemplateApplication.getInstance().setRateAwardPending(false);
            if (TemplateApplication.getInstance().isRateAwardEnabled()) {
                // The reward is the rate award, the same number the rate dialog message
                // promised.
                TemplateApplication.getInstance().addCoins(TemplateApplication.getInstance().getRateAward());
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Used by the skip path, which zeroes the counter instead of deducting from it.
     */
    protected void resetCoins() {
        this.levelCoins = 0;
    }

    /**
     * Null after loadLevel hits a round with no level. The hint and skip analytics calls catch the
     * exception this causes.
     */
    public T getCurrentLevel() {
        return currentLevel;
    }
}
