package com.bravaren.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
        // Each row child wraps its button, so the button is looked up by id inside it.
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

    /**
     * Drops the hint and the cross; index 11 goes first, because removing 5 first would move the
     * hint to index 10.
     */
    public static List<Button> letters(Activity activity) {
        List<Button> letters = buttons(activity);
        letters.remove(11);
        letters.remove(5);
        return letters;
    }

    public static String letterTexts(Activity activity) {
        StringBuilder all = new StringBuilder();
        for (Button b : letters(activity)) {
            all.append(b.getText());
        }
        return all.toString();
    }

    /**
     * Whether the letter buttons show every letter of the word, each as often as the word has it.
     */
    public static boolean showsLetters(Activity activity, String word) {
        // Each matched letter is deleted, so a letter the word repeats needs as many buttons; "EE"
        // needs two E buttons.
        StringBuilder all = new StringBuilder(letterTexts(activity));
        for (char c : word.toCharArray()) {
            int at = all.indexOf(String.valueOf(c));
            if (at < 0) {
                return false;
            }
            all.deleteCharAt(at);
        }
        return true;
    }

    /**
     * The letters in the visible answer slots, "_" for an empty one.
     */
    public static String answer(Activity activity) {
        StringBuilder sb = new StringBuilder();
        ViewGroup row = (ViewGroup) activity.findViewById(Ids.answer_row);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Hidden slots are skipped, so the result is as long as the word even though the row
            // holds more slots.
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                CharSequence letter = ((TextView) row.getChildAt(i).findViewById(Ids.text)).getText();
                sb.append(letter.length() == 0 ? "_" : letter);
            }
        }
        return sb.toString();
    }

    /**
     * Touches the window at the centre of the view, as a finger would: a down and an up event.
     */
    public static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates, the same coordinates the activity dispatches
        // in.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the touch takes no time at all.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A click from a touch is posted to the looper rather than run directly, so idle lets it
        // happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The visible letter button that shows the letter.
     */
    public static Button letter(Activity activity, char c) {
        for (Button b : letters(activity)) {
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
                return b;
            }
        }
        // Null when no visible button shows the letter; type() then fails with a
        // NullPointerException.
        return null;
    }

    /**
     * Taps a visible letter button for each letter of the word.
     */
    public static void type(Activity activity, String word) {
        for (char c : word.toCharArray()) {
            letter(activity, c).performClick();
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
