package com.dortetro.mobile.data.model.common;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province of assets/province.json for the address picker, with its cities and their districts
 * (read by Gson).
 */
public class ProvinceOptionBean implements IPickerViewData {

    private String name;

    private List<City> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    /** The province's cities (the JSON field city). */
    public List<City> getCityList() {
        return city;
    }

    /** A city and its districts. */
    public static class City {

        private String name;

        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
