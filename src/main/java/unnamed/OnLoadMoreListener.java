package unnamed;

/**
 * 列表滑到底, 要加载下一页
 */
public interface OnLoadMoreListener {
    void loadMore();
}
