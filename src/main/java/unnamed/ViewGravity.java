package unnamed;

/**
 * 网格格子里文字相对图片的位置
 */
public enum ViewGravity {
    RIGHT, BOTTOM
}
