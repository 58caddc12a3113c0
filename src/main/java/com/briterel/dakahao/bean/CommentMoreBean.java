/*
 * Holds a String status code and a list of InformationplBean comments; the list is null until
 * setInformationplBeanList is called.
 */
package com.briterel.dakahao.bean;

import java.util.List;

public class CommentMoreBean {

    /**
     * A String here, unlike the int codes in the other response beans.
     */
    private String code;
    private List<InformationplBean> informationplBeanList;

    public List<InformationplBean> getInformationplBeanList() {
        return informationplBeanList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInformationplBeanList(List<InformationplBean> informationplBeanList) {
        this.informationplBeanList = informationplBeanList;
    }

}
