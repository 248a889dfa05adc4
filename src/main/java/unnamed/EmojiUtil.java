package unnamed;

import android.content.Context;

/** 消息文字里的表情: 表情是 Unicode 字符, 原样显示 */
public class EmojiUtil {

    public static CharSequence parseEmoji(Context context, String text) {
        return text == null ? "" : text;
    }
}
