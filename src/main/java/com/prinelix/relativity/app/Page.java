/*
 * Base class for app screens built on RFragment. It makes each lifecycle callback final, logs it,
 * and forwards it to an empty doPage hook that subclasses override. It also records the page it
 * was opened from, applies its navigation flag to Contexts during creation, and removes itself
 * from the root PageManager when destroyed. finish goes back through PageSwitcher, while
 * finish(Bundle) posts a result notification instead.
 */
package com.prinelix.relativity.app;

import android.os.Bundle;
import android.util.Log;

import com.prinelix.relativity.message.NotificationCenter;
import com.prinelix.relativity.message.receiver.fragment.FragmentFinishNotification;

public abstract class Page extends RFragment implements Pageble {

    /**
     * The log tag is PageSwitcher's simple name, so page lifecycle lines share that tag.
     */
    private final String TAG = PageSwitcher.class.getSimpleName();

    private RFragmentActivity fragmentActivity;
    private Contexts.PageFlag flag = Contexts.PageFlag.ONESTEPBACK;
    private Page fromPage;

    public Page(RFragmentActivity fragmentActivity, Page fromPage) {
        // Passes null as RFragment's page, so getPage returns null for a Page.
        super(null);
        this.fragmentActivity = fragmentActivity;
        this.fromPage = fromPage;
    }

    public Page(RFragmentActivity fragmentActivity){
        // fromPage is whatever getTailPage returns at the moment of construction, so the page must
        // be built before it is itself added.
        this(fragmentActivity, PageManager.getRootFragmentManager().getTailPage());
    }

    public RFragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    @Override
    public Page getFromPage() {
        return fromPage;
    }

    @Override
    protected final void doAttach() {
        Log.i(TAG, this+">>doAttach-01");
        doPageAttach();
    }

    protected void doPageAttach() {

    }

    @Override
    protected final void doCreate() {
        Log.i(TAG, this+">>doCreate-02");
        // The flag is passed to Contexts before doPageCreate, so setFlag only has an effect here
        // if it is called before onCreate runs.
        Contexts.get().setFlag(this, getFlag());
        doPageCreate();
    }

    protected void doPageCreate() {

    }

    @Override
    protected final void doCreateView() {
        Log.i(TAG, this+">>doCreateView-03");
        doPageCreateView();
    }

    protected void doPageCreateView() {

    }

    @Override
    protected final void doActivityCreated() {
        Log.i(TAG, this+">>doActivityCreated-04");
        doPageActivityCreated();
    }

    protected void doPageActivityCreated() {

    }

    @Override
    protected final void doStart() {
        Log.i(TAG, this+">>doStart-05");
        doPageStart();
    }

    protected void doPageStart() {

    }

    @Override
    protected final void doResume() {
        Log.i(TAG, this+">>doResume-06");
        doPageResume();
    }

    protected void doPageResume() {

    }

    @Override
    protected final void doPause() {
        Log.i(TAG, this+">>doPause-07");
        doPagePause();
    }

    protected void doPagePause() {

    }

    @Override
    protected final void doStop() {
        Log.i(TAG, this+">>doStop-08");
        doPageStop();
    }

    protected void doPageStop() {

    }

    @Override
    protected final void doDestroyView() {
        Log.i(TAG, this+">>doDestroyView-09");
        doPageDestroyView();
    }

    protected void doPageDestroyView() {

    }

    @Override
    protected final void doDestroy() {
        Log.i(TAG, this+">>doDestroy-10");
        // The page is removed by its fragment tag before the subclass hook runs, so doPageDestroy
        // sees the page already out of the root manager.
        PageManager.getRootFragmentManager().removePage(getTag());
        doPageDestroy();
    }

    protected void doPageDestroy() {

    }

    @Override
    protected final void doDetach() {
        Log.i(TAG, this+">>doDetach-11");
        doPageDetach();
    }

    protected void doPageDetach() {

    }

    public final void finish() {
        PageSwitcher.back();
    }

    /**
     * Unlike finish(), this method does not call PageSwitcher.back itself; the bundle is carried
     * in a FragmentFinishNotification instead.
     */
    public final void finish(Bundle bundle) {

        NotificationCenter.sendNotification(
                new FragmentFinishNotification(bundle)
        );
    }

    public void doPageResult(Bundle bundle) {
    }

    @Override
    public final Contexts.PageFlag getFlag() {
        return flag;
    }

    @Override
    public final void setFlag(Contexts.PageFlag flag) {
        this.flag = flag;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
