/*
 * Turns the banner response into the header gallery of the hotel fragment. It parses the body and
 * keeps the raw entries on the fragment. Each entry's image becomes a Banner.Data, and the list
 * goes to the fragment's ad controller.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.model.Banner;
import com.alvetia.travel.model.HotBannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表头部的横幅
 */
public class BannerResponseCallback extends ResponseCallback {
    private final NearHotelFragment fragment;

    public BannerResponseCallback(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinish(String response) {
        HotBannerModel model = new JsonParser().fromJson(response, HotBannerModel.class);
        // Stops when the fragment is detached, the body does not parse, the code is not 1000 or
        // data is null, so the gallery keeps its previous banners.
        if (!fragment.isAdded() || model == null || model.getResultCode() != 1000 || model.getData() == null) return;
        fragment.bannerList = model.getData();
        List<Banner.Data> banners = new ArrayList<>();
        for (HotBannerModel.DataEntity entity : fragment.bannerList) {
            Banner.Data banner = new Banner().new Data();
            banner.setCoverImg(entity.getImage());
            banners.add(banner);
        }
        // Height is screenWidth/2 + screenWidth/11 in integer math; a width of 1080 gives 540 + 98
        // = 638.
        fragment.adController.setData(banners, fragment.galleryLayoutParams, fragment.screenWidth,
                fragment.screenWidth / 2 + fragment.screenWidth / 11);
    }
}
