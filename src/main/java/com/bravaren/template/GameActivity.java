/*
 * Abstract word-puzzle screen. onCreate has the subclass fill the level set, then builds three
 * rows of six buttons (two of them clear and hint), eleven answer slots and the subclass game
 * field, and loads the current round. A letter tap moves that button's letter into the first empty
 * slot and tags the slot with the button. checkAnswer runs once every slot the answer needs is
 * filled. A correct answer shows the round-end panel and may pay levelCoins. A wrong one lowers
 * levelCoins, flashes a row and clears after 800 ms. Coins, rounds and counters live in the
 * TemplateApplication singleton, which this activity listens to from onStart.
 */
package com.bravaren.template;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentezo.library.AppInfo;
import com.fentezo.library.views.BannerAdView;
import com.flurry.android.FlurryAgent;
import com.bravaren.template.buycoins.BuyCoinsActivity;
import com.bravaren.template.getcoins.PromoApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public abstract class GameActivity extends BaseActivity implements CoinsListener
{
	private View soonView;
	private View gameRoot;
	private TextView levelText;
	private TextView coinsText;

	View roundEndView;
	ViewGroup adContainer;
	TextView answerText;
	TextView rewardCoinsText;
	View continueButton;

	private Button clearButton;
	private Button hintButton;
	
	private LinearLayout answerRow;
	
	/**
	 * Puzzle now on screen; loadLevel sets it to null when the level set has no item at the
	 * current round.
	 */
	protected Puzzle level;
	
	View wrongAnswerRow;
	
	/**
	 * Reward for solving the current level. loadLevel resets it to getHintCost(), and
	 * deductLevelCoins lowers it on each wrong answer and confirmed clue, never below
	 * getMinLevelCoins().
	 */
	int levelCoins;
	
	/**
	 * Chooses which button gets each letter, the filler letters and the slot a hint opens.
	 */
	Random random = new Random(System.currentTimeMillis());
	private List<Button> spareButtons = new ArrayList<Button>();
	
	/**
	 * The 16 letter buttons: three rows of six, minus the clear and hint buttons.
	 */
	private List<Button> letterButtons = new ArrayList<Button>();
	/**
	 * Eleven answer slots. A slot's tag is the button whose letter it holds; a null tag marks an
	 * empty slot or a letter opened by a hint.
	 */
	List<TextView> answerViews = new ArrayList<TextView>();
	
	private ItemList levelSet = new ItemList();
	private Handler handler = new Handler();
	
	
	/**
	 * Loads the puzzle at this round index, or shows the soon view when there is none.
	 * restoreAnswer is only passed on to setupLevel. Slots are reset before the letters are dealt,
	 * so no tag from the previous level still points at a button.
	 */
	private void loadLevel(int level, boolean restoreAnswer)
	{
		AppInfo.getInstance().refresh();
		final Puzzle word = levelSet.getItem(level);
		this.level = word;
		
		levelCoins = TemplateApplication.getInstance().getHintCost();
		
		if (word == null)
		{
			gameRoot.setVisibility(View.INVISIBLE);
			soonView.setVisibility(View.VISIBLE);
			return;
		}
		else
		{
			// The index is zero-based: round 4 is shown as "Level 5".
			levelText.setText(getString(R.string.level) + " " + (level + 1));
			gameRoot.setVisibility(View.VISIBLE);
			soonView.setVisibility(View.INVISIBLE);
		}

		setupLevel(level, word, restoreAnswer);
		
		// Each slot's inflated parent is hidden past the answer length. A 5-letter answer shows 5
		// of the 11 slots.
		for (int i = 0; i < answerViews.size(); i++)
		{
			if (i < word.getAnswer().length())
				((View)answerViews.get(i).getParent()).setVisibility(View.VISIBLE);
			else
				((View)answerViews.get(i).getParent()).setVisibility(View.GONE);
			answerViews.get(i).setText("");
			answerViews.get(i).setTag(null);
		}
		
		// Copy, so removing picked buttons leaves letterButtons intact.
		List<Button> freeButtons = new ArrayList<Button>(letterButtons);
		
		String answerWord = word.getAnswer();
		// Answer letters are queued in order; each randomly picked button takes the next one until
		// the queue is empty.
		Queue<Character> letterQueue = new LinkedList<Character>();
		for (char c : answerWord.toCharArray())
		{
			letterQueue.add(c);
		}
		// The answer letters go to random buttons; the remaining buttons get random filler letters
		while (freeButtons.size() > 0)
		{
			// Each pass picks a random button and removes it, so every button gets exactly one
			// letter. With a 5-letter answer, 5 buttons show answer letters and 11 get filler.
			Button btn = freeButtons.get(random.nextInt(freeButtons.size())); 
			btn.setVisibility(View.VISIBLE);
			freeButtons.remove(btn);
			
			Character c = letterQueue.poll();
			if (c != null)
			{
				// checkAnswer compares slot text, copied from this button text, with the answer as
				// stored. A match therefore needs the answer in the case shown here.
				btn.setText(c.toString().toUpperCase());
			}
			else
			{
				// The filler index is drawn from the size of the puzzle's alphabet, so filler
				// letters can repeat answer letters.
				btn.setText(Analytics.randomLetter(random.nextInt(word.isLatin() ? Alphabet.LATIN_SIZE : Alphabet.CYRILLIC_SIZE), word
						.isLatin()));
			}
		}
	}

	/**
	 * Fills one row with six buttons. Position 5 becomes the clear button in row 0 and the hint
	 * button in row 1; every other position is a letter button.
	 */
	private void addLetterRow(LinearLayout row, int index)
	{
		for (int i = 0; i < 6; i++)
		{
			View itemLetterView = getLayoutInflater().inflate(R.layout.item_letter, null);
			row.addView(itemLetterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Button btn = (Button) itemLetterView.findViewById(R.id.button);
			if (index == 0 && i == 5)
			{
				clearButton = btn;
				clearButton.setText("");
				clearButton.setBackgroundResource(R.drawable.btn_blue);
				((ImageView)itemLetterView.findViewById(R.id.image)).setImageResource(R.drawable.cross);
				clearButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						clearAnswer();
					}
				});
			}
			else if (index == 1 && i == 5)
			{
				hintButton = btn;
				hintButton.setText("");
				hintButton.setBackgroundResource(R.drawable.btn_blue);
				((ImageView)itemLetterView.findViewById(R.id.image)).setImageResource(R.drawable.question);
				hintButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Opening a letter costs 80 coins. showClueDialog runs the runnable only
						// after the coins have been taken.
						showClueDialog(80, getString(R.string.open_letter), "Open Letter", new Runnable() {
							@Override
							public void run() {
								// Slots that are empty or hold a wrong letter are candidates; with
								// every slot already correct there is nothing to open.
								List<Integer> availableIndices = new ArrayList<Integer>();
								for (int i = 0; i < level.getAnswer().length(); i++)
								{
									if (answerViews.get(i).getText().length() == 0)
									{
										availableIndices.add(i);
									}
									else if (!level.getAnswer().substring(i, i + 1).equals(answerViews.get(i).getText().toString()))
									{
										availableIndices.add(i);
									}
								}
								if (availableIndices.isEmpty())
									return;
								// Picks uniformly among the wrong or empty slots; if the answer is
								// "CAT" and only slot 1 is wrong, slot 1 is opened.
								int ind = availableIndices.get(random.nextInt(availableIndices.size()));
								TextView letterField = answerViews.get(ind);
								// A wrong letter's button is shown again and the revealed letter is
								// untagged, so clearing the answer keeps it in place.
								if (letterField.getTag() instanceof Button)
									((Button)letterField.getTag()).setVisibility(View.VISIBLE);
								letterField.setTag(null);
								letterField.setText(level.getAnswer().substring(ind, ind + 1));
								
								// Opening a letter can complete the answer, so it is checked here
								// just as after a tap.
								checkAnswer();
							}
						});
					}
				});
			}
			else
			{
				letterButtons.add(btn);
				btn.setOnClickListener(letterClickListener);
				// (index + i) parity gives a checkerboard: row 0 starts green, row 1 starts red.
				btn.setBackgroundResource(((index + i) % 2 == 0) ? R.drawable.btn_green : R.drawable.btn_red);
			}
		}
	}
	
	/**
	 * Asks for a store rating, mentioning the reward only when the rate award is enabled.
	 */
	final void showRateDialog()
	{
		new AlertDialog.Builder(this).setTitle(getString(R.string.rate_this_game)).setMessage(
				TemplateApplication.getInstance().isRateAwardEnabled() ? String.format(getString(R.string.if_you_like_our_game), TemplateApplication.getInstance().getRateAward()) : getString(R.string.if_you_like_our_game_no_reward))
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Analytics.logEvent("Feedback", "Rate dialog", "no");
						// Cancel resets the gameplay count to -5, below the value 4 at which the
						// continue button shows this dialog.
						TemplateApplication.getInstance().setGameplaysCount(-5);
					}
				}).setPositiveButton(getString(R.string.rate), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Analytics.logEvent("Feedback", "Rate dialog", "yes");
						try
						{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
									+ TemplateApplication.getInstance().getPackageName())));
						}
						catch (ActivityNotFoundException e)
						{
							// No store app: nothing was rated, so no reward is pending.
							return;
						}
						// The reward is not paid here; GameActivity.onStart pays it when the user
						// comes back.
						TemplateApplication.getInstance().setRateAwardPending(true);
					}
				}).show();
	}
	
	/**
	 * Offers the first available promo app. Returns false without showing anything when there is
	 * none.
	 */
	final boolean showPromoDialog()
	{
		if (TemplateApplication.getInstance().getAvailablePromos().size() <= 0) return false;
		final PromoApp promo = TemplateApplication.getInstance().getAvailablePromos().get(0);
		new AlertDialog.Builder(this).setTitle(promo.getTitle())
		.setMessage(String.format(getString(R.string.get_n_coins_for_the_installation), TemplateApplication.getInstance().getPromoReward(), promo.getTitle(), promo.getDescription()))
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Analytics.logEvent("Promo", new String[]{"Dialog", "Id"}, new String[]{"no", promo.getPackageName()});
			}
		}).setPositiveButton(getString(R.string.install), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Analytics.logEvent("Promo", new String[]{"Dialog", "Id"}, new String[]{"yes", promo.getPackageName()});
				// The promo state is set before the store is opened, so it stays set even when no
				// store app is found.
				TemplateApplication.getInstance().setPromoState(promo.getPackageName(), 1);
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ promo.getPackageName())));
				}
				catch (ActivityNotFoundException e)
				{
					// No store app to open.
				}
			}
		}).show();
		return true;
	}

	/**
	 * Builds the three button rows inside letters_root; row index 0 and 1 decide where the clear
	 * and hint buttons go.
	 */
	private void setupLetterRows()
	{
		LinearLayout letters = (LinearLayout) findViewById(R.id.letters_root);
		letters.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < 3; i++)
		{
			LinearLayout row = new LinearLayout(this);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			letters.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			addLetterRow(row, i);
		}
	}
	
	private void setupAnswerRow()
	{
		answerRow = (LinearLayout) findViewById(R.id.answer_row);
		wrongAnswerRow = findViewById(R.id.answer_row_wrong);
		
		// Eleven slots are built once; loadLevel only hides or shows them per level.
		for (int i = 0; i < 11; i++)
		{
			View itemInputLetterView = getLayoutInflater().inflate(R.layout.item_input_letter, null);
			answerRow.addView(itemInputLetterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			answerViews.add((TextView)itemInputLetterView.findViewById(R.id.text));
		}
	}
	
	/**
	 * Returns at once while any slot within the answer length is empty. Otherwise it joins those
	 * slots and compares the result with the answer.
	 */
	final void checkAnswer()
	{
		for (int i = 0; i < level.getAnswer().length(); i++)
		{
			if (answerViews.get(i).getText().length() == 0)
				return;
		}
		
		String result = "";
		for (int i = 0; i < level.getAnswer().length(); i++)
		{
			result = result + answerViews.get(i).getText();
		}
		if (level.getAnswer().equals(result))
		{
			onLevelSolved();
			
			// The award is read from isRoundCompleted before markRoundCompleted runs, so a round
			// solved a second time pays nothing and the panel shows 0. advanceRound runs last, so
			// the continue button loads the next round.
			Runnable dialogRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					if (!TemplateApplication.getInstance().isRoundCompleted())
					{
						TemplateApplication.getInstance().addCoins(levelCoins);
					}
					
					AlphaAnimation anim = new AlphaAnimation(0, 1);
					anim.setDuration(400);
					roundEndView.setVisibility(View.VISIBLE);
					roundEndView.startAnimation(anim);
					// A new banner is added each time the panel opens; the continue handler
					// removes it.
					adContainer.addView(new BannerAdView(GameActivity.this, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					answerText.setText(level.getAnswer());
					if (TemplateApplication.getInstance().isRoundCompleted())
						rewardCoinsText.setText("0\n(" + getString(R.string.coins_per_level_have_been_obtained) + ")");
					else
						rewardCoinsText.setText(String.valueOf(levelCoins));
					continueButton.setVisibility(View.VISIBLE);
					TemplateApplication.getInstance().markRoundCompleted();
					TemplateApplication.getInstance().advanceRound();
				}
			};
			// A delay of 0 shows the panel at once; any other value in ms is posted to the
			// handler.
			if (getSolvedDelay() == 0)
				dialogRunnable.run();
			else
				handler.postDelayed(dialogRunnable, getSolvedDelay());
		}
		else
		{
			// The wrong-answer row fades in over 400 ms and fades out over 400 ms from the end
			// listener. The 800 ms callback below matches that total before clearing and hiding
			// the row.
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(400);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					AlphaAnimation anim = new AlphaAnimation(1, 0);
					anim.setDuration(400);
					anim.setInterpolator(new DecelerateInterpolator());
					wrongAnswerRow.startAnimation(anim);
				}
			});
			// Each wrong full answer lowers this level's reward by the skip cost.
			deductLevelCoins(TemplateApplication.getInstance().getSkipCost());
			wrongAnswerRow.setVisibility(View.VISIBLE);
			wrongAnswerRow.startAnimation(anim);
			
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					clearAnswer();
					wrongAnswerRow.setVisibility(View.INVISIBLE);
				}
			}, 800);
		}
	}
	
	/**
	 * Empties only slots tagged with a button and shows that button again. Letters opened by a
	 * hint have no tag and stay. Every tag ends up null.
	 */
	final void clearAnswer()
	{
		for (TextView letterField : answerViews)
		{
			if (letterField.getTag() instanceof Button)
			{
				letterField.setText("");
				((Button)letterField.getTag()).setVisibility(View.VISIBLE);
			}
			letterField.setTag(null);
		}
	}
	
	/**
	 * bindLevelSet and the button and slot setup must run before loadLevel, which reads levelSet,
	 * letterButtons and answerViews.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_game);
		
		gameRoot = findViewById(R.id.game_root);
		soonView = findViewById(R.id.soon);
		levelText = (TextView) findViewById(R.id.level);
		coinsText = (TextView) findViewById(R.id.coins);
		roundEndView = findViewById(R.id.dialog_round_end);
		adContainer = (ViewGroup) findViewById(R.id.adview_root);
		answerText = (TextView) findViewById(R.id.dialog_answer);
		rewardCoinsText = (TextView) findViewById(R.id.dialog_coins);
		continueButton = findViewById(R.id.dialog_continue);
		
		bindLevelSet(levelSet);
		setupLetterRows();
		setupAnswerRow();
		setupGameField((ViewGroup)findViewById(R.id.game_field));
		
		continueButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hides the panel and removes the banner. The round was already advanced when the
				// panel opened, so getCurrentRound() here is the next level.
				roundEndView.setVisibility(View.INVISIBLE);
				adContainer.removeAllViews();
				Analytics.logEvent("Game", "Round complete", "" + TemplateApplication.getInstance().getCurrentRound());
				TemplateApplication.getInstance().incrementGameplays();
				loadLevel(TemplateApplication.getInstance().getCurrentRound(), false);
				
				// The rate dialog appears when the count reaches exactly 4. Otherwise a promo
				// appears when round > 3 and round + 1 is a multiple of 4: rounds 7, 11, 15 and so
				// on.
				if (TemplateApplication.getInstance().getGameplaysCount() == 4)
				{
					showRateDialog();
				}
				else if (TemplateApplication.getInstance().getCurrentRound() > 3 && (TemplateApplication.getInstance().getCurrentRound() + 1) % 4 == 0)
				{
					showPromoDialog();
				}
			}
		});
		findViewById(R.id.dialog_share).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				FlurryAgent.logEvent("Share Button");
				// Shares the one-based level number together with the app's store page.
				String shareText = String.format(getString(R.string.i_have_reached_level), TemplateApplication.getInstance().getCurrentRound() + 1, TemplateApplication.getInstance().getAppName())
						+ " https://play.google.com/store/apps/details?id=" + TemplateApplication.getInstance().getPackageName();
		        Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.setType("text/plain");
		        intent.putExtra(Intent.EXTRA_TEXT, shareText);
		        startActivity(Intent.createChooser(intent, getString(R.string.tell)));
		        
			}
		});
		
		findViewById(R.id.answer_root).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the answer area undoes the last placed letter: it scans from the end for
				// a filled, tagged slot and returns its button. Letters opened by a hint are
				// skipped.
				for (int i = answerViews.size() - 1; i >= 0; i--)
				{
					TextView letterField = answerViews.get(i);
					if (letterField.getText().length() > 0 && letterField.getTag() instanceof Button)
					{
						((Button)letterField.getTag()).setVisibility(View.VISIBLE);
						letterField.setText("");
						letterField.setTag(null);
						break;
					}
				}
			}
		});
		
		soonView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FlurryAgent.logEvent("Soon Screen Vk Button");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://community.example/word_game")));
			}
		});
		
		coinsText.setText(String.valueOf(TemplateApplication.getInstance().getCoins()));
		
		loadLevel(TemplateApplication.getInstance().getCurrentRound(), true);
	}

	/**
	 * Puts the tapped letter in the first empty slot within the answer length and hides its
	 * button. When every slot is filled the tap does nothing.
	 */
	private View.OnClickListener letterClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Button btn = (Button) v;
			for (int i = 0; i < level.getAnswer().length(); i++)
			{
				TextView ansLetterField = answerViews.get(i);
				if (ansLetterField.getText().length() == 0)
				{
					ansLetterField.setText(btn.getText());
					ansLetterField.setTag(btn);
					btn.setVisibility(View.INVISIBLE);
					checkAnswer();
					break;
				}
			}
		}
	};
		
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the listener only if it is still this activity, so a newer screen's registration
		// is left in place.
		if (TemplateApplication.getInstance().getCoinsListener() == this)
			TemplateApplication.getInstance().setCoinsListener(null);
	}	
	
	@Override
	protected void onStart()
	{
		// The pending flag is cleared before the award is added, so one rating pays once. Nothing
		// is paid when the award is disabled.
		TemplateApplication.getInstance().setCoinsListener(this);
		if (TemplateApplication.getInstance().isRateAwardPending())
		{
			TemplateApplication.getInstance().setRateAwardPending(false);
			if (TemplateApplication.getInstance().isRateAwardEnabled())
				TemplateApplication.getInstance().addCoins(TemplateApplication.getInstance().getRateAward());
		}
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onCoinsChanged(int coins)
	{
		coinsText.setText(String.valueOf(coins));
	}
	
	// Lowers the coins awarded for this level, but never below the minimum
	protected void deductLevelCoins(int count)
	{
			levelCoins -= count;
			if (levelCoins < TemplateApplication.getInstance().getMinLevelCoins()) levelCoins = TemplateApplication.getInstance().getMinLevelCoins(); 
	}
	
	/**
	 * Checks the balance before asking. Short of coins, it offers the buy-coins screen. After Yes,
	 * addCoins must succeed before the clue is logged, the level reward is lowered and
	 * runOnConfirm runs.
	 */
	protected void showClueDialog(final int amount, String title, final String category, final Runnable runOnConfirm)
	{
		// Amounts are passed negated; canAfford and addCoins take the signed change to the
		// balance.
		if (!TemplateApplication.getInstance().canAfford(-amount))
		{
			Analytics.logEvent(category, new String[]{"Status", "Round (ver2)"}, new String[]{"Low coins", String.valueOf(TemplateApplication.getInstance().getCurrentRound() + 1)});
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.not_enough_coins));
            builder.setMessage(getString(R.string.you_do_not_have_enough_coins_for_tips));
            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	Analytics.logEvent("Low Coins Dialog", "Buy coins", "no");
                }
            });
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	Analytics.logEvent("Low Coins Dialog", "Buy coins", "yes");
                    startActivity(new Intent(GameActivity.this, BuyCoinsActivity.class));
                }
            });
            builder.show();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(String.format(getString(R.string.do_you_really_want_to_get_a_clue), amount));
            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {	
                	Analytics.logEvent(category, new String[]{"Status", "Round (ver2)"}, new String[]{"Canceled", String.valueOf(TemplateApplication.getInstance().getCurrentRound() + 1)});
                }
            });
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	if (TemplateApplication.getInstance().addCoins(-amount))
            		{
            			Analytics.logEvent(category, new String[]{"Status", "Round (ver2)"}, new String[]{"Confirmed", String.valueOf(TemplateApplication.getInstance().getCurrentRound() + 1)});
            			deductLevelCoins(TemplateApplication.getInstance().getSkipCost());
            			if (runOnConfirm != null) runOnConfirm.run();
            		}
                }
            });
            builder.show();
		}
	}
	
	/**
	 * Called from loadLevel after the level number is shown and before slots and buttons are
	 * reset; restoreAnswer is true only on the load from onCreate.
	 */
	protected abstract void setupLevel(int index, Puzzle puzzle, boolean restoreAnswer);
	
	/**
	 * Called once from onCreate with the game_field container, after the letter rows and answer
	 * slots exist.
	 */
	protected abstract void setupGameField(ViewGroup gameField);
	
	/**
	 * Must fill levelSet; it runs first in onCreate, before any level is loaded.
	 */
	protected abstract void bindLevelSet(ItemList levelSet);
	
	/**
	 * Called as soon as the answer matches, before the round-end panel and its delay.
	 */
	protected abstract void onLevelSolved();
	
	/**
	 * Delay in ms before the round-end panel appears; 0 shows it synchronously.
	 */
	protected abstract int getSolvedDelay();
}
