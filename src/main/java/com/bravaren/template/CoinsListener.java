/*
 * Callback that TemplateApplication.setCoins calls with the new total after committing it.
 */
package com.bravaren.template;

public interface CoinsListener {
	
	void onCoinsChanged(int coins);

}
