/*
 * Holds only SearchDialogListener, an interface with no methods; the class itself has no other
 * members.
 */
package unnamed;

/**
 * 酒店附近的人的搜索框 (程序里没有创建它)
 */
public class SearchDialog {
    public interface SearchDialogListener {
    }
}
