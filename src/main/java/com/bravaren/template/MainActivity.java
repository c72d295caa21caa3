/*
 * Main menu screen: onCreate inflates the layout, hides a help overlay and wires click handlers
 * for start, reset, howto, get_money, help_ok and vk_panel. The first start of a game goes through
 * the help overlay: the start handler stores the how-to flag, sets pendingStart and opens the
 * overlay, and help_ok then launches the activity class the application names. Progress, coins and
 * promo data live in the TemplateApplication singleton, which every handler reads through
 * getInstance.
 */
package com.bravaren.template;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.bravaren.template.buycoins.BuyCoinsActivity;
import com.bravaren.template.getcoins.GetCoinsActivity;

public class MainActivity extends BaseActivity {

    /**
     * Both are assigned in onCreate; showHelp, onBackPressed and the help_ok handler assume they
     * are set.
     */
    View helpView;
    ImageView helpImageView;
    /**
     * True when closing the overlay with help_ok should start the game. The first start click sets
     * it, and howto clears it.
     */
    boolean pendingStart;

    private void showHelp() {
        helpView.setVisibility(View.VISIBLE);
        // The bitmap is loaded each time the overlay opens and dropped with setImageBitmap(null)
        // on close, so the image is not held while hidden.
        Bitmap bmp = Analytics.loadBitmap(this, "hint.png");
        helpImageView.setImageBitmap(bmp);
    }

    public void initContentView() {
        setContentView(Layouts.ac_main);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open help overlay; only when the overlay is not shown does the
        // activity handle back normally.
        if (helpView.isShown()) {
            helpView.setVisibility(View.INVISIBLE);
            helpImageView.setImageBitmap(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A subclass overriding initContentView must still provide every view looked up below.
        initContentView();

        helpView = findViewById(Ids.help);
        helpImageView = (ImageView) findViewById(Ids.help_image);
        helpView.setVisibility(View.INVISIBLE);

        findViewById(Ids.start).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the how-to flag is stored, start goes straight to the next activity. The
                // first time, the flag is stored before help is shown, so later starts skip the
                // overlay even if this one is dismissed with back.
                if (TemplateApplication.getInstance().isHowtoShown()) {
                    onBeforeStart();
                    startActivity(new Intent(getActivity(), TemplateApplication.getInstance().getNextActivityClass()));
                }
                else {
                    TemplateApplication.getInstance().markHowtoShown();
                    pendingStart = true;
                    showHelp();
                }
            }
        });

        findViewById(Ids.reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(Strings.reset_all_the_progress_the_game));
                builder.setMessage(getString(Strings.all_sets_of_levels_will_start));

                builder.setNegativeButton(getString(Strings.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Yes only sets the current round to 0 through resetRound; coins and the per-round
                // completion flags stay as they are.
                builder.setPositiveButton(getString(Strings.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TemplateApplication.getInstance().resetRound();
                    }
                });

                builder.show();

            }
        });

        findViewById(Ids.howto).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening help from howto clears pendingStart, so help_ok just closes the overlay.
                pendingStart = false;
                showHelp();
            }
        });

        findViewById(Ids.get_money).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("Get Coins Button");
                // getAvailablePromos returns an empty list while promos are loading, so during
                // loading this opens BuyCoinsActivity.
                if (TemplateApplication.getInstance().getAvailablePromos().size() > 0) {
                    startActivity(new Intent(getActivity(), GetCoinsActivity.class));
                }
                else {
                    startActivity(new Intent(getActivity(), BuyCoinsActivity.class));
                }
            }
        });
        findViewById(Ids.help_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                helpView.setVisibility(View.INVISIBLE);
                helpImageView.setImageBitmap(null);
                if (pendingStart) {
                    onBeforeStart();
                    startActivity(new Intent(getActivity(), TemplateApplication.getInstance().getNextActivityClass()));
                }
            }
        });

        final View vkPanel = findViewById(Ids.vk_panel);
        vkPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Hook run right before each game launch, from either start path; it is empty here.
     */
    protected void onBeforeStart() {
    }

    @Override
    protected void onStart() {

        super.onStart();
    }
}
