/*
 * Checks through reflection on the platform's private ActivityThread whether an unfinished
 * activity of a given class exists in this process.
 */
package com.brareto.utils_standard.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Activities of this process, read from the running ActivityThread's records.
 */
public class ActivityUtils {

    /**
     * 判断 Activity 是否存在栈中 (not finishing)
     */
    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        try {
            // currentActivityThread is static, so invoke takes null; mActivities holds one record
            // per activity, each with an activity field.
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            if (activities == null) {
                return false;
            }
            for (Object record : activities.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                // The class must match exactly, so a subclass of clz does not count, and a
                // finishing activity is skipped.
                if (activity != null && activity.getClass().equals(clz) && !activity.isFinishing()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any reflective failure, such as a missing field, is printed and the method returns
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
