/*
 * Butter Knife binder for ServiceFragment. bind looks up the service grid and the swipe layout by
 * id, assigns them to the target's fields, and routes grid item clicks to serviceItemClick. Each
 * click is wrapped in NBSEventTraceEngine enter and exit calls. unbind clears both fields.
 */
package com.belvenix.fragment.service;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, final Object arg2 )
    {
        // findRequiredView fails at bind time if gv_service is missing from the layout.
        View view = (View)finder.findRequiredView( arg2, R.id.gv_service, "field 'gv_service' and method 'serviceItemClick'" );
        target.gv_service = ( (GridView)finder.castView( view, R.id.gv_service, "field 'gv_service'" ) );
        ( (AdapterView)view ).setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int postion, long arg3 )
            {
                // Enter and exit bracket the click handler so the trace engine records the click
                // around it.
                NBSEventTraceEngine.onItemClickEnter( view, postion, this );
                target.serviceItemClick( postion );
                NBSEventTraceEngine.onItemClickExit();
            }
        } );
        target.mSwipeRefreshLayout = ( (SwipeRefreshLayout)finder.castView( (View)finder.findRequiredView( arg2,
                R.id.swipe_container, "field 'mSwipeRefreshLayout'" ), R.id.swipe_container, "field 'mSwipeRefreshLayout'" ) );
    }
    
    @Override
    public void unbind( T target )
    {
        // Clearing the fields stops the fragment from holding views after they are released.
        target.gv_service = null;
        target.mSwipeRefreshLayout = null;
    }
}
