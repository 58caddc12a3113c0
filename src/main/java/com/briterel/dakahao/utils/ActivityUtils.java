package com.briterel.dakahao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (BaseActivity adds and removes itself) so that exit can close them all.
 */
public class ActivityUtils {

    private static final ActivityUtils activityUtils = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getActivityUtils() {
        return activityUtils;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
