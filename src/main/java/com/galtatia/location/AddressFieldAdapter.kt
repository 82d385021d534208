package com.galtatia.location

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtatia.databinding.AddressFieldElementBinding
import com.galtatia.models.location.AddressField

/**
 * The address form: one row per field, its heading above an input that writes back into the
 * field as the customer types. A field that failed validation shows its error line. A field
 * with no input starts with its default_text (an edited address's line) as its text.
 */
class AddressFieldAdapter(
    private val context: Context,
    val data: ArrayList<AddressField>?
) : RecyclerView.Adapter<AddressFieldAdapter.FieldHolder>() {

    init {
        data?.forEach { if (it.input_text.isNullOrEmpty()) it.input_text = it.default_text }
    }

    class FieldHolder(val binding: AddressFieldElementBinding) : RecyclerView.ViewHolder(binding.root) {
        var watcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldHolder {
        return FieldHolder(AddressFieldElementBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: FieldHolder, position: Int) {
        val field = data?.get(position) ?: return
        val binding = holder.binding
        holder.watcher?.let { binding.fieldValue.removeTextChangedListener(it) }
        binding.fieldKey.text = field.heading_text
        binding.fieldValue.setText(field.input_text ?: "")
        binding.fieldValue.hint = field.default_text
        binding.errorMessage.visibility = if (field.isValid) View.GONE else View.VISIBLE
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                field.input_text = s?.toString()
            }
        }
        binding.fieldValue.addTextChangedListener(watcher)
        holder.watcher = watcher
    }

    override fun getItemCount(): Int = data?.size ?: 0
}
