/*
 * Plugs the current pack into the template's GameActivity. One full-size picture fills the field,
 * and bindLevelSet fills the set through GameApplication.addLevels. setupLevel shows the picture
 * of the puzzle at each index. A solved level needs nothing more and no delay.
 */
package com.bravaren.template.app;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravaren.template.GameActivity;
import com.bravaren.template.ItemList;
import com.bravaren.template.Puzzle;
import com.brirelin.template.levelpack.storage.Round;

/**
 * The word game over the current pack's levels, with each level's picture in the field.
 */
public class WordGameActivity extends GameActivity {

    private ImageView picture;

    @Override
    protected void setupGameField(ViewGroup gameField) {
        picture = new ImageView(this);
        gameField.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void bindLevelSet(ItemList levelSet) {
        ((GameApplication) getApplication()).addLevels(levelSet);
    }

    @Override
    protected void setupLevel(int index, Puzzle puzzle, boolean restoreAnswer) {
        // Every puzzle here is a round added by addLevels, which is why the cast to a Round of
        // Level holds.
        picture.setImageBitmap(((GameApplication) getApplication()).loadPicture((Round<Level>) puzzle));
    }

    @Override
    protected void onLevelSolved() {
    }

    @Override
    protected int getSolvedDelay() {
        return 0;
    }
}
