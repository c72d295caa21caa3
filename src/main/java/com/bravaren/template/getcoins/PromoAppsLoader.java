/*
 * Requests the promo list from the ad server without caching and turns its apps array into
 * PromoApp objects. getPromoApps gives the filled list once readJson has run.
 */
package com.bravaren.template.getcoins;

import com.fentezo.library.request.base.JsonRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the ad server for the list of apps offered for coins and keeps them in reply order.
 */
public class PromoAppsLoader extends JsonRequest {

    private final List<PromoApp> promoApps = new ArrayList<PromoApp>();

    @Override
    public void readJson(JSONObject json) {
        // optJSONArray gives null when apps is absent or not an array, and the loop guard then
        // leaves the list empty. Each entry's id becomes the package name, and any missing field
        // reads as an empty string.
        JSONArray apps = json.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            promoApps.add(new PromoApp(app.optString("id"), app.optString("title"), app.optString("description")));
        }
    }

    @Override
    public String getUrl() {
        return "http://ads.example/users/promo";
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public List<PromoApp> getPromoApps() {
        return promoApps;
    }
}
