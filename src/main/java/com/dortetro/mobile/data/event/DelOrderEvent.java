package com.dortetro.mobile.data.event;

/**
 * Asks the order list to confirm and delete the order id; flag 0 is the all-orders list.
 */
public class DelOrderEvent {

    private int flag;

    private Long id;

    public DelOrderEvent(int flag, Long id) {
        this.flag = flag;
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public Long getId() {
        return id;
    }
}
