/*
 * Single-method callback with no arguments and no result.
 */
package listeners;

public interface EnterClickListener {
    void onEnterClicked();
}
