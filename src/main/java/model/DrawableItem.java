package model;

/**
 * One entry of an image list: a drawable resource.
 */
public class DrawableItem {

    private final int resId;

    public DrawableItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
