/*
 * Four int constants, 1 to 4, that tell the list-item view types apart.
 */
package com.briterel.dakahao.extra.constant;

/**
 * 列表条目的视图类型
 */
public interface ViewType {
        int VIEW_IMAGE_ONE =1 ;
        int VIEW_IMAGE_THREE =2 ;
        int VIEW_IMAGE_NO = 3;
        int VIEW_VIDEO = 4;
}
