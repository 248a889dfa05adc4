/*
 * Declares a city location client with an empty Listener interface.
 */
package unnamed;

/**
 * 城市定位 (程序里没有创建它)
 */
public class CityLocationClient {
    public interface Listener {
    }
}
