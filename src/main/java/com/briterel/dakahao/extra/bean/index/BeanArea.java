package com.briterel.dakahao.extra.bean.index;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the province, city and district tree built from the bundled area list. childs
 * starts empty so that children can be added directly.
 */
public class BeanArea {

    private String code;
    private String name;
    private BeanArea parent;
    private List<BeanArea> childs = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BeanArea getParent() {
        return parent;
    }

    public void setParent(BeanArea parent) {
        this.parent = parent;
    }

    public List<BeanArea> getChilds() {
        return childs;
    }
}
