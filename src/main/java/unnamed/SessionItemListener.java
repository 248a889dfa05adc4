/*
 * Callback for a tap on the session at a given adapter position.
 */
package unnamed;

/** 会话列表: 点一个会话 */
public interface SessionItemListener {
    void onItemClick(int position);
}
