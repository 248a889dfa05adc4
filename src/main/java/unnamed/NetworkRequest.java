package unnamed;

/**
 * 酒店服务页的预先请求 (程序里没有发出它, 只在离开时取消)
 */
public class NetworkRequest {
    public interface Callback {
    }

    public void cancel() {
    }
}
