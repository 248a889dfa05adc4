package unnamed;

/** 日志和提示 (意见反馈页面用的名字), 同 ToastUtil */
public class AppUtil extends ToastUtil {
}
