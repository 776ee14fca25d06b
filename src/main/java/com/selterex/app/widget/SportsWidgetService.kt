/*
 * Hilt-injected widget service that answers each view-factory request with a
 * WidgetRemoteViewsFactory built from this service and its injected WidgetViewModel.
 */
package com.selterex.app.widget

import android.content.Intent
import android.widget.RemoteViewsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SportsWidgetService : RemoteViewsService() {

    @Inject
    lateinit var widgetViewModel: WidgetViewModel

    /**
     * Every factory this service instance returns shares the same injected view model.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        WidgetRemoteViewsFactory(this, widgetViewModel)
}
