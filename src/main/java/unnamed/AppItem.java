/*
 * Plain holder for one panel entry. The id is written through setIndex and read through getId, and
 * the icon is a mipmap name that AppsAdapter resolves.
 */
package unnamed;

/** 聊天 "+" 面板的一项: 序号, 图标名, 名字 */
public class AppItem {
    private int id;
    private String icon;
    private String name;

    public void setIndex(int index) {
        id = index;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
