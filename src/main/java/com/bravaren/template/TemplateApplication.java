/*
 * Application singleton that keeps game state in SharedPreferences and manages promo apps that pay
 * coins once installed. onCreate stores the instance, opens the preferences and starts a promo
 * request. onRequestFinished adds the results and runs checkInstalledPromos, whose background
 * thread marks installed packages and whose handler step updates promo states and calls
 * awardInstalledPromos. Coins, rounds, total spent, the how-to and rate flags, and per-package
 * promo states are read and written straight from prefs with commit, so they survive restarts.
 * Subclasses supply keys, prices, rewards and the next activity through the abstract getters.
 */
package com.bravaren.template;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.bravaren.template.getcoins.PromoApp;
import com.bravaren.template.getcoins.PromoAppsLoader;
import com.fentezo.library.AppInfo;
import com.fentezo.library.HttpRequestTask;
import com.fentezo.library.RequestFinishedListener;
import com.fentezo.library.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateApplication extends Application implements RequestFinishedListener {

	public abstract String getFlurryKey();
	public abstract String getLibraryKey();
	public abstract String getAppName();
	public abstract int getInitialCoins();
	public abstract int getHintCost();
	public abstract int getSkipCost();
	public abstract int getRateAward();
	public abstract int getPromoReward();
	public abstract float getScaleFactor();
	public abstract String getPrefsName();
	public abstract Class<?> getNextActivityClass();
	public abstract boolean isRateAwardEnabled();
	public abstract String getAdUnitId();
	public abstract String getAdSecret();
	public abstract String getBillingKey();
	public abstract String getVkUrl();
	public abstract String getUpdateUrl();
	public abstract String getRateUrl();
	public abstract int getMinLevelCoins();
	public abstract String getCoins400Sku();
	public abstract String getCoins900Sku();
	public abstract String getCoins2500Sku();
	public abstract String getCoins7000Sku();
	public abstract String getCoins25000Sku();
	public abstract float getCoinsMultiplier();

	protected SharedPreferences prefs;
	/**
	 * Set in onCreate; getInstance returns null until the application has been created.
	 */
	private static TemplateApplication instance;
	private CoinsListener coinsListener;

	/**
	 * Cleared by reloadPromos and filled only in onRequestFinished. The install-check thread reads
	 * these same entries and sets their installed flag.
	 */
	protected List<PromoApp> promoItems = new ArrayList<PromoApp>();
	/**
	 * Set when a reload starts and cleared only in the handler step of checkInstalledPromos. A
	 * failed load therefore leaves it true and keeps getAvailablePromos empty.
	 */
	volatile boolean loadingPromos;
	volatile boolean installCheckRunning;

	/**
	 * Created with the application object on the main thread, so posted runnables run on the main
	 * looper.
	 */
	Handler handler = new Handler();

	public void checkInstalledPromos(final boolean skipIfLoading) {
		// A check that is already running is never started twice; skipIfLoading also skips while a
		// reload is pending.
		if (installCheckRunning){
			return;
		}
		if(skipIfLoading && loadingPromos){
			return;
		}
		installCheckRunning = true;

		Thread t = new Thread() {
			public void run() {
				// The package scan runs on a new thread; matching is by exact package name and
				// stops at the first hit for each promo.
				List<ApplicationInfo> installedList = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
				for (PromoApp app : promoItems) {
					for (ApplicationInfo info : installedList) {
						if (app.getPackageName().equals(info.packageName)) {
							app.setInstalled(true);
							break;
						}
					}
				}

				// promo states are updated through the handler
				handler.post(new Runnable() {
					@Override
					public void run() {
						// state 1 becomes 2 once the app is found installed; apps not found get
						// state 4, but a pick (state 1) waits for its install
						for (PromoApp app : promoItems) {
							if(app.isInstalled()) {
								if(getPromoState(app.getPackageName()) == 1) {
									setPromoState(app.getPackageName(), 2);
									Analytics.logEvent("Promo Installed", "Id", app.getPackageName());
								}
							}
							else if (getPromoState(app.getPackageName()) != 1) {
								setPromoState(app.getPackageName(), 4);
							}
						}
						// Clearing both flags before awarding lets a later call start a new check.
						// awardInstalledPromos then pays every promo that is in state 2.
						loadingPromos = false;
						installCheckRunning = false;
						awardInstalledPromos();
					}
				});
			}
		};
		t.start();


	}

	public void reloadPromos(){
		// The list is cleared and loading flagged before the request starts; results arrive in
		// onRequestFinished.
		promoItems.clear();
		loadingPromos = true;
		new HttpRequestTask(this).execute(new PromoAppsLoader());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		AppInfo.init(this, getLibraryKey());
		prefs = getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);

		// prefs must be assigned before this, because a finished request goes on to read promo
		// states from it.
		reloadPromos();
	}

	public static TemplateApplication getInstance() {
		return instance;
	}

	public void setCurrentRound(int value) {
		prefs.edit().putInt("current_round", value).commit();
	}

	public void advanceRound() {
		setCurrentRound(getCurrentRound() + 1);
	}

	public void resetRound() {
		// Only the round counter goes back to 0; the round_completed flags stay, so round 0 may
		// already read as completed.
		setCurrentRound(0);
	}

	public boolean isRoundCompleted() {
		// Keyed per round by appending the number; for example, round 2 uses round_completed2.
		return prefs.getBoolean("round_completed" + getCurrentRound(), false);
	}

	public void markRoundCompleted() {
		prefs.edit().putBoolean("round_completed" + getCurrentRound(), true).commit();
	}

	public void setCoins(int count) {
		prefs.edit().putInt("coins_count", count).commit();
		if(coinsListener!=null){
			coinsListener.onCoinsChanged(count);
		}
	}

	/**
	 * count is a delta: negative spends, positive adds. Spending 30 from 50
	 * leaves 20; spending 60 fails and changes nothing.
	 */
	public boolean addCoins(int count) {

		if (!canAfford(count)) {
			return false;
		}
		setCoins(getCoins() + count);
		if (count < 0) {
			addTotalSpent(Math.abs(count));
			Analytics.logEvent("Total Spent", "Coins", String.valueOf(getTotalSpent()));
		}
		return true;
	}

	public boolean canAfford(int count) {
		// A spend is allowed while it leaves zero or more: with 50 coins, -50 passes and -51
		// fails. Any non-negative count passes.
		return getCoins() + count >= 0;
	}

	public void addTotalSpent(int count) {
		prefs.edit().putInt("total_spent", getTotalSpent() + count).commit();
	}

	public int getTotalSpent() {
		return prefs.getInt("total_spent", 0);
	}

	public int getPromoState(String packageName) {
		// Promo states share the preferences file with the other settings, keyed by the bare
		// package name; an unseen package reads 0.
		return prefs.getInt(packageName, 0);
	}

	public void setPromoState(String packageName, int value) {
		prefs.edit().putInt(packageName, value).commit();
	}

	public int getCoins() {
		// Until the first setCoins call, the balance is the subclass's initial amount.
		return prefs.getInt("coins_count", getInitialCoins());
	}

	public int getCurrentRound() {
		return prefs.getInt("current_round", 0);
	}

	public boolean isRateAwardPending() {
		return prefs.getBoolean("do_rate_award", false);
	}

	public void setRateAwardPending(boolean value) {
		prefs.edit().putBoolean("do_rate_award", value).commit();
	}

	public int getGameplaysCount() {
		return prefs.getInt("gameplays_count", 0);
	}

    public void setGameplaysCount(int count) {
        prefs.edit().putInt("gameplays_count", count).commit();
    }

    public void incrementGameplays() {
		setGameplaysCount(getGameplaysCount() + 1);
	}
	
	public boolean isHowtoShown() {
		return prefs.getBoolean("howto_showed", false);
	}

	public void markHowtoShown() {
		prefs.edit().putBoolean("howto_showed", true).commit();
	}

	public CoinsListener getCoinsListener() {
		return coinsListener;
	}

	public void setCoinsListener(CoinsListener coinsListener) {
		this.coinsListener = coinsListener;
	}

	public void onPromosLoaded() {

	}

	public List<PromoApp> getAvailablePromos() {
		List<PromoApp> result = new ArrayList<PromoApp>();
		// While loading, nothing is offered; otherwise every promo not yet found installed is
		// returned in load order.
		if (!loadingPromos) {
			for (PromoApp promo : promoItems) {
				if (!promo.isInstalled()) {
					result.add(promo);
				}
			}
		}
		return result;
	}

	// promos in state 2 are rewarded once and moved to state 3
	private void awardInstalledPromos() {
		// Example: two promos in state 2 with a reward of 50 give a sum of 100. Both move to state
		// 3, 100 coins are added, and the toast lists both titles.
		int sum = 0;
		String msg = "\n\n" + getString(Strings.received_the_award) + " ";
		String title = getString(Strings.received_the_award) + " ";
		for (PromoApp item : promoItems) {
			if (getPromoState(item.getPackageName()) == 2) {
				setPromoState(item.getPackageName(), 3);
				msg += "\n" + item.getTitle();
				sum += getPromoReward();
			}			
		}
		if(sum > 0){
			// A positive sum passed to addCoins adds coins, so this always succeeds.
			addCoins(sum);
			Toast.makeText(this, title + sum + msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRequestFinished(Request request) {
		if (request instanceof  PromoAppsLoader) {
			// Promos are added only when the request reports no exception; otherwise the list
			// stays empty and loadingPromos stays true.
			if(request.getException() == null) {
				PromoAppsLoader loadReq = (PromoAppsLoader) request;
				promoItems.addAll(loadReq.getPromoApps());
				onPromosLoaded();

				// false is passed because loadingPromos is still true here; with true the check
				// would return at once and loading would never clear.
				checkInstalledPromos(false);
			}
		}
	}
}
