package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.webkit.WebViewClient;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.databinding.LayoutHelpCenterBinding;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;
import norrerel.carnival.utils.EmailUtil;

/**
 * The help centre: the site's FAQ page in a web view, with a button to email support.
 */
public class HelpCenterActivity extends BaseActivityNoPresenter {

    LayoutHelpCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutHelpCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Links inside the FAQ open in this view rather than in a browser.
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.loadUrl(ApiClient.getUrlPrefix() + "/faq");

        binding.contactUsButton.setOnClickListener(view -> startActivity(EmailUtil.getEmailSupportIntent(this)));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened in the web view before leaving.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
