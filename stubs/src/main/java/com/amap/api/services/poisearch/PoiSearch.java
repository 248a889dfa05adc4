// Stand-in for AMap Search SDK com.amap.api.services.poisearch.PoiSearch: keyword search in the stand-in places, rCode 0 = ok.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        int pageSize = 20, pageNum;

        /**
         * The category and city are ignored, so only the keyword filters, whereas AMap also
         * narrows results by them.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /**
         * distanceSort is ignored here, whereas AMap sorts by distance when it is true.
         */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> all = Places.around(bound == null ? null : bound.center, bound == null ? 0 : bound.radius, query.keyword);
        int from = Math.min(all.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query, all.subList(from, Math.min(all.size(), from + query.pageSize)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 0);
            }
        });
    }
}
