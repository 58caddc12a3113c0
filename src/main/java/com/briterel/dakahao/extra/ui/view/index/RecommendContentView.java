/*
 * Callback through which the recommended contents loaded for a post reach their screen.
 */
package com.briterel.dakahao.extra.ui.view.index;

import com.briterel.dakahao.extra.bean.index.BeanRecommendContent;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Recommended content list under a post.
 */
public interface RecommendContentView extends BaseView {

    void initRecommends(List<BeanRecommendContent> recommends);
}
