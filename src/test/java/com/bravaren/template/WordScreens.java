package com.bravaren.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and plays the word screens' letter rows and answer slots, and answers dialogs, as a
 * player would.
 */
public final class WordScreens {

    /**
     * The buttons of the three letter rows in order; the last of row 0 is the cross and the last
     * of row 1 the hint.
     */
    public static List<Button> buttons(Activity activity) {
        List<Button> buttons = new ArrayList<Button>();
        ViewGroup rows = (ViewGroup) activity.findViewById(Ids.letters_root);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                buttons.add((Button) row.getChildAt(i).findViewById(Ids.button));
            }
        }
        return buttons;
    }

    public static List<Button> letters(Activity activity) {
        List<Button> letters = buttons(activity);
        letters.remove(11);
        letters.remove(5);
        return letters;
    }

    /**
     * The letters in the visible answer slots, "_" for an empty one.
     */
    public static String answer(Activity activity) {
        StringBuilder sb = new StringBuilder();
        ViewGroup row = (ViewGroup) activity.findViewById(Ids.answer_row);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                CharSequence letter = ((TextView) row.getChildAt(i).findViewById(Ids.text)).getText();
                sb.append(letter.length() == 0 ? "_" : letter);
            }
        }
        return sb.toString();
    }

    /**
     * Taps a visible letter button for each letter of the word.
     */
    public static void type(Activity activity, String word) {
        for (char c : word.toCharArray()) {
            for (Button b : letters(activity)) {
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
                    b.performClick();
                    break;
                }
            }
        }
    }

    /**
     * Presses a button of the newest dialog and lets its click run.
     */
    public static void answerDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
