/*
 * Groups the home page's banner list and category list with plain accessors. Both lists stay null
 * until set, so callers check them before iterating.
 */
package com.dortetro.mobile.data.model;

import java.util.List;

import com.dortetro.mobile.data.model.product.CategoryModel;

/**
 * The home page: its banners and its product categories.
 */
public class HomeModel {

    private List<BannerModel> banners;

    private List<CategoryModel> categories;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }
}
