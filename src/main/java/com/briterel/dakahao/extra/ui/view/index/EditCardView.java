package com.briterel.dakahao.extra.ui.view.index;

import com.briterel.dakahao.extra.bean.card.BeanCardDefault;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;
import java.util.List;
import com.briterel.dakahao.base.BaseView;

/**
 * Publish or edit a card (first step): templates, classes, the card's saved values, and the answers to saving.
 */
public interface EditCardView extends BaseView {

    void showError(String errorMsg);

    void initTemplateSuccess(List<ClassifyBean.Template> templates);

    void initClassifySuccess(List<ClassifyBean.Classify> classifies);

    void initCardDefaultSuccess(BeanCardDefault cardDefault);

    void addDraftsSuccess();

    void editCardSuccess(int position);
}
