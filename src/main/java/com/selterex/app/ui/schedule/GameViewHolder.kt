/*
 * A plain holder, because all binding happens in GameListAdapter.
 */
package com.selterex.app.ui.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GameViewHolder(view: View) : RecyclerView.ViewHolder(view)
