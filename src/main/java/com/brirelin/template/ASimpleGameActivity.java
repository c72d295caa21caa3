package com.brirelin.template;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.fentezo.library.views.BannerAdView;

public abstract class ASimpleGameActivity<T extends GameLevel> extends ABaseGameActivity<T> {

	@Override
	public ASimpleApplication getGameApplication() {
		return (ASimpleApplication) this.getApplication();
	}
	
	@Override
	protected void onLevelStarted() {		
	}
	
	@Override
	public void onLevelCompleted() {
		// Runs only once the level reports completion; otherwise nothing is shown or changed.
		if (currentLevel.isCompleted()) {
			onLevelSolved(); // Prepare to show dialog			
			Runnable showDialog = new Runnable() {
				@Override
				public void run() {
					// Coins are spent only the first time a round is finished, so replaying a
					// completed round gives nothing.
					if (!getGameApplication().isRoundCompleted())
						getGameApplication().addCoins(levelCoins);
					
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(400);
					roundEndDialog.setVisibility(View.VISIBLE);
					roundEndDialog.startAnimation(animation);
					// A new banner is added every time the dialog is shown.
					adViewRoot.addView(new BannerAdView(getActivity(), null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					
					if (getGameApplication().isRoundCompleted())
						dialogCoinsText.setText("0\n(" + getString(Strings.coins_per_level_have_been_obtained) + ")");
					else
						dialogCoinsText.setText(String.valueOf(levelCoins));
					
					continueButton.setVisibility(View.VISIBLE);
					
					// Marking comes after the coin check and text above, so both still see the
					// state from before this completion.
					getGameApplication().markRoundCompleted();
					getGameApplication().advanceRound();
				}
			};
			
			// The value of getSolvedDelay() is used as the delay in milliseconds; 0 shows the dialog
			// immediately.
			if (getSolvedDelay() == 0) {
				showDialog.run(); // Let the showDialog run immediately if delay time is set to 0 
			} else {
				handler.postDelayed(showDialog, getSolvedDelay()); // Or add delay
			}
		}
	}

}
