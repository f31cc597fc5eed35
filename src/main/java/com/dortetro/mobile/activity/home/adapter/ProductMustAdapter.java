package com.dortetro.mobile.activity.home.adapter;

public class ProductMustAdapter {
}
