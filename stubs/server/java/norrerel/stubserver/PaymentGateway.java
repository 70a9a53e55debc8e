/*
 * Stand-in for the app's backend: the card processor behind excursion bookings. The server's
 * default declines every charge; only a test may hand the server one that accepts
 * (StubServer.setPaymentGateway).
 */
package norrerel.stubserver;

public interface PaymentGateway {
    /** Declines every charge. */
    PaymentGateway DECLINE = (vendor, token, amount) -> "Your card was declined.";

    /**
     * Charges amount with the client's payment token for the given tour vendor. Returns null when
     * the charge went through, or the reason it was declined.
     */
    String charge(String vendor, String paymentToken, double amount);
}
