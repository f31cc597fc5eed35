package com.dortetro.mobile.data.event;

import java.io.Serializable;

/**
 * An empty event whose type alone carries the message.
 */
public class DrawEvent implements Serializable {
    public DrawEvent() {
    }
}
