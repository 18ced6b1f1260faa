/*
 * Fills the inherited LanguageStrings fields with English text for the UnionPay payment screens.
 * Every value is assigned in the constructor, so an instance is complete as soon as it is built
 * and has nothing to set up later.
 */
package com.unionpay.mobile.android.languages;

public final class EnglishStrings extends LanguageStrings {

    public EnglishStrings() {
        copyright = "Copyright © 2014 China UnionPay";
        paymentTitle = "Payment";
        onlinePaymentDesc = "Payment by credit card online.";
        otherPaymentDesc = "Payments in other forms.";
        otherBankCardPayment = "Other bank card payment";
        cupQuickPay = "CUP quick pay";
        audioCupCreditCardPayment = "Audio CUP credit card payment";
        // Holds <u> markup, so it shows underlined only where the text is rendered as HTML.
        // Elsewhere the tags appear literally.
        supportedBanksLink = "<u>See a list of supported banks</u>";
        supportedBankList = "Support Bank List";
        accountPayment = "Account payments";

        logIn = "log in";
        accountPaymentTitle = "Account payments";
        confirmPayment = "confirm payment";
        otherPaymentMethod = "Use a different payment method";
        launchSuccess = "Successfully launched";
        launchSuccessMessage = "You have successfully opened CUP mobile payment, please continue to pay";
        launchFailed = "Failed to open";
        retry = "Retry";
        skip = "jump over";
        paymentConfirmation = "Payment Confirmation";
        getVerificationCode = "get verification code";

        // A bare %s format, so String.format with this pattern returns its single argument
        // unchanged, for example "abc" gives "abc".
        stringFormat = "%s";

        agree = "agree";
        // Shares the text of confirmPayment but is a separate field, so either one can change
        // without the other. The same holds for launchSucceeded and launchSuccess, gotItButton and
        // gotIt, and cancelUpgrade and cancel.
        confirmPaymentAction = "confirm payment";
        gotIt = "Got it";
        officiallyOpened = "Officially opened";
        openingResults = "Opening results";
        launchSucceeded = "Successfully launched";
        gotItButton = "Got it";

        userAgreement = "User Agreement";
        proceed = "carry out";
        delete = "delete";
        // The document-type labels keep two leading spaces inside the string itself; trimming them
        // changes what is displayed.
        idCard = "  ID card";
        militaryOfficerId = "  Military officer";
        passport = "  passport";
        homeVisitPermit = "  Home Visit Permit";
        mtps = "  MTPs";
        policeId = "  Jing Guanzheng";
        soldierCard = "  Card soldiers";
        otherDocuments = "  Other documents";

        pleaseWait = "Please wait...";
        deleteCardConfirm = "Are you sure you want to delete the card was bound to do?";
        confirm = "determine";
        cancel = "cancel";
        prompt = "prompt";
        newVersion = "new version";

        upgradeNow = "Upgrade Now";
        cancelUpgrade = "cancel";
        quitPayment = "Quit pay";
        bankCardNumber = "Bank card number";
        transactionIncomplete = "The deal is not yet complete, it will strive to achieve, however.";
        networkTimeoutWarning = "Failure to connect the network may lead to malfunction of the time because the phone, check.";
        networkError = "Network error, please try again.";

        systemError = "System error, please try again.";
        // These two take one %s argument, the field name. For example, formatting fieldEmpty with
        // "Bank card number" gives "Bank card number Can not be empty".
        fieldEmpty = "%s Can not be empty";
        fieldInvalid = "Please enter a valid %s";
        agreementRequired = "Please read and agree to the \"User Agreement\"";
        signatureException = "Software Signature exception, verify sources.";
        orderError = "Orders error, please contact the merchant.";
        deviceCracked = "Phone has been cracked, please note that personal information security.";
        sessionTimeout = "Because you have not used for a long time out and try again.";
        memoryCardError = "The memory card does not insert the memory card and try again.";
        digitalSignatureError = "Digital signature check fails, check the security of the network.";
        paymentTimeout = "Overtime pay, please contact the merchant to confirm the payment.";
        timeoutRetry = "Time. Please try again.";
        systemTimeout = "The system timed out. Please try again.";
    }

}
