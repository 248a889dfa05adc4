/*
 * Contract for an input bar whose emoticon panel is filled from an EmoticonsBuilder.
 */
package unnamed;

/**
 * 带表情面板的输入栏
 */
public interface EmoticonsBarView {
    void setBuilder(EmoticonsBuilder builder);
}
