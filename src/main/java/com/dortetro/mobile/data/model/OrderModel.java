package com.dortetro.mobile.data.model;

/**
 * Reply model; its fields come with the screens that read them.
 */
public class OrderModel {
}
