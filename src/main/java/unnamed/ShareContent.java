/*
 * Mutable holder for share data: title, text, image URL and link. setText, setImg and setTargetUrl
 * are aliases that write the same fields as setContent, setImageUrl and setUrl. share sets the
 * title, content and url together and leaves imageUrl as it was.
 */
package unnamed;

/**
 * 要分享到第三方的内容: 标题, 文字, 图片, 链接
 */
public class ShareContent {

    private String title;
    private String content;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setText(String text) {
        setContent(text);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImg(String imageUrl) {
        setImageUrl(imageUrl);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTargetUrl(String url) {
        setUrl(url);
    }

    /** 一次设好标题, 文字和链接 */
    public void share(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
