/*
 * Plain holder of texts: every field is a public, non-final String with no initializer, so each
 * one stays null until code outside this class assigns it, and any caller can overwrite a text at
 * any time. Code that shows one of these texts should expect null wherever a language leaves it
 * unset.
 */
package com.unionpay.mobile.android.languages;

/**
 * The texts of the payment screens; a language subclass such as EnglishStrings sets them.
 */
public class LanguageStrings {

    public String copyright;
    public String paymentTitle;
    public String onlinePaymentDesc;
    public String otherPaymentDesc;
    public String otherBankCardPayment;
    public String cupQuickPay;
    public String audioCupCreditCardPayment;
    public String supportedBanksLink;
    public String supportedBankList;
    public String accountPayment;
    public String logIn;
    public String accountPaymentTitle;
    public String confirmPayment;
    public String otherPaymentMethod;
    public String launchSuccess;
    public String launchSuccessMessage;
    public String launchFailed;
    public String retry;
    public String skip;
    public String paymentConfirmation;
    public String getVerificationCode;
    public String stringFormat;
    public String agree;
    public String confirmPaymentAction;
    public String gotIt;
    public String officiallyOpened;
    public String openingResults;
    public String launchSucceeded;
    public String gotItButton;
    public String userAgreement;
    public String proceed;
    public String delete;
    /**
     * Labels of the identity-document kinds, from idCard to otherDocuments. Each kind is a
     * separate field, so adding a kind means adding a field here and setting it in every language.
     */
    public String idCard;
    public String militaryOfficerId;
    public String passport;
    public String homeVisitPermit;
    public String mtps;
    public String policeId;
    public String soldierCard;
    public String otherDocuments;
    public String pleaseWait;
    public String deleteCardConfirm;
    public String confirm;
    public String cancel;
    public String prompt;
    public String newVersion;
    public String upgradeNow;
    public String cancelUpgrade;
    public String quitPayment;
    public String bankCardNumber;
    public String transactionIncomplete;
    /**
     * From networkTimeoutWarning to systemTimeout the fields hold error and timeout messages. As
     * with every field here, a language that sets none of them leaves them null.
     */
    public String networkTimeoutWarning;
    public String networkError;
    public String systemError;
    public String fieldEmpty;
    public String fieldInvalid;
    public String agreementRequired;
    public String signatureException;
    public String orderError;
    public String deviceCracked;
    public String sessionTimeout;
    public String memoryCardError;
    public String digitalSignatureError;
    public String paymentTimeout;
    public String timeoutRetry;
    public String systemTimeout;
}
