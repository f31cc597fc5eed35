package com.dortetro.mobile.data.event;

/**
 * Posted when the home screen switches the product list layout; type is the new display mode.
 */
public class HomeProductArrayChangeEvent {

    private int type;

    public HomeProductArrayChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
