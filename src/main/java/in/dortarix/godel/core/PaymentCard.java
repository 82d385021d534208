package in.dortarix.godel.core;

/** Card attributes passed in the browser fragment's arguments ("card_brand", "card_type"). */
public final class PaymentCard {

    private PaymentCard() {
    }

    public enum CardBrand { VISA, MASTERCARD, MAESTRO, AMEX, DINERS, RUPAY, DISCOVER, JCB }

    public enum CardType { CREDIT, DEBIT, PREPAID }
}
