/*
 * Supplies the faces for the comment bar's emoticon panel: a single set named "emoji", built from
 * a fixed array of Unicode characters.
 */
package unnamed;

import android.content.Context;

/**
 * 评论输入栏用的表情 (Unicode emoji)
 */
public class KeyBoardBuilder {
    private static final String[] FACES = {"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍",
            "😘", "😗", "😙", "😚", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😯",
            "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "😭", "👍", "👏"};

    /**
     * Each call creates a new builder, so callers never share one instance.
     */
    public static EmoticonsBuilder create(Context context) {
        return new EmoticonsBuilder().addSet("emoji", FACES);
    }
}
