/*
 * A list adapter that draws one row per pack in the player's pack list, showing title, restriction
 * text, price or free label, round progress, a status line and an icon. The constructor builds
 * display options and initializes the shared image loader singleton with its caches. For each
 * position, getView picks the icon URL, reuses or inflates a row, sets texts and colours from
 * purchase, file and update state, then hands the icon to the loader with a fade-in listener.
 */
package com.brirelin.template.ftclike;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.brirelin.template.ASimpleApplication;
import com.brirelin.template.Drawables;
import com.brirelin.template.Ids;
import com.brirelin.template.Layouts;
import com.brirelin.template.Strings;
import com.brirelin.template.levelpack.storage.LevelPack;

import java.io.File;

public class PackListAdapter extends BaseAdapter {

    /**
     * One listener serves all rows; the set of uris it has faded is static in any case.
     */
    private ImageLoadingListener displayListener = new FadeInDisplayListener();
    LayoutInflater inflater;
    private ASimpleApplication application;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public PackListAdapter(ASimpleApplication application, LayoutInflater inflater) {
        this.application = application;
        this.inflater = inflater;

        // A stub shows while loading, with separate images for an empty URI and a failure; results
        // are cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(Drawables.ic_stub)
                .showImageForEmptyUri(Drawables.ic_empty)
                .showImageOnFail(Drawables.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(10))
                .build();
        File cacheDir = StorageUtils.getCacheDirectory(application);
        // Bitmaps are held at about 160x160 in memory and written to disk as JPEG at quality 75;
        // the processor returns each bitmap unchanged. The loader runs five threads and a 2 * 1024
        // * 1024 = 2,097,152 byte frequency-limited memory cache, with a 5 s connect timeout and a
        // 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .memoryCacheExtraOptions(160, 160)
                .discCacheExtraOptions(160, 160, Bitmap.CompressFormat.JPEG, 75, new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        return bmp;
                    }
                })
                .threadPoolSize(5)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(application, 5 * 1000, 30 * 1000))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // The singleton is shared with every other caller of ImageLoader.getInstance.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public String getPrefixedString(int id, String prefix) {
        String string = application.getString(id);
        // A null prefix returns the resource text alone; a prefix such as "12 MB" is placed before
        // it, separated by a space.
        return (prefix == null) ? string : prefix + " " + string;
    }

    @Override
    public int getCount() {
        // Taken from the same list that getView indexes, so positions stay in step.
        return application.getLevelPackCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers work from the position and the application's list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackViewHolder holder;
        LevelPack lp = application.getMyLevelPacks().getLevelPacks().get(position);
        String packId = lp.getId();

        // Falls back to the pack id when the pack names no icon.
        String packIcon = (lp.getIcon() == null) ? packId : lp.getIcon();
        final String imageUrl;
        boolean hasIconInApk = application.getBundledLevelPacks().hasPack(packId);
        if(hasIconInApk) {
            imageUrl = "assets://" + packIcon + "_icon.png";
        } else {
            imageUrl = application.buildUrl("levelpackicon/" + packIcon);
        }

        // Inflates a row and finds its views only once, then keeps them on the holder stored in
        // the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(Layouts.item_list_image, parent, false);
            holder = new PackViewHolder(this);
            holder.title = (TextView) convertView.findViewById(Ids.text);
            holder.restriction = (TextView) convertView.findViewById(Ids.text_restriction);
            holder.statusText = (TextView) convertView.findViewById(Ids.status);
            holder.levelsText = (TextView) convertView.findViewById(Ids.levels);
            holder.updatesText = (TextView) convertView.findViewById(Ids.updates);
            holder.image = ((ImageView) convertView.findViewById(Ids.image));
            holder.priceRow = (TableRow) convertView.findViewById(Ids.row_price);
            holder.levelsRow = (TableRow) convertView.findViewById(Ids.row_levels);
            holder.statusRow = (TableRow) convertView.findViewById(Ids.row_status);
            convertView.setTag(holder);
        } else {
            holder = (PackViewHolder) convertView.getTag();
        }
        ImageView imageView = holder.image;
        holder.title.setText(lp.getDesc());
        // A null restriction is set to empty so a recycled row does not keep the previous pack's
        // text.
        holder.restriction.setText(lp.getRestrict() == null ? "" : lp.getRestrict());
        String weight = lp.getWeight();
        // For packs not yet bought, a free pack shows the free label and a priced one shows its
        // coin price. An under-construction pack replaces the download or purchase hint with a
        // magenta notice.
        if (!application.isPurchased(packId)) {
            if (lp.getPriceCoins() == 0) {
                if (lp.isUnderConstruction()) {
                    holder.statusText.setText(application.getString(Strings.for_free));
                    holder.statusText.setTextColor(Color.LTGRAY);
                    holder.updatesText.setTextColor(Color.MAGENTA);
                    holder.updatesText.setText(application.getString(Strings.under_construction));
                } else {
                    holder.statusText.setText(application.getString(Strings.for_free));
                    holder.statusText.setTextColor(Color.GREEN);
                    holder.updatesText.setTextColor(Color.WHITE);
                    holder.updatesText.setText(getPrefixedString(Strings.not_downloaded, weight));
                }
            } else {
                holder.statusText.setText(String.valueOf(lp.getPriceCoins()));
                holder.statusText.setTextColor(Color.WHITE);
                if (lp.isUnderConstruction()) {
                    holder.updatesText.setTextColor(Color.MAGENTA);
                    holder.updatesText.setText(application.getString(Strings.under_construction));
                } else {
                    holder.updatesText.setTextColor(Color.WHITE);
                    holder.updatesText.setText(getPrefixedString(Strings.not_purchased, weight));
                }
            }
            // Progress reads as round over level count, for example "3 / 20".
            holder.levelsText.setText(application.getLevelPackRound(packId) + " / " + lp.getLevelCount());
            holder.levelsText.setTextColor(Color.GRAY);
        } else {
            // For bought packs, the price or free label is shown in grey.
            if (lp.getPriceCoins() == 0) {
                holder.statusText.setText(application.getString(Strings.for_free));
                holder.statusText.setTextColor(Color.GRAY);
            } else {
                holder.statusText.setText(String.valueOf(lp.getPriceCoins()));
                holder.statusText.setTextColor(Color.GRAY);
            }
            holder.levelsText.setText(application.getLevelPackRound(packId) + " / " + lp.getLevelCount());
            // These are owned packs. If the files are present, a full count turns white. The
            // update column maps getLevelPackUpdateStatus: -1 means no network, 0 means up to
            // date, and 1 means an update is available.
            if (application.isLevelPackExists(packId)) {
                // White only when the round equals the level count exactly, as in "20 / 20"; any
                // other count is yellow.
                holder.levelsText.setTextColor(application.getLevelPackRound(packId) == lp.getLevelCount() ? Color.WHITE : Color.YELLOW);
                // Each bind reads the pack's info.json from disk through loadLevelPack to compare
                // versions.
                int updateStatus = application.getLevelPackUpdateStatus(packId);
                if (updateStatus == -1) {
                    holder.updatesText.setTextColor(Color.GRAY);
                    holder.updatesText.setText(application.getString(Strings.no_network));
                } else if (updateStatus == 0) {
                    holder.updatesText.setTextColor(Color.GRAY);
                    holder.updatesText.setText(application.getString(Strings.no_updates));
                } else {
                    holder.updatesText.setTextColor(Color.RED);
                    holder.updatesText.setText(getPrefixedString(Strings.have_updates, weight));
                }
            } else {
                holder.levelsText.setTextColor(Color.GRAY);
                // While the files are absent, a pack the inherited isDownloaded reports true for
                // shows as downloading in yellow, and any other shows not downloaded in red.
                if (application.isDownloaded(packId)) {
                    holder.updatesText.setTextColor(Color.YELLOW);
                    holder.updatesText.setText(getPrefixedString(Strings.downloading, weight));
                } else {
                    holder.updatesText.setTextColor(Color.RED);
                    holder.updatesText.setText(getPrefixedString(Strings.not_downloaded, weight));
                }
            }
        }

        Log.d("vrt", "displayImage for packId:" + lp.getId() + " from " + imageUrl);
        // Runs on every bind, including recycled rows, so each row's image view is given the icon
        // for its current pack.
        imageLoader.displayImage(imageUrl, imageView, displayOptions, displayListener);

        return convertView;
    }
}
