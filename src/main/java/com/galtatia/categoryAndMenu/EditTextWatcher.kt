/*
 * Debounces typing: each edit cancels the running timer in onTextChanged, then afterTextChanged
 * starts a new one, so only the last edit in a burst reaches the callback.
 */
package com.galtatia.categoryAndMenu

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
Calls onCompleteFunction with the entered text once typing has paused for delay milliseconds
 */
class EditTextWatcher(private val lifecycleScope: LifecycleCoroutineScope) : TextWatcher {
    var onCompleteFunction: (str: String) -> Unit = { _ -> }
    var delay = 5000L //milliseconds before searching
    private var pendingTimer: Job? = null //timer for search
    override fun afterTextChanged(s: Editable?) {
        // The timer runs in the lifecycle scope, so it is dropped when that lifecycle ends. s is
        // read only after the wait, so the callback gets the text as it stands then.
        pendingTimer = lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                delay(delay)
            }
            withContext(Dispatchers.Main) {
                onCompleteFunction(s.toString())
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // TextWatcher calls this before afterTextChanged for the same edit, so the old timer is
        // stopped before a new one takes its place.
        pendingTimer?.cancel()
    }
}
