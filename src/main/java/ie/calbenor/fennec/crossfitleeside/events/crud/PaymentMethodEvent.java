/*
 * Holds, in one public field, the payment method passed to its constructor.
 */
package ie.calbenor.fennec.crossfitleeside.events.crud;

import ie.calbenor.fennec.crossfitleeside.models.PaymentMethod;

/**
 * The user's payment method changed.
 */
public class PaymentMethodEvent {
    public PaymentMethod method;

    public PaymentMethodEvent(PaymentMethod method) {
        this.method = method;
    }
}
