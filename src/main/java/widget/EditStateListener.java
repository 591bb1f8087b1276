package widget;

/**
 * Takes the sticker that is being edited out of its edit state.
 */
public interface EditStateListener {

    void clearEdit();
}
