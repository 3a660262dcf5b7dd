package com.cyrador.merchant.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Response of the order confirmation step: content holds what the confirm screen shows.
 */
public class OrderConfirmRes extends BaseBean {
    private OrderConfirmInfo content;

    public OrderConfirmInfo getContent() {
        return content;
    }

    public void setContent(OrderConfirmInfo content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "OrderConfirmRes{" +
                "content=" + content +
                '}';
    }

    /**
     * An order being confirmed: the goods taken from the cart, the delivery days on offer, the red
     * packets the merchant may use with the labels of their sources, the points available, the
     * shipping price of a delivered order and the warehouses where the goods may be picked up.
     */
    public static class OrderConfirmInfo {
        private ArrayList<LatestProduct> latestProductInfoList;
        private ArrayList<AppointDay> availableAppointDay;
        private ArrayList<MyRedPacket> merchantRedPackets;
        private HashMap<String, String> merchantRedPacketComeFromType;
        private String points;
        private String shippingPrice;
        private ArrayList<WerahousePO> warehouseList;

        public ArrayList<LatestProduct> getLatestProductInfoList() {
            return latestProductInfoList;
        }

        public void setLatestProductInfoList(ArrayList<LatestProduct> latestProductInfoList) {
            this.latestProductInfoList = latestProductInfoList;
        }

        public ArrayList<AppointDay> getAvailableAppointDay() {
            return availableAppointDay;
        }

        public void setAvailableAppointDay(ArrayList<AppointDay> availableAppointDay) {
            this.availableAppointDay = availableAppointDay;
        }

        public ArrayList<MyRedPacket> getMerchantRedPackets() {
            return merchantRedPackets;
        }

        public void setMerchantRedPackets(ArrayList<MyRedPacket> merchantRedPackets) {
            this.merchantRedPackets = merchantRedPackets;
        }

        public HashMap<String, String> getMerchantRedPacketComeFromType() {
            return merchantRedPacketComeFromType;
        }

        public void setMerchantRedPacketComeFromType(HashMap<String, String> merchantRedPacketComeFromType) {
            this.merchantRedPacketComeFromType = merchantRedPacketComeFromType;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getShippingPrice() {
            return shippingPrice;
        }

        public void setShippingPrice(String shippingPrice) {
            this.shippingPrice = shippingPrice;
        }

        public ArrayList<WerahousePO> getWarehouseList() {
            return warehouseList;
        }

        public void setWarehouseList(ArrayList<WerahousePO> warehouseList) {
            this.warehouseList = warehouseList;
        }

        @Override
        public String toString() {
            return "OrderConfirmInfo{" +
                    "latestProductInfoList=" + latestProductInfoList +
                    ", availableAppointDay=" + availableAppointDay +
                    ", merchantRedPackets=" + merchantRedPackets +
                    ", merchantRedPacketComeFromType=" + merchantRedPacketComeFromType +
                    ", points='" + points + '\'' +
                    ", shippingPrice='" + shippingPrice + '\'' +
                    ", warehouseList=" + warehouseList +
                    '}';
        }
    }
}
