/*
 * Parses two server responses that each carry a success flag: banner lists and VIP price tiers.
 * Both methods return null when success is false and also when a required key is missing, so null
 * does not tell a refused request apart from a malformed reply. getADS sorts banners into three
 * lists by banner_type and returns them in a Hashtable under fixed keys. getVipPrice copies each
 * price entry field by field into a list.
 */
package com.alvetia.travel.JSON;

import com.alvetia.travel.model.VipPrice;
import com.dalsanex.arocklite.scrollimg.BannerModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToOthers {

	/**
	 * Map keys: mainads holds type "ads", payads holds "vip", and serverads holds "server"; other
	 * types are dropped. All three keys are present, possibly with empty lists, whenever success
	 * is true and parsing finishes.
	 */
	public static Map<String, ArrayList<BannerModel>> getADS(JSONObject response) {
		Map<String, ArrayList<BannerModel>> map = null;
		try {
			boolean success = response.getBoolean("success");

			if (success) {

				JSONArray bannersJson = response.getJSONArray("banners");

				ArrayList<BannerModel> mainads = new ArrayList<BannerModel>();
				ArrayList<BannerModel> payads = new ArrayList<BannerModel>();
				ArrayList<BannerModel> serverads = new ArrayList<BannerModel>();

				for (int i = 0; i < bannersJson.length(); i++) {

					JSONObject j = bannersJson.getJSONObject(i);

					// Banners without an image object, or whose image url is empty or the text
					// "null", are skipped before banner_type is read.
					if (j.optJSONObject("image") == null || j.optJSONObject("image").optString("url") == null || j.optJSONObject("image").optString("url").equals("null")
							|| j.optJSONObject("image").optString("url").length() <= 0) {
						continue;

					}

					BannerModel banner = new BannerModel();

					// banner_type is required for every banner that has an image, but link, title
					// and id are read only for the three known types; a missing key discards the
					// whole map, not just this banner.
					String banner_type = j.getString("banner_type");
					if (banner_type != null && banner_type.equals("ads")) {// 首页广告
																			// vip
																			// 付费图片
																			// server
																			// 服务广告

						banner.setImageUrl("https://files.example" + j.getJSONObject("image").getString("url"));
						banner.setUrl(j.getString("link"));
						banner.setTitle(j.getString("title"));
						banner.setId(j.getString("id"));
						banner.setBannerType(banner_type);

						mainads.add(banner);

					} else if (banner_type != null && banner_type.equals("vip")) {

						banner.setImageUrl("https://files.example" + j.getJSONObject("image").getString("url"));
						banner.setUrl(j.getString("link"));
						banner.setTitle(j.getString("title"));
						banner.setId(j.getString("id"));
						banner.setBannerType(banner_type);

						payads.add(banner);

					} else if (banner_type != null && banner_type.equals("server")) {

						banner.setImageUrl("https://files.example" + j.getJSONObject("image").getString("url"));
						banner.setUrl(j.getString("link"));
						banner.setTitle(j.getString("title"));
						banner.setId(j.getString("id"));
						banner.setBannerType(banner_type);

						serverads.add(banner);

					}

				}

				// The map is built only after the loop, so a failure on any banner leaves map
				// null.
				map = new Hashtable<String, ArrayList<BannerModel>>();

				map.put("mainads", mainads);
				map.put("payads", payads);
				map.put("serverads", serverads);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}

		return map;
	}

	/**
	 * An empty vip_prices array gives an empty list; price, id, level and months are read with
	 * getString, so numeric JSON values arrive as their text form.
	 */
	public static ArrayList<VipPrice> getVipPrice(JSONObject response) {
		ArrayList<VipPrice> list = null;

		try {
			boolean success = response.getBoolean("success");

			if (success) {

				list = new ArrayList<VipPrice>();

				JSONArray bannersJson = response.getJSONArray("vip_prices");

				for (int i = 0; i < bannersJson.length(); i++) {

					JSONObject j = bannersJson.getJSONObject(i);
					VipPrice vipPrice = new VipPrice();
					vipPrice.setPrice(j.getString("price"));
					vipPrice.setId(j.getString("id"));
					vipPrice.setLevel(j.getString("level"));
					vipPrice.setMonths(j.getString("months"));

					list.add(vipPrice);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}

		return list;

	}
}
