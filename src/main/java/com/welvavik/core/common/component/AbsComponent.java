/*
 * Base for UI components arranged as a tree. A parent passes its dispatcher, trace root and root
 * UI name to each child, and window insets, attach and detach travel down the tree. attachChild
 * adds a child and calls its onAttach. onAttach registers the component with the dispatcher and
 * attaches its children again. onDetach unregisters, detaches the children recursively and drops
 * the activity, parent, view model store owner and child set. Lifecycle observer callbacks only
 * log, and attachLifecycleOwner registers the component and its direct children with an owner.
 */
package com.welvavik.core.common.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.welvavik.core.common.component.dispatcher.CmpSafeDispatcher;

import life.LifeHoldable;
import life.LifeHolder;

import java.util.HashSet;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

public abstract class AbsComponent<V extends IView> implements IComponent,LifeHoldable,ITrace,IWindowInsets {
    private static final String TAG = "Ui_Component";
    protected Activity mActivity;
    /**
     * Membership is decided by the equals and hashCode below.
     */
    private HashSet<IComponent> mChildComponents = new HashSet<>();
    private IComponent mParent;
    protected CmpSafeDispatcher mDispatcher;
    protected LifeHolder mLifeHolder = new LifeHolder();
    protected boolean isAttachWindow = false;
    protected String mRootUi;
    protected String mTraceRoot;
    private  V mView;
    protected ViewModelStoreOwner mViewModelStoreOwner;

    @NonNull
    protected Insets mWindowInsets = Insets.NONE;
    /**
     * Created lazily by runOnUiThread and held by the life holder.
     */
    private Handler mHandler;
    public AbsComponent(Activity activity) {
        mActivity = activity;
    }
    public AbsComponent(Activity activity, V view){
        mActivity = activity;
        mView = view;
    }
    /**
     * Stores the insets, forwards them to the view if there is one, then recurses into each child
     * that is an AbsComponent, so a call on the root reaches the whole subtree of such components;
     * other IComponent children are skipped.
     */
    public void applyWindowInsets(int left, int top, int right, int bottom){
        mWindowInsets = Insets.of(left, top, right, bottom);
        if(mView != null){
            mView.applyWindowInsets(left, top, right, bottom);
        }

        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"applyWindowInsetsView: component=" + this +
                (!mChildComponents.isEmpty()?", childs=" + mChildComponents.size():"") +
                (mParent !=null ?"parent=" + mParent.getName():""));

