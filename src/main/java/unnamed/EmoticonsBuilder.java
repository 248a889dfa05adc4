/*
 * Collects named emoticon groups in two parallel lists, where index i of setNames names the array
 * at index i of sets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情集合: 每一组有名字和表情字符
 */
public class EmoticonsBuilder {
    public final List<String> setNames = new ArrayList<>();
    public final List<String[]> sets = new ArrayList<>();

    /**
     * Returns this so calls can be chained; a repeated name is stored again as a separate group.
     */
    public EmoticonsBuilder addSet(String name, String[] emoticons) {
        setNames.add(name);
        sets.add(emoticons);
        return this;
    }
}
