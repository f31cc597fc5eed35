package com.dortetro.mobile.data.vo;

/**
 * Body of a page of the member's favourites of one kind (flag 0 courses, 3 questions).
 */
public class MemberFavoritePageVo {

    private Integer flag;

    private Integer pageNo;

    private Integer pageSize;

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
