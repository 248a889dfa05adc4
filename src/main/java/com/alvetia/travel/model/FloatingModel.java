/*
 * Describes a floating item. Data holds an AType string naming the kind of target, plus content
 * text, an image, a URL, a template, a related ID and its description. The public constants list
 * the AType strings other code can compare against; this class stores AType as given without
 * checking it against them.
 */
package com.alvetia.travel.model;

public class FloatingModel  extends Base{

    /**
     * The constants are Strings, so compare them with equals. A value read at runtime is a
     * different String object from the literal, so == can be false even when the text matches.
     */
    public static final String IMG = "Img";
    public static final String H5 = "H5";
    public static final String HOTEL_DETAIL = "HotelDetail";
    /**
     * Each constant's value must match the incoming AType character for character, case included.
     */
    public static final String ACIVITY_DETAIL = "AcivityDetail";
    public static final String PRODUCT_DETAIL = "ProductDetail";
    public static final String DYNAMIC_DETAIL = "DynamicDetail";
    public static final String PERSON_DETAIL = "PersonDetail";
    public static final String ARROUND_SERVICE = "ArroundService";
    /**
     * Holds the same string as the Type value in the DiscoveryTabModel sample.
     */
    public static final String DISCOVERY_LEVEL1 = "DiscoveryLevel1";
    public static final String HOTEL_LEVEL1 = "HotelLevel1";
    public static final String DYNAMIC_LEVEL1 = "DynamicLevel1";
    public static final String PERSON_LEVEL1 = "PersonLevel1";


    /**
     * Data : {"AType":"Img","Content":"www","Img":"www","Url":"baidu.com","Template":"","RelateID":0,"RelateIDDesc":""}
     */

    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    /**
     * Static nested, with getters and setters but no toString, so logging shows the default Object
     * form.
     */
    public static class DataEntity {
        /**
         * AType : Img
         * Content : www
         * Img : www
         * Url : baidu.com
         * Template :
         * RelateID : 0
         * RelateIDDesc :
         */

        private String AType;
        private String Content;
        private String Img;
        private String Url;
        private String Template;
        /**
         * RelateID and RelateIDDesc are stored independently; nothing ties the int to its
         * description.
         */
        private int RelateID;
        private String RelateIDDesc;

        public String getAType() {
            return AType;
        }

        public void setAType(String AType) {
            this.AType = AType;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getTemplate() {
            return Template;
        }

        public void setTemplate(String Template) {
            this.Template = Template;
        }

        public int getRelateID() {
            return RelateID;
        }

        public void setRelateID(int RelateID) {
            this.RelateID = RelateID;
        }

        public String getRelateIDDesc() {
            return RelateIDDesc;
        }

        public void setRelateIDDesc(String RelateIDDesc) {
            this.RelateIDDesc = RelateIDDesc;
        }
    }
}
