/*
 * Holds a delivery-tracking payload. Data gives an order number, an express number and a title,
 * plus a list of ExpressEntity steps, each a time string and a context text. All values are stored
 * and returned unchanged.
 */
package com.alvetia.travel.model;

import java.util.List;

public class DeliveryTrackModel extends Base {

    private DataEntity Data;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    /**
     * DataEntity is an inner, non-static class. Every instance is tied to an enclosing
     * DeliveryTrackModel, so code outside the class can only create one through an existing outer
     * instance.
     */
    public class DataEntity {

        private String OrderNo;
        private String ExpressNo;
        private String ExpressTitle;
        private List<ExpressEntity> Express;

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public void setExpressNo(String ExpressNo) {
            this.ExpressNo = ExpressNo;
        }

        public void setExpressTitle(String ExpressTitle) {
            this.ExpressTitle = ExpressTitle;
        }

        public void setExpress(List<ExpressEntity> Express) {
            this.Express = Express;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public String getExpressNo() {
            return ExpressNo;
        }

        public String getExpressTitle() {
            return ExpressTitle;
        }

        public List<ExpressEntity> getExpress() {
            return Express;
        }

        /**
         * ExpressEntity is likewise inner to DataEntity, so building one needs a DataEntity
         * instance first, and that in turn needs a DeliveryTrackModel.
         */
        public class ExpressEntity {

            private String time;
            private String context;

            public void setTime(String time) {
                this.time = time;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
