/*
 * Carries three newsletter preference values serialized under the newsletter_* JSON keys. The
 * fields are final and set only by the constructor, and there are no getters, so the values are
 * read only through serialization.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class EmailPreferenceRequest {
    @SerializedName("newsletter_deals")
    private final int newsletterDeals;
    @SerializedName("newsletter_luxury")
    private final int newsletterLuxury;
    @SerializedName("newsletter_newsletter")
    private final int newsletterNewsletter;

    public EmailPreferenceRequest(final int newsletterDeals, final int newsletterLuxury, final int newsletterNewsletter) {
        this.newsletterDeals = newsletterDeals;
        this.newsletterLuxury = newsletterLuxury;
        this.newsletterNewsletter = newsletterNewsletter;
    }
}
