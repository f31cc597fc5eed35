/*
 * Gathers in one mutable holder which owned course a printed-material claim is for and where the
 * material should be delivered. Every field starts null and is set only through its setter, with
 * no checks on any value.
 */
package com.dortetro.mobile.data.vo.member;

/**
 * Body of claiming a course's printed material: the owned course and the delivery address.
 */
public class CourseDrawVO {

    /**
     * The member-product record id.
     */
    private Long id;

    /**
     * The product itself, as distinct from id, which names the member's record of owning it; sn
     * and productName describe that same product.
     */
    private Long productId;

    private String sn;

    private String productName;

    /**
     * The delivery fields start here: a recipient name and a contact number, then the address.
     */
    private String consignee;

    private String mobile;

    /**
     * The address is kept in four separate parts, province, city, district and the remaining
     * street text, rather than as one line.
     */
    private String province;

    private String city;

    private String district;

    private String address;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
