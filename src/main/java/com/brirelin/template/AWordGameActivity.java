/*
 * Runs a word-guessing level in which the player taps letter buttons to fill answer slots, and
 * each change is checked against the level's answer. onLevelStarted builds the button grid and
 * slots on first use, then deals the answer's letters onto randomly chosen buttons for every
 * level. Each slot carries as its tag the Button that filled it, or null for an opened letter, and
 * the tap handlers, clearAnswer and the clue all use that tag to give letters back. A full,
 * matching answer shows the round-end dialog; a full, wrong one flashes a warning and clears.
 */
package com.brirelin.template;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentezo.library.views.BannerAdView;
import com.bravaren.template.Alphabet;
import com.bravaren.template.Analytics;
import com.bravaren.template.TemplateApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class AWordGameActivity extends ABaseGameActivity {

	/**
	 * Playable letter buttons: 16 of the 3 by 6 grid, since the last cell of the first two rows
	 * holds the clear and clue buttons.
	 */
	private List<Button> letterButtons = new ArrayList<Button>();
	/**
	 * Scratch list that onLevelStarted empties by random draws to deal letters.
	 */
	private List<Button> unusedButtons = new ArrayList<Button>();
	/**
	 * All 11 answer slots, of which only the first answer-length ones are shown and read; answers
	 * must be at most 11 letters, as get(i) is called for every answer index.
	 */
	List<TextView> answerViews = new ArrayList<TextView>();
	private Button crossButton;
	private Button questionButton;
	private LinearLayout answerRow;
	View answerRowWrong;
	TextView dialogAnswer;
	
	private void buildLetterRows() {
		LinearLayout root = (LinearLayout) findViewById(Ids.letters_root);
		root.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0 ; i < 3 ; i++) {
			LinearLayout row = new LinearLayout(this);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			root.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fillLetterRow(row, i);
		}
	}
	
	private View.OnClickListener letterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Button b = (Button) view;
			// Fills the first empty visible slot, stores the button in the slot's tag so the
			// letter can be taken back, and hides the button; when every slot is already full
			// nothing happens.
			for (int i = 0 ; i < currentLevel.getAnswer().length() ; i++) {
				TextView answerView = answerViews.get(i);
				if (answerView.getText().length() == 0) {
					answerView.setText(b.getText());
					answerView.setTag(b);
					b.setVisibility(View.INVISIBLE);
					onLevelCompleted();
					break;
				}
			}
		}
	};
	
	private void fillLetterRow(LinearLayout row, int rowIndex) {
		for (int i = 0 ; i < 6 ; i++) {
			View v = getLayoutInflater().inflate(Layouts.item_letter, null);
			row.addView(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			Button b = (Button) v.findViewById(Ids.button);
			// The sixth cell of row 0 becomes the clear button and the sixth cell of row 1 the
			// clue button; every other cell is a letter button.
			if (rowIndex == 0 && i == 5) {
				crossButton = b;
				crossButton.setText("");
				crossButton.setBackgroundResource(Drawables.btn_blue);
				((ImageView) v.findViewById(Ids.image)).setImageResource(Drawables.cross);
				crossButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAnswer();
					}
				});
			} else if (rowIndex == 1 && i == 5) {
				questionButton = b;
				questionButton.setText("");
				questionButton.setBackgroundResource(Drawables.btn_blue);
				((ImageView) v.findViewById(Ids.image)).setImageResource(Drawables.question);
				questionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showClueDialog(80, getString(Strings.open_letter), "Open Letter", new Runnable() {
							@Override
							public void run() {
								// Collects slots that are empty or hold the wrong letter. With
								// none there is nothing to open.
								List<Integer> wrongIndexes = new ArrayList<Integer>();
								for (int i = 0 ; i < currentLevel.getAnswer().length() ; i++) {
									if (answerViews.get(i).getText().length() == 0) {
										wrongIndexes.add(i);
										continue;
									}									
									if (!currentLevel.getAnswer().substring(i, i + 1).equals(answerViews.get(i).getText().toString())) {
										wrongIndexes.add(i);
									}
								}
								if (wrongIndexes.isEmpty()) {
									return;
								}
								// Picks one of those slots at random; for example, answer "CAT"
								// with slots "C", "O", "" gives indexes 1 and 2 to choose from.
								int wrongIndex = wrongIndexes.get(random.nextInt(wrongIndexes.size()));
								// A wrong letter's button is shown again and the opened letter has
								// no Button tag, so clearAnswer and the tap-to-remove handler both
								// leave it in place.
								if (answerViews.get(wrongIndex).getTag() instanceof Button) {
									((Button) answerViews.get(wrongIndex).getTag()).setVisibility(View.VISIBLE);
								}
								answerViews.get(wrongIndex).setTag(null);
								answerViews.get(wrongIndex).setText(
									currentLevel.getAnswer().substring(
										wrongIndex, wrongIndex + 1
									)
								);
								// Opening the last missing or wrong letter can complete the
								// answer, so the check runs here too.
								onLevelCompleted();
							}
						});
					}
				});
			} else {
				letterButtons.add(b);
				b.setOnClickListener(letterClickListener);
				// (i + rowIndex) % 2 alternates green and red, giving a checkerboard across the
				// rows.
				b.setBackgroundResource((i + rowIndex) % 2 == 0 ? Drawables.btn_green : Drawables.btn_red);
			}
		}
	}
	
	private void buildAnswerRow() {
		answerRow = (LinearLayout) findViewById(Ids.answer_row);
		answerRowWrong = findViewById(Ids.answer_row_wrong);
		// Builds exactly 11 slots, the most an answer can use.
		for (int i = 0 ; i < 11 ; i++) {
			View v = getLayoutInflater().inflate(Layouts.item_input_letter, null);
			answerRow.addView(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			final TextView tv = (TextView) v.findViewById(Ids.text);
			answerViews.add(tv);
		}
	}

	final void clearAnswer() {
		for (TextView answerView : answerViews) {
			// Tags are nulled on every slot afterwards, so a second call finds no button left to
			// give back.
			if (answerView.getTag() instanceof Button) {
				answerView.setText("");
				((Button) answerView.getTag()).setVisibility(View.VISIBLE);
			}
			answerView.setTag(null);
		}
	}

	@Override
	protected void onLevelCompleted() {
		// Returns at once while any visible slot is empty, so only a full answer is judged.
		for (int i = 0 ; i < currentLevel.getAnswer().length() ; i++) {
			if (answerViews.get(i).getText().length() == 0) {
				return;
			}
		}
		
		String word = "";
		// Example: slots "C", "A", "R" for answer "CAT" give "CAR", which fails the equals check
		// and takes the wrong-answer branch.
		for (int i = 0 ; i < currentLevel.getAnswer().length() ; i++) {
			word += answerViews.get(i).getText();
		}
		
		if (currentLevel.getAnswer().equals(word)) {
			onLevelSolved();
			// Coins are added only if the round wasn't yet completed, so a finished round shows 0
			// instead. Marking and advancing come last so that this check sees the state from
			// before this solve.
			Runnable showDialog = new Runnable() {
				@Override
				public void run() {
					// Show dialog
					if (!TemplateApplication.getInstance().isRoundCompleted())
						TemplateApplication.getInstance().addCoins(levelCoins);
					
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(400);
					roundEndDialog.setVisibility(View.VISIBLE);
					roundEndDialog.startAnimation(animation);
					adViewRoot.addView(new BannerAdView(getActivity(), null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
									
					dialogAnswer.setText(currentLevel.getAnswer());
					
					if (TemplateApplication.getInstance().isRoundCompleted())
						dialogCoinsText.setText("0\n(" + getString(Strings.coins_per_level_have_been_obtained) + ")");
					else
						dialogCoinsText.setText(String.valueOf(levelCoins));
					
					continueButton.setVisibility(View.VISIBLE);
					
					// Round and level stuff
					TemplateApplication.getInstance().markRoundCompleted();
					TemplateApplication.getInstance().advanceRound();
				}
			};
			
			// As in the simple game, a solved delay of 0 shows the dialog at once.
			if (getSolvedDelay() == 0) {
				showDialog.run();
			} else {
				handler.postDelayed(showDialog, getSolvedDelay());
			}
		} else {
			// The warning row fades in over 400 ms and, when that ends, fades out over 400 ms; the
			// clear posted after 800 ms lines up with the end of both fades.
			Animation showWrong = new AlphaAnimation(0, 1);
			showWrong.setDuration(400);
			showWrong.setInterpolator(new DecelerateInterpolator());
			showWrong.setAnimationListener(new AnimationListener() {				
				@Override
				public void onAnimationStart(Animation animation) { }				
				@Override
				public void onAnimationRepeat(Animation animation) { }				
				@Override
				public void onAnimationEnd(Animation animation) {
					Animation hideWrong = new AlphaAnimation(1, 0);
					hideWrong.setDuration(400);
					hideWrong.setInterpolator(new DecelerateInterpolator());
					answerRowWrong.startAnimation(hideWrong);
				}
			});
			// Each wrong full answer reduces the level's coins by the skip cost.
			this.deductLevelCoins(TemplateApplication.getInstance().getSkipCost());
			answerRowWrong.setVisibility(View.VISIBLE);
			answerRowWrong.startAnimation(showWrong);
			// clearAnswer waits until after the flash, so the wrong letters stay visible while it
			// plays; opened letters remain afterwards.
			handler.postDelayed(new Runnable() {				
				@Override
				public void run() {
					clearAnswer();
					answerRowWrong.setVisibility(View.INVISIBLE);
				}
			}, 800);
		}
	}
	
	/**
	 * Shows one slot per answer letter, puts the answer's letters on random buttons and fills the
	 * other buttons with random letters of the puzzle's alphabet. The first level loads inside
	 * super.onCreate, so the rows are built here on that first load.
	 */
	@Override
	protected void onLevelStarted() {
		if (answerViews.isEmpty()) {
			buildLetterRows();
			buildAnswerRow();
		}
		String answer = currentLevel.getAnswer();
		// Hides the slot's parent view with GONE, not just its text, so unused slots take no space
		// in the row.
		for (int i = 0 ; i < answerViews.size() ; i++) {
			((View) answerViews.get(i).getParent()).setVisibility(i < answer.length() ? View.VISIBLE : View.GONE);
			answerViews.get(i).setText("");
			answerViews.get(i).setTag(null);
		}
		unusedButtons.clear();
		unusedButtons.addAll(letterButtons);
		// i counts draws: the first answer-length random buttons get the answer's letters in order
		// and the rest get random letters, so "CAT" fills 3 of the 16 buttons. Buttons hidden
		// during the previous level are made visible again.
		for (int i = 0 ; !unusedButtons.isEmpty() ; i++) {
			Button b = unusedButtons.remove(random.nextInt(unusedButtons.size()));
			b.setVisibility(View.VISIBLE);
			b.setText(i < answer.length() ? answer.substring(i, i + 1) : Analytics.randomLetter(
					random.nextInt(currentLevel.isLatin() ? Alphabet.LATIN_SIZE : Alphabet.CYRILLIC_SIZE), currentLevel.isLatin()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		dialogAnswer = (TextView) findViewById(Ids.dialog_answer);		
		findViewById(Ids.answer_root).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the answer area takes back the rightmost letter that came from a button
				// and shows that button again; opened letters are skipped.
				for (int i = answerViews.size() - 1 ; i >= 0 ; i--) {
					TextView answerView = answerViews.get(i);
					if (answerView.getText().length() > 0 && answerView.getTag() instanceof Button) {
						((Button) answerView.getTag()).setVisibility(View.VISIBLE);
						answerView.setText("");
						answerView.setTag(null);
						return;
					}
				}
			}
		});
	}

}
