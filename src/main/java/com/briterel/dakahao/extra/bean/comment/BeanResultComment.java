package com.briterel.dakahao.extra.bean.comment;

import com.briterel.dakahao.bean.InformationplBean;
import java.util.List;

/**
 * One page of comments under an information item.
 */
public class BeanResultComment {

    private List<InformationplBean> data;

    public List<InformationplBean> getData() {
        return data;
    }
}
