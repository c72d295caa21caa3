package com.bravaren.template.getcoins;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravaren.template.Analytics;
import com.bravaren.template.BaseActivity;
import com.bravaren.template.CoinsListener;
import com.bravaren.template.Ids;
import com.bravaren.template.Layouts;
import com.bravaren.template.Strings;
import com.bravaren.template.TemplateApplication;

import java.util.List;

/**
 * Lists the promo apps not yet installed with their reward; a tap opens the app's store page,
 * as the promo dialog does, and the reward is paid once the app is found installed.
 */
public class GetCoinsActivity extends BaseActivity implements CoinsListener {

    private ArrayAdapter<PromoApp> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.ac_get_coins);

        // promos is the adapter's backing list. clear and addAll in onCoinsChanged change it, so
        // click positions keep matching the rows.
        final List<PromoApp> promos = TemplateApplication.getInstance().getAvailablePromos();
        ListView list = (ListView) findViewById(Ids.listview);
        adapter = new ArrayAdapter<PromoApp>(this, Layouts.li_promo_app, promos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused. Every field is set again, so no text from an earlier
                // promo stays.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(Layouts.li_promo_app, parent, false);
                // Every row shows the same reward from getPromoReward, not a per-app amount.
                PromoApp promo = getItem(position);
                ((TextView) row.findViewById(Ids.name)).setText(promo.getTitle());
                ((TextView) row.findViewById(Ids.description)).setText(promo.getDescription());
                ((TextView) row.findViewById(Ids.coins)).setText(String.format(getString(Strings.n_coins),
                        TemplateApplication.getInstance().getPromoReward()));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PromoApp promo = promos.get(position);
                Analytics.logEvent("Promo", new String[]{"Get coins", "Id"}, new String[]{"yes", promo.getPackageName()});
                // The promo state is stored before the store opens, so it is kept even when no
                // store app is there.
                TemplateApplication.getInstance().setPromoState(promo.getPackageName(), 1);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promo.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app to open.
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // A promo paid on the return from its store page changes the coins; the list then no
        // longer offers it. A promo paid while another screen was on top is dropped here.
        TemplateApplication.getInstance().setCoinsListener(this);
        onCoinsChanged(TemplateApplication.getInstance().getCoins());
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if still this screen, so a listener that a newer screen set in its onStart
        // stays in place.
        if (TemplateApplication.getInstance().getCoinsListener() == this) {
            TemplateApplication.getInstance().setCoinsListener(null);
        }
    }

    @Override
    public void onCoinsChanged(int coins) {
        // The coins value is not used; the list is rebuilt from the promos still available.
        adapter.clear();
        adapter.addAll(TemplateApplication.getInstance().getAvailablePromos());
    }
}
