/*
 * Saves the city under the key city in UserPrefs.
 */
package unnamed;

/**
 * 登录用户的城市偏好
 */
public class UserCityHelper {
    public static void saveCity(String city) {
        UserPrefs.put("city", city);
    }
}
