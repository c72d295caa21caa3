/*
 * Runs the template's level-based word screen over the current pack: the field holds one full-size
 * picture, and the level list comes from GameApplication.addLevels. Each started level shows its
 * round's picture. Solving has no extra effect and no delay, and finishing all levels does nothing
 * here.
 */
package com.bravaren.template.app;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravaren.template.ItemList;
import com.brirelin.template.AWordGameActivity;
import com.brirelin.template.GameLevel;
import com.brirelin.template.Layouts;
import com.brirelin.template.levelpack.storage.Round;

/**
 * The second word game, on the template's level-based screen, over the current pack's levels.
 */
public class SecondWordGameActivity extends AWordGameActivity {

    private ImageView picture;

    @Override
    public void initViews() {
        setContentView(Layouts.ac_game);
    }

    @Override
    protected void setupGameField(ViewGroup gameField) {
        picture = new ImageView(this);
        gameField.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initLevelList(ItemList levels) {
        ((GameApplication) getApplication()).addLevels(levels);
    }

    @Override
    protected void startLevel(int levelNum, GameLevel level, boolean firstLoad) {
        // The cast holds because initLevelList filled the list only with rounds of Level. A null
        // picture from loadPicture leaves the view empty.
        picture.setImageBitmap(((GameApplication) getApplication()).loadPicture((Round<Level>) level));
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
