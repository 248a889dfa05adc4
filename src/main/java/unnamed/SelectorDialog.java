package unnamed;

/**
 * 酒店服务页的选择框 (程序里没有创建它)
 */
public class SelectorDialog {
}
