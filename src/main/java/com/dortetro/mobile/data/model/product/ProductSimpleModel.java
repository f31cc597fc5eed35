package com.dortetro.mobile.data.model.product;

/**
 * Reply model; its fields come with the screens that read them.
 */
public class ProductSimpleModel {
}