        for(IComponent component:mChildComponents){
            if(component instanceof AbsComponent){
                AbsComponent absComponent = (AbsComponent)component;
                absComponent.applyWindowInsets(left, top, right, bottom);
            }
        }
    }

    @NonNull
    @Override
    public Insets getWindowInsets() {
        return mWindowInsets;
    }
    public void attachChild(IComponent component) {
        // The dispatcher and parent are set before the duplicate check, so they are assigned even
        // when the child is not added. Setting the parent first also makes equals compare the
        // child as if it were already under this parent.
        if (component instanceof AbsComponent) {
            AbsComponent absComponent = (AbsComponent) component;
            absComponent.mDispatcher = mDispatcher;
            absComponent.mParent = this;
        }
        if(component instanceof ITrace){
            ITrace child = (ITrace)component;
            child.attachRootUi(mRootUi);
            child.attachTraceRoot(mTraceRoot);
        }
        // Because equals matches by class and parent, a second instance of an already attached
        // class under the same parent is not added and its onAttach is not called.
        if (!mChildComponents.contains(component)) {
            mChildComponents.add(component);
            component.onAttach();
        }
    }

    @Override
    public HashSet<IComponent> getChildComponents() {
        return mChildComponents;
    }
    /**
     * Calls onDetach even when the component was not in the set, and that call also clears the
     * child's own references and children.
     */
    public void detachChild(IComponent component) {
        mChildComponents.remove(component);
        component.onDetach();
    }

    @Override
    final public IComponent getParent() {
        return mParent;
    }

    /**
     * Follows getParent upward until it reaches a component that has no parent or is not an
     * AbsComponent, and returns it; a component without a parent returns itself.
     */
    final public IComponent getRootComponent() {
        IComponent component = this;
        while (component instanceof AbsComponent) {
            if (((AbsComponent) component).getParent() != null) {
                component = ((AbsComponent) component).getParent();
            } else {
                break;
            }
        }
        return component;
    }

    @Override
    public void attachTraceRoot(String traceRoot){
        mTraceRoot = traceRoot;
    }

    @Override
    public void attachRootUi(String rootUi){
        mRootUi = rootUi;
    }

    public void attachLifecycleOwner(LifecycleOwner lifecycleOwner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"attachLifecycleOwner: " + this + ", owner=" + lifecycleOwner);
        lifecycleOwner.getLifecycle().addObserver(this);
        // Only the direct children present at this moment are registered; grandchildren and
        // children attached later are not observed through this call.
        for (IComponent child : mChildComponents) {
            lifecycleOwner.getLifecycle().addObserver(child);
        }
    }

    public void detachLifecycleOwner(LifecycleOwner lifecycleOwner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"detachLifecycleOwner: " + this + ", owner=" + lifecycleOwner);
        lifecycleOwner.getLifecycle().removeObserver(this);
        for (IComponent child : mChildComponents) {
            lifecycleOwner.getLifecycle().removeObserver(child);
        }
    }

    @Override
    final public LifeHolder getLifeHolder() {
        return mLifeHolder;
    }

    @Override
    public CmpSafeDispatcher getDispatcher() {
        return mDispatcher;
    }

    @Override
    public void onAttach() {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"onAttach: " + this);
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"component.params: " +
                "name=" + getName() +
                ", parent=" + parentName() +
                ", root=" + rootUi() +
                ", traceRootKey=" + traceRoot()
        );
        // The isRegister check keeps a component from registering twice, because onAttach can run
        // more than once: from attachChild and again when an ancestor's onAttach walks its
        // children.
        if (mDispatcher != null && !mDispatcher.isRegister(this)) {
            mDispatcher.register(this);
        }
        for (IComponent child : mChildComponents) {
            // Children receive the current dispatcher again, which matters if it was set on this
            // component after they were attached.
            if (child instanceof AbsComponent) {
                ((AbsComponent) child).mDispatcher = mDispatcher;
            }
            child.onAttach();
        }
        // Set only after all children are attached, so isAttached stays false while they are being
        // attached.
        isAttachWindow = true;
    }

    @Override
    public void onDetach() {
        isAttachWindow = false;
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"onDetach: " + this);
        mLifeHolder.release();
        if (mDispatcher != null && mDispatcher.isRegister(this)) {
            mDispatcher.unregister(this);
        }
        for (IComponent child : mChildComponents) {
            child.onDetach();
        }
        // From here on the component has no activity, parent or children, so getActivity returns
        // null and a later onAttach reaches no children.
        mActivity = null;
        mParent = null;
        mViewModelStoreOwner = null;
        mChildComponents.clear();
    }
    @Override
    public boolean isAttached() {
        return isAttachWindow;
    }

    @Override
    public String traceRoot(){
        return mTraceRoot;
    }

    @Override
    public String rootUi(){
        return mRootUi;
    }

    public String parentName(){
        String ret = "";
        IComponent parent = getParent();
        if(parent!= null){
            ret = parent.getName();
        }
        return ret;
    }
    public final Activity getActivity() {
        return mActivity;
    }

    public final void runOnUiThread(Runnable action) {
        // On the main thread the action runs at once; from any other thread it is posted to the
        // main looper.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (mHandler == null) {
                mHandler = getLifeHolder().hold(new Handler(Looper.getMainLooper()));
            }
            mHandler.post(action);
        } else {
            action.run();
        }

    }
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"lifecycle.onCreate: " + this + ", owner=" + owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"lifecycle.onStart: " + this + ", owner=" + owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"lifecycle.onResume: " + this + ", owner=" + owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"lifecycle.onPause: " + this + ", owner=" + owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"lifecycle.onStop: " + this + ", owner=" + owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"lifecycle.onDestroy: " + this + ", owner=" + owner);
    }

    final public V getView(){
        return mView;
    }

    /**
     * All instances of one class share a hash code. This agrees with equals, which also requires
     * the same class.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbsComponent)) {
            return false;
        }
        AbsComponent other = (AbsComponent) obj;
        // Two distinct instances are equal when they have the same concrete class and the same
        // parent object; two parentless components of one class are also equal.
        if (getClass() == other.getClass() && getParent() == other.getParent()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModelStoreOwner(ViewModelStoreOwner viewModelStoreOwner) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"viewmodel store owner set: " + viewModelStoreOwner);
        mViewModelStoreOwner = viewModelStoreOwner;
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return mViewModelStoreOwner;
    }

    /**
     * Only logs the view model; nothing is stored.
     */
    @Override
    public void setViewModel(AbsViewModel viewModel) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE).setTag(TAG).log(LogLevel.DEBUG,"viewmodel set: " + viewModel);
    }
}
