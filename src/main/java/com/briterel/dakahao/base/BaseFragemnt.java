/*
 * Mirrors BaseActivity for fragments. onCreateView inflates getContentViewId, binds it, emits
 * CREATE_VIEW, builds the presenter and runs initViews and initDatas. Then it registers the
 * fragment on the default EventBus if it has any @Subscribe method. Every FragmentEvent from
 * ATTACH to DETACH goes into one BehaviorSubject behind the LifecycleProvider methods. One wait
 * dialog is created on the host activity the first time it is needed and reused after that.
 * onDestroyView hides the dialog and onDestroy unregisters from EventBus.
 */
package com.briterel.dakahao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's fragments: inflates getContentViewId, binds its *_ViewBinding, creates the
 * presenter, then runs initViews and initDatas. It is the LifecycleProvider of its presenter and
 * holds the wait dialog.
 */
public abstract class BaseFragemnt<V, T extends BasePresenter<V>> extends Fragment
        implements LifecycleProvider<FragmentEvent> {

    protected String TAG = getClass().getSimpleName();
    protected T presenter;
    private SweetAlertDialog waitDialog;
    /**
     * Holds the latest FragmentEvent and replays it to new subscribers, so bindToLifecycle can
     * pick the matching end event.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, view);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // The presenter is built after CREATE_VIEW, so a request it binds with bindToLifecycle now
        // ends at DESTROY_VIEW.
        presenter = (T) initPresenter();
        initViews();
        initDatas();
        // onCreateView runs again each time the view is rebuilt, and EventBus throws on a second
        // register of the same subscriber, so registration is skipped when already in place.
        if (answersEvents() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Whether the fragment has @Subscribe methods: such a fragment is on the EventBus from its
     * first view to its end (unless it registers itself, as some do in onCreate).
     */
    private boolean answersEvents() {
        // getMethods lists only public methods, inherited ones included, so a @Subscribe method of
        // any other visibility is not counted.
        for (Method m : getClass().getMethods()) {
            if (m.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected abstract int getContentViewId();

    protected abstract void initViews();

    protected abstract void initDatas();

    public abstract BasePresenter initPresenter();

    /**
     * Called when the user cancels the wait dialog.
     */
    protected void onProgressDialogCancel() {
    }

    public void showDialog() {
        // The cancelable flag is true here, so the back key closes the dialog and
        // onProgressDialogCancel runs.
        showWaitDialog("加载中...", true);
    }

    public void dimissDialog() {
        hideWaitDialog();
    }

    public void showErrors() {
        // getContext is null once the fragment is detached; the toast is then skipped instead of
        // failing.
        if (getContext() != null) {
            Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public SweetAlertDialog showWaitDialog(String message) {
        return showWaitDialog(message, true);
    }

    public SweetAlertDialog showWaitDialog(String message, boolean cancelable) {
        // With no host activity, or one that is finishing, nothing is shown and the current field
        // is returned, which may be null.
        if (getActivity() == null || getActivity().isFinishing()) {
            return waitDialog;
        }
        if (waitDialog == null) {
            // The dialog is tied to the activity present at its first show and is kept for the
            // fragment's lifetime.
            waitDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            waitDialog.setOnCancelListener(dialog -> onProgressDialogCancel());
        }
        // Set on every call because the reused dialog keeps the flag of its previous show.
        waitDialog.setCancelable(cancelable);
        waitDialog.setTitleText(message);
        waitDialog.show();
        return waitDialog;
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    @NonNull
    @CheckResult
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public <E> LifecycleTransformer<E> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public <E> LifecycleTransformer<E> bindToLifecycle() {
        // bindFragment ends a stream at the opposite event: ATTACH ends at DETACH, CREATE at
        // DESTROY, CREATE_VIEW at DESTROY_VIEW, START at STOP, and RESUME at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // The closing events are emitted before the super calls, so bound streams stop first.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // The dialog is hidden with the view but not cleared, so the next view of the same
        // fragment reuses it.
        hideWaitDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Unregistering happens here and not in onDestroyView. A fragment whose view is gone but
        // which still exists keeps receiving events, which is why the register in onCreateView is
        // guarded.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
