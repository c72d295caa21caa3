/*
 * Plays the current pack as a tap game on the template's simple screen. initViews wires help and
 * next to the template's paid dialogs, and setupGameField makes the picture itself the solve
 * button. initLevelList takes the rounds from GameApplication.addLevels, and startLevel shows each
 * round's picture. Solving needs no extra step and moves on without delay.
 */
package com.bravaren.template.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravaren.template.ItemList;
import com.brirelin.template.ASimpleGameActivity;
import com.brirelin.template.Ids;
import com.brirelin.template.Layouts;
import com.brirelin.template.Strings;
import com.brirelin.template.levelpack.storage.Round;

/**
 * The picture game over the current pack: a tap on the picture solves the level, help shows the
 * answer for the hint cost and next skips the level for the skip cost.
 */
public class SimpleGameActivity extends ASimpleGameActivity<Round<Level>> {

    private ImageView picture;

    private GameApplication app() {
        return (GameApplication) getApplication();
    }

    @Override
    public void initViews() {
        setContentView(Layouts.ac_simple_game);
        picture = (ImageView) findViewById(Ids.image_bg);
        findViewById(Ids.bttn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the hint cost and a runnable. When the runnable runs, it reads
                // the answer of whichever level is current at that moment.
                showClueDialog(app().getHintCost(), getString(Strings.hint), getString(Strings.use_hint), new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SimpleGameActivity.this, getCurrentLevel().getLevel().getAnswer(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        findViewById(Ids.bttn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action is passed, so what happens on a skip is left entirely to the
                // template's dialog and its cost.
                showSkipDialog(app().getSkipCost(), getString(Strings.skip_level), getString(Strings.skip), null);
            }
        });
    }

    @Override
    protected void setupGameField(ViewGroup gameField) {
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The completed flag is set first, so onLevelCompleted already finds the current
                // level solved.
                getCurrentLevel().setCompleted(true);
                onLevelCompleted();
            }
        });
    }

    @Override
    protected void initLevelList(ItemList<Round<Level>> levels) {
        app().addLevels(levels);
    }

    @Override
    protected void startLevel(int levelNum, Round<Level> level, boolean firstLoad) {
        picture.setImageBitmap(app().loadPicture(level));
    }

    @Override
    protected void onLevelSolved() {
    }

    @Override
    protected int getSolvedDelay() {
        return 0;
    }

    @Override
    public void onLevelsFinished() {
    }
}
