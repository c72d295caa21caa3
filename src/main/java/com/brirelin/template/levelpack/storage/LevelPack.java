/*
 * Describes one level pack: id, coin price, level count, version and several text fields such as
 * category, description and icon. Fields are exposed through getters only, with no setters, so
 * each starts at null or 0 until something fills it. toString lists every field and quotes the
 * text ones, which helps when logging packs.
 */
package com.brirelin.template.levelpack.storage;

public class LevelPack {
    private String  id;
    private int     priceCoins;
    private int     levelCount;
    private int     version;
    private String  desc;
    private String  category;
    private String  restrict;
    private String  weight;
    private String  icon;

    public LevelPack() {
    }

    public LevelPack(String value) {
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public int getPriceCoins() {
        return priceCoins;
    }

    public String getRestrict() {
        return restrict;
    }

    public int getVersion() {
        return version;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Any version below 1, including the default 0 when none was filled in, marks the pack as
     * under construction; version 1 or higher does not.
     */
    public boolean isUnderConstruction() {
        return version < 1;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LevelPack{");
        sb.append("id='").append(id).append('\'');
        sb.append(", priceCoins=").append(priceCoins);
        sb.append(", levelCount=").append(levelCount);
        sb.append(", version=").append(version);
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", category='").append(category).append('\'');
        sb.append(", restrict='").append(restrict).append('\'');
        sb.append(", weight='").append(weight).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
