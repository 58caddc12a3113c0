/*
 * Gives every screen one fixed startup order in onCreate: register with ActivityUtils, emit
 * CREATE, style the status bar, set and bind the layout, build the presenter, then initViews and
 * initDatas. Subclasses only fill in the abstract hooks. Each lifecycle callback pushes its
 * ActivityEvent into one BehaviorSubject, which backs lifecycle, bindUntilEvent and
 * bindToLifecycle, so Rx streams can end with the screen. A single SweetAlertDialog is created on
 * first use and reused by every showWaitDialog call. onDestroy hides that dialog and removes the
 * screen from ActivityUtils.
 */
package com.briterel.dakahao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briterel.dakahao.extra.inter.DialogControl;
import com.briterel.dakahao.utils.ActivityUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens: sets the layout, binds its *_ViewBinding, creates the presenter, then
 * runs initViews and initDatas. It is the LifecycleProvider the presenters bind their requests to,
 * and it holds the shared wait dialog. Bound views stay bound after onDestroy: screens use them
 * from countdowns and players that outlive it.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity
        implements LifecycleProvider<ActivityEvent>, DialogControl {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than
     * BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected T presenter;
    private SweetAlertDialog waitDialog;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound late
     * still learns the current state and RxLifecycle can pick the matching end event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityUtils.getActivityUtils().addActivity(this);
        // CREATE is emitted before the layout and the presenter exist, so anything initPresenter,
        // initViews or initDatas binds already sees the activity as created.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // The translucent flag and the bar colour exclude each other: a screen returning true
        // never has getStatusBarColor applied.
        if (isStatusBarTransparent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            aboutstatus(getStatusBarColor());
        }
        // A layout id of 0 skips both setContentView and ButterKnife binding, so such a subclass
        // must build its own views and cannot rely on bound fields.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            ButterKnife.bind(this);
        }
        // The cast to the type variable T is erased, so nothing is checked here; a presenter of
        // the wrong class only fails later, where a member of the subclass's type is used.
        presenter = (T) initPresenter();
        // Runs after binding and presenter creation, so both can be used in initViews; initDatas
        // comes last and can rely on both as well.
        initViews();
        initDatas();
    }

    protected abstract int getContentViewLayoutID();

    public abstract void initViews();

    public abstract void initDatas();

    public abstract BasePresenter initPresenter();

    public boolean isStatusBarTransparent() {
        return false;
    }

    protected abstract int getStatusBarColor();

    /**
     * Paints the status bar with the colour; screens that want other bar flags override it.
     */
    public void aboutstatus(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Called when the user cancels the wait dialog.
     */
    protected abstract void onProgressDialogCancel();

    /**
     * Alias for showWaitDialog with the default loading text.
     */
    public void showDialog() {
        showWaitDialog();
    }

    /**
     * Alias for hideWaitDialog.
     */
    public void dimissDialog() {
        hideWaitDialog();
    }

    /**
     * The message every failed request shows.
     */
    public void showErrors() {
        Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public SweetAlertDialog showWaitDialog() {
        return showWaitDialog("加载中...");
    }

    @Override
    public SweetAlertDialog showWaitDialog(int messageId) {
        return showWaitDialog(getString(messageId));
    }

    @Override
    public SweetAlertDialog showWaitDialog(String message) {
        // A finishing activity gets no dialog shown; the current field is returned unchanged,
        // which is null if no dialog was ever made.
        if (isFinishing()) {
            return waitDialog;
        }
        // Built once per activity and then reused; the cancel listener is attached only here, so
        // every later show cancels into onProgressDialogCancel.
        if (waitDialog == null) {
            waitDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            waitDialog.setOnCancelListener(dialog -> onProgressDialogCancel());
        }
        waitDialog.setTitleText(message);
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        // The checks let this run any number of times, before any dialog exists or after it is
        // already dismissed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    @NonNull
    @CheckResult
    public Observable<ActivityEvent> lifecycle() {
        // hide() hands out a read-only view, so callers cannot push their own lifecycle events.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public <E> LifecycleTransformer<E> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public <E> LifecycleTransformer<E> bindToLifecycle() {
        // Ends a stream at the event opposite to the one current when it subscribes: CREATE ends
        // at DESTROY, START at STOP, RESUME at PAUSE, PAUSE at STOP, and STOP at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // PAUSE, STOP and DESTROY are emitted before the super call, so bound streams end while
        // the activity is still in the state they ran in.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // The dialog is dismissed before super.onDestroy, while its window still exists.
        hideWaitDialog();
        ActivityUtils.getActivityUtils().removeActivity(this);
        super.onDestroy();
    }
}
