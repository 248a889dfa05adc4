/*
 * Holds the text and display settings of one tag as public fields; the constructor sets only the
 * text.
 */
package unnamed;

/**
 * TagView 里的一个标签: 文字和样式
 */
public class TagItem {
    public String text;
    public int textColor;
    public int backgroundColor;
    public int pressedColor;
    public float radius;
    public float textSize;
    public boolean deletable;

    public TagItem(String text) {
        this.text = text;
    }
}
