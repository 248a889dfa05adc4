/*
 * Callback for deleting the session at a given adapter position.
 */
package unnamed;

/** 会话列表: 删除一个会话 */
public interface SessionItemCallback {
    void onDelete(int position);
}
