package com.belvenix.presenter;

/**
 * 各种Presenter的统称
 * @param <U> 绑定的View
 * @param <UC> 绑定的View所需展示的数据实体类
 */
public abstract class BasePresenter<U extends PresenterView<UC>,UC> {
    /**
     * Replaced by the view passed to attach(); attachCurrentView() uses whatever is stored here.
     */
    private U view;
    private boolean attached =false;
    private AttachListener attachListener;
    /**
     * Instantiates a new Base presenter.
     *
     * @param view the view
     */
    public BasePresenter(U view){
        this.view = view;
    }

    /**
     * Sets attach listener.
     *
     * @param listener the attach listener
     */
    public void setAttachListener(AttachListener listener){
        this.attachListener = listener;
    }

    /**
     * Is attached boolean.
     *
     * @return the boolean
     */
    public boolean isAttached(){
        return attached;
    }
    /**
     * Attach current view.
     */
    public void attachCurrentView(){
        // Uses the constructor's view unless attach() has already replaced it; a null view throws.
        attach(view);
    }
    /**
     * 绑定数据到View中
     * @param view the view
     */
    public final synchronized void attach(final U view){
        if (!attached){//防止重复调用
            checkNotNull(view);
            view.display(fetchData(view));
            onViewAttached(view);
            this.view =view;
            attached = true;
            notifyAttached();
        }
    }

    private void checkNotNull(U view){
        // Throws before any state changes, so the presenter stays unattached.
        if(view==null){
            throw new IllegalArgumentException("Presenter can not attach or detach any null object!");
        }
    }
    /**
     * The interface Attach listener.
     */
    public interface AttachListener{
        /**
         * On attached ui.
         */
        void onAttachedUi();
    }

    /**
     * Notify attached.
     */
    protected void notifyAttached() {
        if(attachListener!=null){
            attachListener.onAttachedUi();
        }
    }

    /**
     * On view attached.
     *
     * @param view the view
     */
    protected abstract void onViewAttached(U view);
    /**
     * Fetch data.
     */
    protected abstract UC fetchData(U view);
}
