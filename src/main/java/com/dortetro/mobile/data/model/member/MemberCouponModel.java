package com.dortetro.mobile.data.model.member;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Serializable coupon model holding an id, name, validity dates, status and integer face value.
 * The condition and unit text default to fixed strings. Each read of getValueDesc turns the face
 * value into a two-decimal string and overwrites anything set through setValueDesc.
 */
public class MemberCouponModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    /**
     * Defaults to 0, so getValueDesc gives "0.00" when unset; a null set through setValue makes
     * getValueDesc throw when the value is unboxed.
     */
    private Integer value = 0;
    private Date startAt;
    private Date endAt;
    private String condition = "只针对课程包";  //使用条件
    private String unitDesc = "元";
    private String valueDesc; // 优惠券面值
    private int status;

    public MemberCouponModel() {
    }

    /**
     * endAt is not set by this constructor and stays null.
     */
    public MemberCouponModel(Long id, Date startAt, String name, int value,int status) {
        setId(id);
        setStartAt(startAt);
        setName(name);
        setValue(value);
        setStatus(status);
    }

    public String getValueDesc() {
        BigDecimal value=new BigDecimal(this.value);
        // Dividing by 100 at scale 2 keeps two decimals: 1999 gives 19.99 and 500 gives 5.00. Any
        // integer over 100 is exact at that scale, so the rounding mode never applies.
        BigDecimal divide = value.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        this.valueDesc=divide.toString();
        return this.valueDesc ;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public Date getEndAt() {
        return endAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public void setUnitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
