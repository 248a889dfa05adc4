/*
 * Declares a nested Listener interface with no methods.
 */
package unnamed;

/**
 * 附近的人的条件选择框 (程序里没有创建它)
 */
public class PickerDialog {
    public interface Listener {
    }
}
