/*
 * Holds one order result with an order number and an amount. Its toString nests the entry's own
 * text.
 */
package com.alvetia.travel.model;

public class ConfirmOrderModel extends Base {

    private DataEntity Data;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    @Override
    public String toString() {
        // A null Data prints as Data=null rather than throwing.
        return "ConfirmOrderModel{" +
                "Data=" + Data +
                '}';
    }

    public static class DataEntity {

        private String OrderNo;
        /**
         * Amount is a double, so fractional sums can carry binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double Amount;

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public double getAmount() {
            return Amount;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "OrderNo='" + OrderNo + '\'' +
                    ", Amount=" + Amount +
                    '}';
        }
    }
}
