package unnamed;

/**
 * 下拉刷新开始: 重新加载第一页
 */
public interface LoaderCallback {
    void onLoad();
}
