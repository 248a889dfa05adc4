package unnamed;

import com.alvetia.travel.model.NearDynamicModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近一次加载的第一页动态, 按 TagType 存放, 下次打开列表时先显示
 */
public class DynamicCache {
    private static final Map<String, List<NearDynamicModel.DataEntity>> CACHE = new HashMap<>();

    public static synchronized List<NearDynamicModel.DataEntity> load(String key) {
        List<NearDynamicModel.DataEntity> list = CACHE.get(key);
        return list == null ? new ArrayList<NearDynamicModel.DataEntity>() : new ArrayList<>(list);
    }

    public static synchronized void save(List<NearDynamicModel.DataEntity> list) {
        if (list != null && list.size() > 0) {
            CACHE.put(list.get(0).getTagType(), new ArrayList<>(list));
        }
    }
}
