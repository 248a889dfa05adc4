/*
 * Only two placements exist, BOTTOM and RIGHT, with no default or centre value.
 */
package unnamed;

/**
 * 格子里文字相对图片的位置
 */
public enum ViewGravity {
    BOTTOM, RIGHT
}
