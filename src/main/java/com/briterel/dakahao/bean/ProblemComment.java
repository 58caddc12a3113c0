package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of comments under an answer.
 */
public class ProblemComment {

    private List<ProblemPlBean.DataBean> data;

    public List<ProblemPlBean.DataBean> getData() {
        return data;
    }
}
