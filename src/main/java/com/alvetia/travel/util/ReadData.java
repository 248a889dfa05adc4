/*
 * Loads JSON arrays from the app's assets and turns them into lists of model objects: cities,
 * provinces, districts, hot cities and bank cards. Each public read method gets the asset text
 * through LYReadAsset, parses it as a JSONArray, and passes the array to a private filler that
 * copies named fields into a new model object per element. The city, province and district lists
 * are cached in static fields. Their getters load them on the first call, using the current
 * activity from LYAppManager as the Context. Loading the cities also picks the entry named 北京 as
 * the default city.
 */
package com.alvetia.travel.util;

import android.content.Context;

import com.alvetia.travel.model.BankCard;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.HotelDistrict;
import com.alvetia.travel.model.HotelHotCity;
import com.alvetia.travel.model.HotelProvince;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYReadAsset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadData {
	/**
	 * Set by either city getter or directly, since it is public. If no loaded city has that name
	 * it stays null, and each later getDafaultCity call reads city.txt again.
	 */
	public static HotelCity dafaultCity;// 默认的北京
	/**
	 * These isGet checks only report whether a cache is filled; unlike the getters, they never
	 * trigger a load.
	 */
	public static boolean isGetDafaultCity(){
		if(dafaultCity!=null){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Province cache, filled on the first getCountryPrivince call or by the setter; null until
	 * then.
	 */
	private static ArrayList<HotelProvince> countryPrivince;
	public static boolean isGetCountryPrivince(){
		if(countryPrivince!=null){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * City cache, shared with getDafaultCity, which fills it too; public, so callers may also
	 * replace it directly.
	 */
	public static ArrayList<HotelCity> countryCity;
	public static boolean isGetCountryCity(){
		if(countryCity!=null){
			return true;
		}else{
			return false;
		}
	}
	private static ArrayList<HotelDistrict> countryDistrict;
	public static boolean isGetCountryDistrict(){
		if(countryDistrict!=null){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Performs the same load as getCountryCity but keys on dafaultCity, so it overwrites
	 * countryCity even if the list was already cached. If the parsed list holds 北京 at index 3, the
	 * loop stops there and later duplicates are ignored.
	 */
	public static HotelCity getDafaultCity() {
		if(dafaultCity==null){
			// Needs a live activity on the manager's stack to serve as the Context for reading
			// assets.
			ArrayList<HotelCity> MyCountryCity = readCity(LYAppManager.getAppManager().currentActivity(), "d/city.txt");
			setCountryCity(MyCountryCity);
			for(int i=0;i<MyCountryCity.size();i++){
				// An exact string match on the Chinese city name; English names and codes are not
				// compared.
				if(MyCountryCity.get(i).getCityName().equals("北京")){
					setDafaultCity(MyCountryCity.get(i));
					break;
				}
			}
		}
		return dafaultCity;
	}

	public static void setDafaultCity(HotelCity dafaultCity) {
		ReadData.dafaultCity = dafaultCity;
	}

	/**
	 * Loads province.txt only while the cache is null; an empty list from a parse failure is
	 * cached, so it is not retried.
	 */
	public static ArrayList<HotelProvince> getCountryPrivince() {
		if(countryPrivince==null){
			ArrayList<HotelProvince> MyCountryPrivince = readPrivince(LYAppManager.getAppManager().currentActivity(), "d/province.txt");
			setCountryPrivince(MyCountryPrivince);
		}
		return countryPrivince;
	}

	public static void setCountryPrivince(ArrayList<HotelProvince> countryPrivince) {
		ReadData.countryPrivince = countryPrivince;
	}

	/**
	 * Fills both countryCity and dafaultCity, so after calling either this or getDafaultCity, the
	 * other getter finds its field set whenever 北京 is present.
	 */
	public static ArrayList<HotelCity> getCountryCity() {
		if(countryCity==null){
			ArrayList<HotelCity> MyCountryCity = readCity(LYAppManager.getAppManager().currentActivity(), "d/city.txt");
			setCountryCity(MyCountryCity);
			for(int i=0;i<MyCountryCity.size();i++){
				if(MyCountryCity.get(i).getCityName().equals("北京")){
					setDafaultCity(MyCountryCity.get(i));
					break;
				}
			}
		}
		return countryCity;
	}
	
	public static void setCountryCity(ArrayList<HotelCity> countryCity) {
		ReadData.countryCity = countryCity;
	}
	
	/**
	 * District cache loaded from area.txt on first use; an empty list from a failure is cached and
	 * not retried.
	 */
	public static ArrayList<HotelDistrict> getCountryDistrict() {
		if(countryDistrict==null){
			ArrayList<HotelDistrict> MyCountryDistrict = readDistrict(LYAppManager.getAppManager().currentActivity(), "d/area.txt");
			setCountryDistrict(MyCountryDistrict);
		}
		return countryDistrict;
	}

	public static void setCountryDistrict(ArrayList<HotelDistrict> countryDistrict) {
		ReadData.countryDistrict = countryDistrict;
	}

	/**
	 * Text that is not a valid JSON array is caught here, and the method returns an empty list
	 * instead of throwing.
	 */
	public static ArrayList<HotelCity> readCity(Context context,String path) 
	{
		ArrayList<HotelCity> SourceDateList=new ArrayList<HotelCity>();
		try 
		{
			String jsonStr=LYReadAsset.getFromAssets(path, context);
			JSONArray JsonResult=new JSONArray(jsonStr);
			// Replaces the empty list created above, so a successful parse returns whatever the
			// filler built.
			SourceDateList = filledCityJsonData(JsonResult);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return SourceDateList;
	}

	/**
	 * Every element must be an object with all six keys. At the first element missing one, the
	 * method returns the cities built so far: if element 2 lacks CityEName, the result holds only
	 * elements 0 and 1.
	 */
	private static ArrayList<HotelCity> filledCityJsonData(JSONArray date) 
	{
		ArrayList<HotelCity> mSortList=new ArrayList<HotelCity>();
		for(int i=0;i<date.length();i++)
		{
			HotelCity hotelCity = new HotelCity();
			String CityCode="";
			String City="";
			String cityName="";
			String CityEName="";
			String Country="";
			String Province="";
			try 
			{
				CityCode=((JSONObject)date.get(i)).getString("CityCode");
				City=((JSONObject)date.get(i)).getString("City");
				cityName=((JSONObject)date.get(i)).getString("CityName");
				CityEName=((JSONObject)date.get(i)).getString("CityEName");
				Country=((JSONObject)date.get(i)).getString("Country");
				Province=((JSONObject)date.get(i)).getString("Province");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				return mSortList;
			}
			hotelCity.setCityName(cityName);
			hotelCity.setCity(City);
			hotelCity.setCityCode(CityCode);
			hotelCity.setCityEName(CityEName);
			hotelCity.setCountry(Country);
			hotelCity.setProvince(Province);
			// The sort letter is the upper-cased first character of the English name, so "beijing"
			// gives "B". An empty CityEName makes substring throw, and that exception is not
			// caught here.
			hotelCity.setSortLetters(CityEName.substring(0, 1).toUpperCase());
			mSortList.add(hotelCity);
		}
		return mSortList;
	}
	
	/**
	 * Follows the same pattern as readCity: a malformed array gives an empty list, and a missing
	 * key truncates the list.
	 */
	public static ArrayList<HotelProvince> readPrivince(Context context,String path) 
	{
		ArrayList<HotelProvince> SourceDateList=new ArrayList<HotelProvince>();
		try 
		{
			String jsonStr=LYReadAsset.getFromAssets(path, context);
			JSONArray JsonResult=new JSONArray(jsonStr);
			SourceDateList = filledPrivinceJsonData(JsonResult);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return SourceDateList;
	}

	private static ArrayList<HotelProvince> filledPrivinceJsonData(JSONArray date) 
	{
		ArrayList<HotelProvince> mSortList=new ArrayList<HotelProvince>();
		for(int i=0;i<date.length();i++)
		{
			HotelProvince hotelPrivince = new HotelProvince();
			String ProvinceID="";
			String ProvinceName="";
			String ProvinceEName="";
			String Country="";
			try 
			{
				// The ID is read from the "Province" key, the same key name the city filler stores
				// as each city's province.
				ProvinceID=((JSONObject)date.get(i)).getString("Province");
				ProvinceName=((JSONObject)date.get(i)).getString("ProvinceName");
				ProvinceEName=((JSONObject)date.get(i)).getString("ProvinceEName");
				Country=((JSONObject)date.get(i)).getString("Country");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				return mSortList;
			}
			hotelPrivince.setProvinceID(ProvinceID);
			hotelPrivince.setProvinceName(ProvinceName);
			hotelPrivince.setProvinceEName(ProvinceEName);
			hotelPrivince.setCountry(Country);
			mSortList.add(hotelPrivince);
		}
		return mSortList;
	}
	
	/**
	 * Unlike the other lists, hot cities are not cached; each call reads and parses the asset at
	 * the given path again.
	 */
	public static ArrayList<HotelHotCity> readHotCity(Context context,String path) 
	{
		ArrayList<HotelHotCity> SourceDateList=new ArrayList<HotelHotCity>();
		try 
		{
			String jsonStr=LYReadAsset.getFromAssets(path, context);
			JSONArray JsonResult=new JSONArray(jsonStr);
			SourceDateList = filledHotCityJsonData(JsonResult);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return SourceDateList;
	}

	private static ArrayList<HotelHotCity> filledHotCityJsonData(JSONArray date) 
	{
		ArrayList<HotelHotCity> mSortList=new ArrayList<HotelHotCity>();
		for(int i=0;i<date.length();i++)
		{
			HotelHotCity hotelCity = new HotelHotCity();
			String City="";
			String cityName="";
			boolean IsHotStartCity=false;
			try 
			{
				City=((JSONObject)date.get(i)).getString("City");
				// The display name comes from the "StartCityName" key. getBoolean below accepts a
				// JSON boolean or the strings "true" and "false".
				cityName=((JSONObject)date.get(i)).getString("StartCityName");
				IsHotStartCity=((JSONObject)date.get(i)).getBoolean("IsHotStartCity");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				return mSortList;
			}
			hotelCity.setCityName(cityName);
			hotelCity.setCity(City);
			hotelCity.setIsHotStartCity(IsHotStartCity);
			// Every hot city starts unselected, whatever the file contains.
			hotelCity.setIsChoice(false);
			mSortList.add(hotelCity);
		}
		return mSortList;
	}
	
	/**
	 * Same pattern as the other readers; a parse failure yields an empty list.
	 */
	public static ArrayList<HotelDistrict> readDistrict(Context context,String path) 
	{
		ArrayList<HotelDistrict> SourceDateList=new ArrayList<HotelDistrict>();
		try 
		{
			String jsonStr=LYReadAsset.getFromAssets(path, context);
			JSONArray JsonResult=new JSONArray(jsonStr);
			SourceDateList = filledDistrictJsonData(JsonResult);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return SourceDateList;
	}

	/**
	 * Reads the Location, LocationName, LocationEName and LocationCity keys; the first missing key
	 * ends the list at the entries already added.
	 */
	private static ArrayList<HotelDistrict> filledDistrictJsonData(JSONArray date) 
	{
		ArrayList<HotelDistrict> mSortList=new ArrayList<HotelDistrict>();
		for(int i=0;i<date.length();i++)
		{
			HotelDistrict hotelDistrict = new HotelDistrict();
			String LocationID="";
			String LocationName="";
			String LocationEName="";
			String LocationCity="";
			try 
			{
				LocationID=((JSONObject)date.get(i)).getString("Location");
				LocationName=((JSONObject)date.get(i)).getString("LocationName");
				LocationEName=((JSONObject)date.get(i)).getString("LocationEName");
				LocationCity=((JSONObject)date.get(i)).getString("LocationCity");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				return mSortList;
			}
			hotelDistrict.setLocationID(LocationID);
			hotelDistrict.setLocationName(LocationName);
			hotelDistrict.setLocationEName(LocationEName);
			hotelDistrict.setLocationCity(LocationCity);
			mSortList.add(hotelDistrict);
		}
		return mSortList;
	}

	/**
	 * Bank cards are not cached; each call parses the asset at the given path.
	 */
	public static ArrayList<BankCard> readBankCard(Context context,String path) 
	{
		ArrayList<BankCard> SourceDateList=new ArrayList<BankCard>();
		try 
		{
			String jsonStr=LYReadAsset.getFromAssets(path, context);
			JSONArray JsonResult=new JSONArray(jsonStr);
			SourceDateList = filledreadBankCardJsonData(JsonResult);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return SourceDateList;
	}

	/**
	 * All eleven fields are kept as strings, including the IsNeed and IsSupportPreAuth flags.
	 * getString turns a JSON boolean into the text "true" or "false", so callers must compare
	 * text.
	 */
	private static ArrayList<BankCard> filledreadBankCardJsonData(JSONArray date) 
	{
		ArrayList<BankCard> mSortList=new ArrayList<BankCard>();
		for(int i=0;i<date.length();i++)
		{
			BankCard bankCard = new BankCard();
			String CreditCardType="";
			String PaymentWayName="";
			String PaymentWayGlobalName="";
			String PaySystemName="";
			String IsNeedIdType="";
			String IsNeedIdNumber="";
			String IsNeedCardHolder="";
			String IsNeedVerifyNo="";
			String IsNeedPhoneNo="";
			String CreditCardBankID="";
			String IsSupportPreAuth="";
			try 
			{
				CreditCardType=((JSONObject)date.get(i)).getString("CreditCardType");
				PaymentWayName=((JSONObject)date.get(i)).getString("PaymentWayName");
				PaymentWayGlobalName=((JSONObject)date.get(i)).getString("PaymentWayGlobalName");
				PaySystemName=((JSONObject)date.get(i)).getString("PaySystemName");
				IsNeedIdType=((JSONObject)date.get(i)).getString("IsNeedIdType");
				IsNeedIdNumber=((JSONObject)date.get(i)).getString("IsNeedIdNumber");
				IsNeedCardHolder=((JSONObject)date.get(i)).getString("IsNeedCardHolder");
				IsNeedVerifyNo=((JSONObject)date.get(i)).getString("IsNeedVerifyNo");
				IsNeedPhoneNo=((JSONObject)date.get(i)).getString("IsNeedPhoneNo");
				CreditCardBankID=((JSONObject)date.get(i)).getString("CreditCardBankID");
				IsSupportPreAuth=((JSONObject)date.get(i)).getString("IsSupportPreAuth");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				// As in the other fillers, one bad element discards itself and every element after
				// it, but keeps the earlier ones.
				return mSortList;
			}
			bankCard.setCreditCardType(CreditCardType);
			bankCard.setPaymentWayName(PaymentWayName);
			bankCard.setPaymentWayGlobalName(PaymentWayGlobalName);
			bankCard.setPaySystemName(PaySystemName);
			bankCard.setIsNeedIdType(IsNeedIdType);
			bankCard.setIsNeedIdNumber(IsNeedIdNumber);
			bankCard.setIsNeedCardHolder(IsNeedCardHolder);
			bankCard.setIsNeedVerifyNo(IsNeedVerifyNo);
			bankCard.setIsNeedPhoneNo(IsNeedPhoneNo);
			bankCard.setCreditCardBankID(CreditCardBankID);
			bankCard.setIsSupportPreAuth(IsSupportPreAuth);
			mSortList.add(bankCard);
		}
		return mSortList;
	}
}
