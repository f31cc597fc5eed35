package com.dortetro.mobile.data.event;

/**
 * Posted after an order is deleted, so the other order lists reload; flag 0 is the all-orders
 * list.
 */
public class DelSuccessEvent {

    private int flag;

    public DelSuccessEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
