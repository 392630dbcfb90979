/*
 * Fragment base class that makes every lifecycle callback final and forwards it to an overridable
 * do hook, so subclasses cannot skip the super call. Each instance gets a process-unique numeric
 * name, which serves as its notification key and as the tag of any child fragments it adds. The
 * layout comes from getResource and child fragments come from getSubFragments. Activities must be
 * started through startActivityFromFragment, using a code from assignRequestCode.
 */
package com.prinelix.relativity.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prinelix.relativity.message.NotificationCenter;
import com.prinelix.relativity.message.Receiver;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RFragment extends Fragment
        implements ActivityResultable, FragmentNamable, View.OnTouchListener{

    /**
     * Shared by all subclasses: the first instance is named "1", the next "2", and so on.
     * AtomicInteger keeps the names distinct across threads.
     */
    private final static AtomicInteger RID = new AtomicInteger();
    private final static AtomicInteger REQUEST_CODES = new AtomicInteger();

    private final String TAG = RFragment.class.getSimpleName();

    private String fragmentName = String.valueOf(RID.incrementAndGet());
    private Page page;
    private ViewGroup parentView;
    private PageManager fragmentManager,childFragmentManager;

    public RFragment(Page page){
        this.page = page;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        doAttach();
    }

    protected void doAttach() {
        Log.i(TAG, this+">>doAttach-01");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // clearReceiver runs under this name before doCreate, and runs again in onActivityCreated
        // after doCreateView. addReceiver files receivers under the same name, so receivers added
        // in either of those hooks fall under the second call.
        NotificationCenter.clearReceiver(getFragmentName());
        doCreate();
    }

    protected void doCreate() {
        Log.i(TAG, this+">>doCreate-02");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = container;
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself. doCreateView is called in onActivityCreated, not here.
        return inflater.inflate(getResource(), parentView, false);
    }

    protected void doCreateView() {
        Log.i(TAG, this+">>doCreateView-03");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // This runs first, once the view exists, so findViewById works inside doCreateView.
        doCreateView();
        super.onActivityCreated(savedInstanceState);

        NotificationCenter.clearReceiver(getFragmentName());

        List<Pair<Integer,RFragment>> subFragments = getSubFragments();

        // Each pair is a container view id and a child fragment. All children are added in one
        // child transaction, each tagged with its own name. When the list is empty, no transaction
        // is begun.
        if (!subFragments.isEmpty()) {
            FragmentTransaction transaction = getMyChildFragmentManager().beginTransaction();
            for (Pair<Integer,RFragment> entry : subFragments) {
                transaction.add(entry.first, entry.second, entry.second.getFragmentName());
            }
            transaction.commit();
        }

        doActivityCreated();
    }

    protected void doActivityCreated() {
        Log.i(TAG, this+">>doActivityCreated-04");
    }

    @Override
    public final void onStart() {
        super.onStart();

        doStart();
    }

    protected void doStart() {
        Log.i(TAG, this+">>doStart-05");
    }

    @Override
    public final void onResume() {
        super.onResume();

        doResume();
    }

    protected void doResume() {
        Log.i(TAG, this+">>doResume-06");
    }

    @Override
    public final void onPause() {
        super.onPause();

        doPause();
    }

    protected void doPause() {
        Log.i(TAG, this+">>doPause-07");
    }

    @Override
    public final void onStop() {
        super.onStop();

        doStop();
    }

    protected void doStop() {
        Log.i(TAG, this+">>doStop-08");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        doDestroyView();
    }

    protected void doDestroyView() {
        Log.i(TAG, this+">>doDestroyView-09");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        NotificationCenter.clearReceiver(getFragmentName());
        doDestroy();
    }

    protected void doDestroy() {
        Log.i(TAG, this+">>doDestroy-10");
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        doDetach();
    }

    protected void doDetach() {
        Log.i(TAG, this+">>doDetach-11");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with onTouch returning true, the root view consumes any touch its children
        // leave unhandled, so the touch does not reach views beneath this fragment.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public String getFragmentName() {
        return fragmentName;
    }

    public Page getPage() {
        return page;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void addReceiver(Receiver receiver){
        NotificationCenter.addReceiver(getFragmentName(),receiver);
    }

    public View findViewById(int id){
        // getView() is null before onCreateView and after the view is destroyed, so calling this
        // method at those times throws NullPointerException.
        return getView().findViewById(id);
    }

    public PageManager getMyFragmentManager() {
        if(fragmentManager==null){
            // The PageManager is created on first use and cached. It wraps the fragment manager
            // that is current at that first call.
            fragmentManager = new PageManager(getFragmentManager());
        }
        return fragmentManager;
    }

    public PageManager getMyChildFragmentManager() {
        if(childFragmentManager==null){
            childFragmentManager = new PageManager(getChildFragmentManager());
        }
        return childFragmentManager;
    }

    public abstract int getResource();

    public List<Pair<Integer,RFragment>> getSubFragments(){
        return Collections.emptyList();
    }

    public void startActivity(Intent intent){
        // Blocks the plain startActivity(Intent), so every launch has to go through
        // startActivityFromFragment with a request code.
        throw new IllegalArgumentException("Can only use startActivityFromFragment(intent,requestCode) to start a new activity");
    }

    public void startActivityFromFragment(Intent intent, int requestCode) {
        getActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public int assignRequestCode() {
        // Masked to 16 bits because fragment request codes must fit in 16 bits. The counter wraps,
        // so the 65536th call returns 0 and the 65537th returns 1, reusing earlier codes.
        return REQUEST_CODES.incrementAndGet() & 0xffff;
    }

    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent data) {


    }

    public String toString(){
        // For example, if the third RFragment created is of class X, it prints as "X#3" in the
        // lifecycle logs.
        return this.getClass().getSimpleName()+"#"+fragmentName;
    }
}
