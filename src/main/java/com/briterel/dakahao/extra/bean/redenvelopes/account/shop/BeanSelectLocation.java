/*
 * Pairs a Baidu map PoiInfo with a boolean selected flag, which starts false.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import com.baidu.mapapi.search.core.PoiInfo;

public class BeanSelectLocation {

    public BeanSelectLocation() {
    }

    public BeanSelectLocation(boolean isSelect, PoiInfo poiInfo) {
        this.isSelect = isSelect;
        this.poiInfo = poiInfo;
    }

    /**
     * Field initializers run before constructor bodies, so the two-argument constructor's value
     * replaces this false default.
     */
    private boolean isSelect = false;
    private PoiInfo poiInfo;



    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }
}
