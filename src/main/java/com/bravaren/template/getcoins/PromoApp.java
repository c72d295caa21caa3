package com.bravaren.template.getcoins;

/**
 * An app offered for coins: its package, title and description as the promo list gives them,
 * and whether it was found installed on this device.
 */
public class PromoApp {
    private final String packageName;
    private final String title;
    private final String description;
    /**
     * volatile, so a write from one thread is seen at once by reads on other threads. This is the
     * only field that changes after construction.
     */
    private volatile boolean installed;

    public PromoApp(String packageName, String title, String description) {
        this.packageName = packageName;
        this.title = title;
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
