/*
 * A plain holder for a click position in pixels plus width and height ratios, with a readable
 * toString for logging.
 */
package com.brirelin.template.ftclike;

public class ClickInfo {
    public int x;
    public int y;
    public float heightRatio;
    public float widthRatio;

    /**
     * The width ratio comes before the height ratio in the arguments, which is the reverse of the
     * field order.
     */
    public ClickInfo(int x, int y, float widthRatio, float heightRatio) {
        this.x = x;
        this.y = y;
        this.heightRatio = heightRatio;
        this.widthRatio = widthRatio;
    }

    @Override
    public String toString() {
        return "ClickInfo{" +
                "x=" + x +
                ", y=" + y +
                ", heightRatio=" + heightRatio +
                ", widthRatio=" + widthRatio +
                '}';
    }
}
