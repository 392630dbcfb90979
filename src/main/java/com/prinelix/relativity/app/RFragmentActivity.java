/*
 * Base activity that ties its fragment pages to activity results, back presses and notification
 * receivers. Each instance takes a unique numeric name from a shared counter, and that name keys
 * its receivers in NotificationCenter, which are cleared both on create and on destroy.
 * getSupportFragmentManager wraps the platform manager in a PageManager made on first call.
 * startActivityFromFragment packs the fragment's tag into the request code so onActivityResult can
 * find that fragment again. Every touch passes through a GestureDetector, but the dispatch result
 * always comes from the superclass.
 */
package com.prinelix.relativity.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prinelix.relativity.message.NotificationCenter;
import com.prinelix.relativity.message.Receiver;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RFragmentActivity extends FragmentActivity implements GestureDetector.OnGestureListener,
        View.OnTouchListener {

    private final String TAG = RFragmentActivity.class.getSimpleName();

    //垂直的距离的大小
    private int verticalMinDistance = 20;
    //最小的滑动速度
    private int minVelocity = 0;

    /**
     * Shared by all instances, so each activity gets a distinct name: the first gets "0", the next
     * "1", and so on.
     */
    private static final AtomicInteger RID = new AtomicInteger();

    private String fragmentName = String.valueOf(RID.getAndIncrement());
    /**
     * Null until the first getSupportFragmentManager call; getRFragmentManager returns this field
     * as is, so it yields null before that call.
     */
    private PageManager fragmentManager;
    private GestureDetector mGestureDetector;

    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are built with their activity and have no empty constructor, so saved fragments
        // are not restored: the activity starts its pages afresh.
        super.onCreate(null);

        // Set the listener to be notified when a gesture has happened
        mGestureDetector = new GestureDetector(this);

        // Removes any receivers already stored under this activity's name before new ones are
        // added.
        NotificationCenter.clearReceiver(getFragmentName());

    }

    protected String getWeixinAppId() {
        return null;
    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Wrapped once and reused, so every caller gets the same PageManager.
        if (fragmentManager == null) {
            fragmentManager = new PageManager(super.getSupportFragmentManager());
        }
        return fragmentManager;
    }

    private PageManager getRFragmentManager() {
        return fragmentManager;
    }


    public void addReceiver(Receiver receiver) {
        NotificationCenter.addReceiver(getFragmentName(), receiver);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // -1 passes the check, but any other code must fit in 16 bits because the top 16 carry the
        // fragment tag; 0x10000 throws. Example: tag "3" and code 5 give (3 << 16) + 5 = 196613. A
        // tag that is not an integer makes Integer.valueOf throw, and -1 becomes 0xffff in the low
        // bits.
        if (requestCode != -1 && (requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        //在requestCode的高16位加上fragment的tag,在onActivityResult时把高16位取出来，再进行findRFragmentByTag,获取到的fragment就绝对正确
        startActivityFromChild(null, intent, ((Integer.valueOf(fragment.getTag()) << 16) + (requestCode & 0xffff)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reverses the packing: 196613 >> 16 = 3 looks up tag "3", and 196613 & 0xffff = 5 is the
        // code the fragment passed. If no ActivityResultable fragment is found, the superclass
        // gets the still-packed code.
        int index = requestCode >> 16;
        int rCode = requestCode & 0xffff;
        Fragment fragment = getRFragmentManager().findRFragmentByTag(String.valueOf(index));
        if (fragment != null && fragment instanceof ActivityResultable) {
            ((ActivityResultable) fragment).doActivityResult(rCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroy() {
        // Clears receivers before super so notifications stop reaching handlers tied to this
        // activity.
        NotificationCenter.clearReceiver(getFragmentName());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Steps back a page through PageSwitcher when the current context allows it; otherwise the
        // whole activity closes.
        if (Contexts.get().isBackable()) {
            PageSwitcher.back();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector first; its result is ignored and the superclass decides
        // dispatch.
        mGestureDetector.onTouchEvent(ev);
        // Be sure to call the superclass implementation
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public String toString() {
        // Appends the instance name, e.g. "...#3", to tell activities apart in logs.
        return super.toString() + "#" + fragmentName;
    }

    /**
     * 判断某一应用是否正在前台运行
     */
    public boolean isAppOnForeground() {
        // Scans running processes for one named after this package with foreground importance; a
        // null process list gives false.
        android.app.ActivityManager activityManager =
                (android.app.ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance ==
                        android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
