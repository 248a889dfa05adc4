// eightbitlab BlurView 1.x 的替身: 模糊算法的接口
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
