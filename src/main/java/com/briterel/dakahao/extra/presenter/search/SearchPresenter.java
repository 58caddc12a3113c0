/*
 * Runs a keyword search through DakahaoApi and turns the JSON reply into BeanSearchItem objects
 * for a SearchView. homeSearch builds the request, applies RxSchedulers.compose() and binds it to
 * the activity lifecycle, so the stream is dropped on ActivityEvent.DESTROY. onNext then parses
 * each result, rewrites its title with StringUtils.replaceRed and hands the list plus the keyword
 * to the view.
 */
package com.briterel.dakahao.extra.presenter.search;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.BeanSearchItem;
import com.briterel.dakahao.extra.ui.view.SearchView;
import com.briterel.dakahao.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<BaseView> {
    /**
     * Cached once from getMvpView() after super runs; the cast in onNext requires it to implement
     * SearchView.
     */
    private BaseView mView;

    public SearchPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView view) {
        super(lifecycleProvider, context, view);
        this.mView = getMvpView();
    }


    public void homeSearch(String keyword) {

        DakahaoApi.getInstance(getContext()).searchKey(keyword).
                compose(RxSchedulers.compose()).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        // A one-element list holding just the keyword, reused as the second
                        // argument to replaceRed for every title.
                        List<String> list = new ArrayList<>();
                        list.add(keyword);
                        List<BeanSearchItem> items = new ArrayList<>();
                        // Only a code of 0 is parsed, and code must be present and numeric. Any
                        // other code still calls showSearchKey, with an empty list rather than
                        // showError. Example: code 0 with three data elements gives three items;
                        // code 1 gives zero items.
                        if (object.get("code").getAsInt() == 0) {
                            // When code is 0, data is expected to be a JSON array; each element
                            // becomes one item, kept in the order the server sent.
                            for (JsonElement element : object.getAsJsonArray("data")) {
                                BeanSearchItem item = new Gson().fromJson(element, new TypeToken<BeanSearchItem>() {
                                }.getType());

                                item.setTitle(StringUtils.replaceRed(item.getTitle(), list));
                                Log.i("SearchPresenter", item.getTitle());
                                items.add(item);
                            }
                        }

                        ((SearchView) mView).showSearchKey(items, keyword);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network or stream failure lands here, so the view gets showError
                        // instead of a result list.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
