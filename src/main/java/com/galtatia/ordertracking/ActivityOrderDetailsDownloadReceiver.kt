/*
 * Shows a short toast whenever the download manager broadcasts a completed download.
 */
package com.galtatia.ordertracking

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class ActivityOrderDetailsDownloadReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // A missing id extra yields the -1 default, which suppresses the toast.
            if (id != -1L) {
                Toast.makeText(context, "Download completed", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
