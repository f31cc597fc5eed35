package com.dortetro.mobile.data.vo.member;

import java.util.List;

/**
 * Body of choosing courses in a bought package: the package and the chosen course ids.
 */
public class ComposeSelectVo {

    private Long composeId;

    private List<Long> selectIds;

    public Long getComposeId() {
        return composeId;
    }

    public void setComposeId(Long composeId) {
        this.composeId = composeId;
    }

    public List<Long> getSelectIds() {
        return selectIds;
    }

    public void setSelectIds(List<Long> selectIds) {
        this.selectIds = selectIds;
    }
}
