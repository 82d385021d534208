/*
 * Binds saved cards into RecyclerView rows and reports card choices and typed CVVs back to the
 * payment screen held in listener. Each ViewHolder finds its views once. onBindViewHolder then
 * sets the label, icon, masked digits, secure badge, radio tint and CVV views from the card's
 * digit fields, isChecked and isCvvRequired. A tap on a row's radio button marks that card checked
 * and calls onCardOptionClick. Every CVV keystroke goes through that row's CustomTextWatcher to
 * setCardPaymentMethod. The adapter and its holders share cardList, whose order must match adapter
 * positions.
 */
package com.galtatia.payment

import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.galtatia.R
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.squareup.picasso.Picasso


/**
 * The listener is a PaymentActivity instance, and this adapter calls onCardOptionClick and
 * setCardPaymentMethod on it directly.
 */
class SavedCardOptionAdapter(
    private val context: Context,
    private val paymentMethod: PaymentMethod,
    private var cardList: ArrayList<CardPaymentOption>,
    private val listener: PaymentActivity
) : RecyclerView.Adapter<SavedCardOptionAdapter.ViewHolder>() {

    /**
     * Callbacks a host can implement to receive the selected card, the save-card choice and the
     * CVV entered for a card.
     */
    interface OnCardOptionClickListener {
        fun onCardOptionClick(paymentMethod: PaymentMethod, cardOption: CardPaymentOption)
        fun onSaveCardClick(saveCard: Boolean)

        fun setCardPaymentMethod(
            paymentMethod: PaymentMethod,
            cardOption: CardPaymentOption,
            cvv: String
        )
    }

    /**
     * Bound to one card at bind time, so each text change reports the whole current CVV text
     * together with that card and the adapter's paymentMethod; the before and after hooks do
     * nothing.
     */
    inner class CustomTextWatcher(currentHolder: ViewHolder, private val currentCard: CardPaymentOption) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Calling toString on a null CharSequence yields the text null in Kotlin rather than
            // throwing.
            listener.setCardPaymentMethod(paymentMethod, currentCard, s.toString())
        }
        override fun afterTextChanged(s: Editable?) {
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cardImageView: SimpleDraweeView
        val labelTextView: CustomTextView
        val secureIcon: ImageView
        val descriptionTextView: CustomTextView
        val cvvLayout: ConstraintLayout
        val cvvMessage: CustomTextView
        val cvvLessMessage: CustomTextView
        val editTextView: EditText
        val checkboxView: AppCompatRadioButton
        val dotIcon: ImageView
        /**
         * Remembers the watcher added in the last bind, so the next bind can detach it before the
         * holder shows another card.
         */
        var textWatcher: TextWatcher? = null

        init {
            cardImageView = itemView.findViewById(R.id.iconImageView)
            labelTextView = itemView.findViewById(R.id.labelTextView)
            secureIcon = itemView.findViewById(R.id.secureIcon)
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView)
            checkboxView = itemView.findViewById(R.id.checkboxView)
            cvvLessMessage = itemView.findViewById(R.id.cvvLessMessage)
            editTextView = itemView.findViewById(R.id.editTextView)
            cvvLayout = itemView.findViewById(R.id.cvvLayout)
            cvvMessage = itemView.findViewById(R.id.cvvMessage)
            dotIcon = itemView.findViewById(R.id.dotIcon)
            itemView.setOnClickListener(this)
            // Both the whole row and the radio button send clicks to onClick, which acts only on
            // the radio button.
            itemView.findViewById<AppCompatRadioButton>(R.id.checkboxView).setOnClickListener(this)
        }

        /**
         * Clicks whose view id is not checkboxView, such as taps elsewhere on the row, fall to the
         * else branch and do nothing.
         */
        override fun onClick(view: View) { if (view.id == com.galtatia.R.id.checkboxView) {
            val position = bindingAdapterPosition
            // NO_POSITION means the holder is no longer bound to an adapter item, so there is no
            // card to mark.
            if (position != RecyclerView.NO_POSITION) {
                cardList[position].apply {
                    // Only this card's flag is set here; onBindViewHolder reads it back to choose
                    // the CVV views and the radio state.
                    isChecked = true
                    listener.onCardOptionClick(this@SavedCardOptionAdapter.paymentMethod, this)
                }
            }
        } else Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.payment_card_list_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = cardList[position]
        // The old watcher is detached first. Otherwise a recycled holder would keep sending CVV
        // text for the card it showed before, and a second watcher would stack on the same field.
        holder.textWatcher?.let { holder.editTextView.removeTextChangedListener(it) }
        holder.labelTextView.text = currentItem.issuingBankCode
        val imageUri = currentItem.iconUrl
        // Picasso shows the dummy card placeholder until the icon URL loads.
        Picasso.get().load(imageUri).placeholder(R.drawable.dummy_card_image).into(holder.cardImageView)
        // Cards that have both the first six and the last four digits are shown in full; other
        // cards get their row reset.
        if (currentItem.firstSixDigit != null && currentItem.lastFourDigit != null) {
            // Example: a checked card with isCvvRequired true shows the CVV layout, prompt and
            // field and hides the no-CVV message. A checked card without it hides the prompt and
            // field and shows that message. An unchecked card hides the CVV layout and the
            // message.
            if (currentItem.isChecked) {
                if (currentItem.isCvvRequired) {
                    holder.cvvLayout.visibility = View.VISIBLE
                    holder.cvvMessage.visibility = View.VISIBLE
                    holder.editTextView.visibility = View.VISIBLE
                    holder.cvvLessMessage.visibility = View.GONE
                } else {
                    holder.cvvMessage.visibility = View.GONE
                    holder.editTextView.visibility = View.GONE
                    holder.cvvLessMessage.visibility = View.VISIBLE
                }
            } else {
                holder.cvvLayout.visibility = View.GONE
                holder.cvvLessMessage.visibility = View.GONE
            }
            // A fresh watcher is attached on every bind of a card with both digit fields and kept
            // on the holder for removal at the next bind.
            holder.textWatcher = CustomTextWatcher(holder, currentItem).also { holder.editTextView.addTextChangedListener(it) }
            try {
                val lastFourDigit = currentItem.lastFourDigit
                holder.dotIcon.visibility = View.VISIBLE
                // Only the last four digits are shown, preceded by two spaces after the dot icon.
                holder.descriptionTextView.text = "  $lastFourDigit"
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            // The secure icon shows only for cards whose isCardCoft flag is true.
            if (currentItem.isCardCoft) {
                holder.secureIcon.visibility = View.VISIBLE
            } else {
                holder.secureIcon.visibility = View.GONE
            }
            // A leading minus on state_checked means not checked, so the radio is dark gray when
            // unchecked and uses color0c0d0d when checked.
            val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
            val colors = intArrayOf(
                Color.DKGRAY,
                ContextCompat.getColor(context, R.color.color0c0d0d)
            )
            val tintList = ColorStateList(states, colors)
            holder.checkboxView.supportButtonTintList = tintList
            val knowMoreText: Spannable = SpannableString(context.getString(R.string.secure_your_saved_card) + " Know more")
            val typefaceBold = Typeface.createFromAsset(context.assets, FontUtils.getFontPath("Bold"))
            val boldSpan = StyleSpan(typefaceBold.style)
            val underlineSpan = UnderlineSpan()
            val typefaceRegular = Typeface.createFromAsset(context.assets, FontUtils.getFontPath("Regular"))
            val regularSpan = StyleSpan(typefaceRegular.style)
            knowMoreText.setSpan(regularSpan, 0, 23, 0)
            knowMoreText.setSpan(boldSpan, 24, knowMoreText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            knowMoreText.setSpan(underlineSpan, 24, knowMoreText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            // The watcher was already removed above, so clearing the reference leaves this row
            // with no CVV listener.
            holder.textWatcher = null
            holder.dotIcon.visibility = View.GONE
            holder.descriptionTextView.text = ""
            holder.cvvLayout.visibility = View.GONE
            holder.cvvLessMessage.visibility = View.GONE
        }
        // This is set after both branches, so every row shows the card's stored checked state;
        // setting isChecked does not fire the radio's click listener.
        holder.checkboxView.isChecked = currentItem.isChecked

    }

    override fun getItemCount(): Int {
        // This counts the same cardList that onClick indexes by adapter position.
        return cardList.size

    }

}
